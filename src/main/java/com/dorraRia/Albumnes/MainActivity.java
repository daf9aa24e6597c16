package com.dorraRia.Albumnes;

import com.dorraRia.SitioWeb.WebActivity;

/** La pagina de Discografía de la configuracion. */
public class MainActivity extends WebActivity {

    public MainActivity() {
        super("Discografía", "disco_url");
    }
}
