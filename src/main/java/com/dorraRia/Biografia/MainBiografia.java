package com.dorraRia.Biografia;

import android.webkit.WebView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.SitioWeb.WebActivity;

/** La biografia: el HTML de la clave "biografia_html" de la configuracion. */
public class MainBiografia extends WebActivity {

    public MainBiografia() {
        super("Biografía", null);
    }

    @Override
    protected void cargar(WebView web, ComplexPreferences configuracion) {
        web.loadDataWithBaseURL(null, configuracion.getString("biografia_html"), "text/html", "UTF-8", null);
    }
}
