/*
 * Shows a web page inside the app's frame. onCreate sets the title, using the "title" extra when
 * present and otherwise the constructor's title. It enables JavaScript, keeps navigation inside
 * the WebView and calls cargar, which subclasses override. By default cargar loads the "url" extra
 * when clave is null, or else the configuration value stored under clave.
 */
package com.dorraRia.SitioWeb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;
import com.dorraRia.Util.Marco;

/**
 * Una pagina web en el marco de la app: la del extra "url", o la que guarda la clave dada de la configuracion.
 */
public class WebActivity extends Activity {

    private String titulo;
    private String clave;

    /**
     * Used when the activity is launched directly: the title is "Sitio Web" and the address comes
     * from the "url" extra.
     */
    public WebActivity() {
        this("Sitio Web", null);
    }

    protected WebActivity(String titulo, String clave) {
        this.titulo = titulo;
        this.clave = clave;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        String tituloExtra = getIntent().getStringExtra("title");
        ComplexPreferences configuracion = Marco.aplicar(this, tituloExtra != null ? tituloExtra : titulo);

        WebView web = (WebView) findViewById(R.id.web);
        web.setBackgroundColor(Color.TRANSPARENT);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes clicked links load in this WebView instead of leaving the
        // app.
        web.setWebViewClient(new WebViewClient());
        cargar(web, configuracion);
    }

    protected void cargar(WebView web, ComplexPreferences configuracion) {
        web.loadUrl(clave == null ? getIntent().getStringExtra("url") : configuracion.getString(clave));
    }
}
