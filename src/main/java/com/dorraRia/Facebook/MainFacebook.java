package com.dorraRia.Facebook;

import android.webkit.WebView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.SitioWeb.WebActivity;

/** La pagina de Facebook de la banda, o la del sponsor cuando "sponsor" es "SI". */
public class MainFacebook extends WebActivity {

    public MainFacebook() {
        super("Facebook", null);
    }

    @Override
    protected void cargar(WebView web, ComplexPreferences configuracion) {
        String clave = "SI".equals(getIntent().getStringExtra("sponsor")) ? "facebook_sponsor_id" : "facebook_id";
        web.loadUrl("http://www.facebook.example/" + configuracion.getString(clave));
    }
}
