package com.dorraRia.Spotify;

import com.dorraRia.SitioWeb.WebActivity;

/** La pagina de Spotify de la configuracion. */
public class MainSpotify extends WebActivity {

    public MainSpotify() {
        super("Spotify", "spotify_url");
    }
}
