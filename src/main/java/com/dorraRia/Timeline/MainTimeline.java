package com.dorraRia.Timeline;

import android.webkit.WebView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.SitioWeb.WebActivity;

/** El timeline: el de los suscriptores cuando "premium" (boolean) es true, si no el abierto. */
public class MainTimeline extends WebActivity {

    public MainTimeline() {
        super("Timeline", null);
    }

    @Override
    protected void cargar(WebView web, ComplexPreferences configuracion) {
        web.loadUrl(configuracion.getString(getIntent().getBooleanExtra("premium", false) ? "timeline_premium_url" : "timeline_url"));
    }
}
