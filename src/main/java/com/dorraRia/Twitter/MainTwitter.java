package com.dorraRia.Twitter;

import com.dorraRia.SitioWeb.WebActivity;

/** La pagina de Twitter de la configuracion. */
public class MainTwitter extends WebActivity {

    public MainTwitter() {
        super("Twitter", "twitter_url");
    }
}
