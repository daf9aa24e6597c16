package com.dorraRia.Primera;

import com.dorraRia.SitioWeb.WebActivity;

/** La pagina de Primera de la configuracion. */
public class MainPrimera extends WebActivity {

    public MainPrimera() {
        super("Primera", "primera_url");
    }
}
