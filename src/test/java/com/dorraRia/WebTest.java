/*
 * Checks that web-type modules open a screen whose bar shows the expected title and whose WebView
 * loads the expected address or HTML. Each module is parsed from a JSON literal and routed through
 * ModuloSelector as the home screen would. Segues without a link take their address from the app's
 * configuration, and the timeline address depends on mSubscribed.
 */
package com.dorraRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dorraRia.Afip.R;
import com.dorraRia.MainActivities.MainActivity;
import com.dorraRia.MainActivities.ModuloSelector;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebTest extends Prueba {

    /**
     * Opens a fresh home screen on every call, so the verPagina checks in one test do not share a
     * screen.
     */
    private static Activity modulo(String json) throws Exception {
        MainActivity inicio = abrirInicio();
        itemsModel modulo = new itemsModel();
        modulo.parse(new JSONObject(json));
        new ModuloSelector(inicio, modulo);
        return abrir(shadowOf(inicio).getNextStartedActivity());
    }

    private static ShadowWebView web(Activity pantalla) {
        return shadowOf((WebView) pantalla.findViewById(R.id.web));
    }

    private static void verPagina(String json, String titulo, String url) throws Exception {
        Activity pantalla = modulo(json);
        // The title is searched for only inside color_barra, so matching text elsewhere on the
        // screen does not count.
        assertNotNull(buscarTexto(pantalla.findViewById(R.id.color_barra), titulo));
        assertEquals(url, web(pantalla).getLastLoadedUrl());
    }

    @Test
    public void sitioWebDesdeElInicio() throws Exception {
        Activity pantalla = abrir(tocarModulo("Sitio Web"));
        assertNotNull(buscarTexto(pantalla.findViewById(R.id.color_barra), "Sitio Web"));
        assertEquals("http://www.banda.example", web(pantalla).getLastLoadedUrl());
    }

    @Test
    public void enlaceConTituloOSinEl() throws Exception {
        verPagina("{segue_id:to_link,titulo:Tienda,link:'http://tienda.banda.example'}", "Tienda", "http://tienda.banda.example");
        // An empty title falls back to "Sitio Web", while the link is still used.
        verPagina("{segue_id:to_link,titulo:'',link:'http://otra.example'}", "Sitio Web", "http://otra.example");
    }

    @Test
    public void modulosDeLaConfiguracion() throws Exception {
        verPagina("{segue_id:to_spotify}", "Spotify", "http://open.spotify.example/artist/banda");
        verPagina("{segue_id:to_fb}", "Facebook", "http://www.facebook.example/banda");
        verPagina("{segue_id:to_fb_sponsor}", "Facebook", "http://www.facebook.example/sponsor");
        verPagina("{segue_id:to_timeline}", "Timeline", "http://www.banda.example/timeline");
        // mSubscribed is static and reset only by Prueba's @Before, so this setting affects just
        // the following call in this test.
        MainActivity.mSubscribed = true;
        verPagina("{segue_id:to_timeline}", "Timeline", "http://www.banda.example/timeline/suscriptores");
    }

    @Test
    public void biografia() throws Exception {
        Activity pantalla = modulo("{segue_id:to_html}");
        assertNotNull(buscarTexto(pantalla.findViewById(R.id.color_barra), "Biografía"));
        // to_html loads inline HTML through loadDataWithBaseURL rather than a URL, so the check
        // reads the loaded data.
        assertEquals("<h1>La Banda</h1><p>Desde 2005 en los escenarios.</p>", web(pantalla).getLastLoadDataWithBaseURL().data);
    }
}
