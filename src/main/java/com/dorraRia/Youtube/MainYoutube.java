package com.dorraRia.Youtube;

import com.dorraRia.SitioWeb.WebActivity;

/** La pagina de YouTube de la configuracion. */
public class MainYoutube extends WebActivity {

    public MainYoutube() {
        super("YouTube", "youtube_url");
    }
}
