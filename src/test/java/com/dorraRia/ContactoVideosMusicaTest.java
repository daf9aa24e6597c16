/*
 * Robolectric tests of the contact form, the paged premium video list, and the music players. The
 * contact cases fill the form, press send, and read the resulting toast or dialog along with the
 * mail recorded by the backend. The video cases drive paging by selecting the last row and then
 * check when loading stops and that Volley's dispatcher threads end. The music case checks that
 * opening the Deezer page pauses the playing song.
 */
package com.dorraRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorraRia.Afip.R;
import com.dorraRia.MainActivities.MainActivity;
import com.dorraRia.Musica.controls.Controls;
import com.dorraRia.backend.Backend;
import com.android.volley.NetworkDispatcher;
import com.paging.listview.PagingListView;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ContactoVideosMusicaTest extends Prueba {

    /**
     * Returns the latest toast, which carries the validation message when a field is missing;
     * sends that reach the network report through a dialog instead.
     */
    private static String enviar(Activity contacto, String correo, String mensaje, String nombre) {
        ((EditText) contacto.findViewById(R.id.et_correo)).setText(correo);
        ((EditText) contacto.findViewById(R.id.et_mensaje)).setText(mensaje);
        ((EditText) contacto.findViewById(R.id.et_nombre)).setText(nombre);
        contacto.findViewById(R.id.bt_enviar).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void contactoEnviaElCorreoAlDestinatarioDeLaConfiguracion() throws Exception {
        final Activity contacto = abrir(tocarModulo("Contacto"));
        // The message goes over TLS: plain HTTP is cut off while it is sent.
        String puertoHttp = System.getProperty("http.proxyPort");
        // Port 1 makes any plain-HTTP connection fail for the duration of the send, so the test
        // passes only if the mail travels another way.
        System.setProperty("http.proxyPort", "1");
        try {
            enviar(contacto, "fan@correo.example", "Hola banda", "Ana");
            // The email field being emptied marks the end of the send attempt, whichever way it
            // went.
            esperar(() -> ((EditText) contacto.findViewById(R.id.et_correo)).getText().length() == 0);
        } finally {
            System.setProperty("http.proxyPort", puertoHttp);
        }
        assertEquals("\nMensaje Enviado Correctamente\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        JSONArray correos = Backend.datos.getJSONArray("correos");
        // The last recorded mail goes to the recipient taken from the configuration and carries
        // the typed message as its body.
        assertEquals("contacto@banda.example", correos.getJSONObject(correos.length() - 1).getString("destinatario"));
        assertEquals("Hola banda", correos.getJSONObject(correos.length() - 1).getString("mensajeRemitente"));
    }

    @Test
    public void contactoNombraElPrimerCampoVacioYAvisaUnFallo() throws Exception {
        final Activity contacto = abrir(tocarModulo("Contacto"));
        assertEquals("Debés rellenar el campo Tu Correo", enviar(contacto, "", "", ""));
        assertEquals("Debés rellenar el campo Tu Mensaje", enviar(contacto, "fan@correo.example", "", ""));
        assertEquals("Debés rellenar el campo Tu Nombre", enviar(contacto, "fan@correo.example", "Hola", ""));
        // A value without an at sign passes the empty-field checks, but the send then fails; the
        // form is still cleared and the failure dialog is shown.
        enviar(contacto, "sin-arroba", "Hola", "Ana");
        esperar(() -> ((EditText) contacto.findViewById(R.id.et_correo)).getText().length() == 0);
        assertEquals("\nEl Mensaje no fue Enviado\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void videosPremiumPaginaDeVeinteHastaLaUltimaPaginaCortaYAbreElReproductor() throws Exception {
        MainActivity.mSubscribed = true;
        Activity videos = abrir(tocarModulo("Videos Premium"));
        final ListView lista = (ListView) videos.findViewById(R.id.list);
        esperar(() -> lista.getAdapter().getCount() == 20);
        lista.setSelection(19);
        esperar(() -> lista.getAdapter().getCount() == 25);
        lista.setSelection(24);
        // After selecting the last row of the short page, the pause gives a further load the
        // chance to start; the count staying at 25 shows that a short page ends the paging.
        Thread.sleep(300);
        esperar(() -> lista.getAdapter().getCount() == 25);

        lista.performItemClick(null, 0, 0);
        Intent reproductor = shadowOf(videos).getNextStartedActivity();
        assertEquals("yt01", reproductor.getStringExtra("videoId"));
        // The player screen's WebView is the first child of the content frame because it is the
        // whole content view.
        ViewGroup pagina = (ViewGroup) abrir(reproductor).findViewById(android.R.id.content);
        assertTrue(shadowOf((WebView) pagina.getChildAt(0)).getLastLoadedUrl().contains("/embed/yt01"));
    }

    /** The live dispatcher threads of Volley's request queues. */
    private static long despachadores() {
        // Counts only dispatcher threads still alive, so a queue that has been stopped drops out
        // of the count.
        return Thread.getAllStackTraces().keySet().stream().filter(hilo -> hilo instanceof NetworkDispatcher && hilo.isAlive()).count();
    }

    @Test
    public void videosPremiumTerminanLaCargaSinMasVideosOConErrorYSueltanSusColas() throws Exception {
        MainActivity.mSubscribed = true;
        // The baseline is taken before any screen opens, so the final wait proves that both
        // screens' request queues let their threads finish.
        final long antes = despachadores();
        JSONArray todos = Backend.datos.getJSONArray("videos_premium");
        try {
            JSONArray veinte = new JSONArray();
            for (int i = 0; i < 20; i++) {
                veinte.put(todos.get(i));
            }
            // A full page, then an empty one: the empty one ends the loading.
            Backend.datos.put("videos_premium", veinte);
            final PagingListView lista = abrir(tocarModulo("Videos Premium")).findViewById(R.id.list);
            esperar(() -> lista.getAdapter().getCount() == 20);
            lista.setSelection(19);
            TwitterWallTest.reposar();
            esperar(() -> !lista.isLoading());

            // A non-array value makes the server's response unusable, which must raise the generic
            // error toast and stop the loading indicator.
            Backend.datos.put("videos_premium", "no es una lista");
            final PagingListView conError = abrir(tocarModulo("Videos Premium")).findViewById(R.id.list);
            esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Ocurrió un error. Intentelo otra vez.", ShadowToast.getTextOfLatestToast());
            assertFalse(conError.isLoading());
        } finally {
            // The full list is restored in finally so that other tests still see all the videos
            // even when an assertion here fails.
            Backend.datos.put("videos_premium", todos);
        }
        esperar(() -> despachadores() <= antes);
    }

    @Test
    public void musicaReproduceLaCancionYDeezerLaPausaAntesDeSuPagina() throws Exception {
        // Every data source reports a 180000 ms duration with no preparation delay, so the media
        // player can start at once.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource fuente) -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Activity musica = abrir(tocarModulo("Música"));
        final ListView lista = (ListView) musica.findViewById(R.id.list);
        esperar(() -> lista.getCount() == 2);
        lista.performItemClick(null, 0, 0);
        // The shared player is a private static field of Controls, so it is read by reflection to
        // check its playing state.
        Field campo = Controls.class.getDeclaredField("reproductor");
        campo.setAccessible(true);
        final MediaPlayer reproductor = (MediaPlayer) campo.get(null);
        esperar(() -> reproductor.isPlaying());

        Activity deezer = abrir(tocarModulo("Deezer"));
        assertFalse(reproductor.isPlaying());
        WebView web = (WebView) deezer.findViewById(R.id.webViewfb);
        assertEquals("http://www.deezer.com/artist/27", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "www.banda.example/gira");
        Intent fuera = shadowOf(deezer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, fuera.getAction());
        assertEquals("http://www.banda.example/gira", fuera.getDataString());

        MainActivity.mSubscribed = true;
        final ListView premium = (ListView) abrir(tocarModulo("Música Premium")).findViewById(R.id.list);
        // The premium music list has exactly one entry, and its items are plain strings.
        esperar(() -> premium.getCount() == 1);
        assertEquals("Canción Premium", premium.getItemAtPosition(0));
    }
}
