/*
 * Robolectric tests of the photo albums. They cover the album list and its premium lock, the grid
 * for one album, the full-screen pager with swiping, pinch zoom and sharing, and how the grid and
 * viewer react to being paused. Helpers open the albums list and tap items in any adapter view,
 * returning the screen that the tap starts.
 */
package com.dorraRia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.dorraRia.Afip.R;
import com.dorraRia.FotosBackend.*;
import com.dorraRia.MainActivities.MainActivity;
import com.dorraRia.Zoom.PhotoView;
import com.dorraRia.backend.Backend;
import com.dorraRia.util.IabResult;
import com.paging.listview.PagingListView;

import java.lang.reflect.Proxy;
import java.util.*;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.*;

import androidx.test.platform.app.InstrumentationRegistry;

public class FotosTest extends Prueba {

    private MainFotosBackend pantalla;

    /**
     * Two albums are in the bundled data, so two rows mean the first page has loaded.
     */
    private ListView lista() throws Exception {
        pantalla = abrir(tocarModulo("Fotos"));
        final ListView lista = pantalla.findViewById(R.id.list);
        esperar(() -> lista.getAdapter().getCount() == 2);
        return lista;
    }

    /**
     * Works on any AdapterView, list or grid, and opens whatever screen the tap started.
     */
    private static <T extends Activity> T tocar(Activity a, int id, int posicion) throws Exception {
        ((AdapterView<?>) a.findViewById(id)).performItemClick(null, posicion, posicion);
        return abrir(shadowOf(a).getNextStartedActivity());
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    private static int fotos(Activity grilla) {
        return ((GridView) grilla.findViewById(R.id.gridview)).getAdapter().getCount();
    }

    @Test
    public void listaLosAlbumesDelBundle() throws Exception {
        ListView lista = lista();
        final View fila = lista.getAdapter().getView(0, null, lista);
        assertEquals("Gira 2016", texto(fila, R.id.nombrealbum));
        // The count label is the number of photos followed by "FOTOS" in upper case.
        assertEquals("3 FOTOS", texto(fila, R.id.cantidad_fotos));
        esperar(() -> ((ImageView) fila.findViewById(R.id.foto_album)).getDrawable() != null);
        View premium = lista.getAdapter().getView(1, null, lista);
        assertEquals("Álbum Premium", texto(premium, R.id.nombrealbum));
        // Without a subscription, the premium album shows a placeholder name and a visible lock
        // cover.
        assertEquals(View.VISIBLE, premium.findViewById(R.id.albums_premium_cover).getVisibility());
    }

    @Test
    public void sinAlbumesSinStatusOConError() throws Exception {
        // The original value is kept and put back in finally so later tests still find the albums.
        Object albumes = Backend.datos.remove("albumes");
        try {
            Backend.datos.put("albumes", new JSONArray());
            abrir(tocarModulo("Fotos"));
            esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            // An empty array is a valid answer with no albums, which is shown as a dialog rather
            // than an error.
            assertEquals("\nNo hay álbumes cargados\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            Backend.datos.remove("albumes");
            abrir(tocarModulo("Fotos"));
            esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            // A missing key is treated as a failed server response and gives an error toast.
            assertEquals("Error al comunicarse con el Servidor", ShadowToast.getTextOfLatestToast());
            // A server error ends the loading with the same notice.
            Backend.datos.put("albumes", "no es una lista");
            final MainFotosBackend conError = abrir(tocarModulo("Fotos"));
            // The count of 2 confirms that this load produced the second toast of the test, not
            // just the earlier one.
            esperar(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("Error al comunicarse con el Servidor", ShadowToast.getTextOfLatestToast());
            assertFalse(((PagingListView) conError.findViewById(R.id.list)).isLoading());
        } finally {
            Backend.datos.put("albumes", albumes);
        }
    }

    @Test
    public void unAlbumAbreSuGrilla() throws Exception {
        lista();
        assertEquals(3, fotos(tocar(pantalla, R.id.list, 0)));
    }

    @Test
    public void premiumBloqueadoPideLaSuscripcionYSigueBloqueado() throws Exception {
        lista().performItemClick(null, 1, 1);
        final IabResult[] respuesta = new IabResult[1];
        MainActivity.mPurchaseFinishedListener = (resultado, compra) -> respuesta[0] = resultado;
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the queued main-thread work so the purchase flow reports its result before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(respuesta[0].isFailure());
        assertFalse(MainActivity.mSubscribed);
        // A failed purchase leaves the flag false and opens no album.
        assertNull(shadowOf(pantalla).getNextStartedActivity());
    }

    @Test
    public void premiumDesbloqueadoParaSuscriptor() throws Exception {
        MainActivity.mSubscribed = true;
        ListView lista = lista();
        View fila = lista.getAdapter().getView(1, null, lista);
        assertEquals("Backstage", texto(fila, R.id.nombrealbum));
        assertEquals("2 FOTOS", texto(fila, R.id.cantidad_fotos));
        assertEquals(2, fotos(tocar(pantalla, R.id.list, 1)));
    }

    @Test
    public void pantallaCompletaDesdeLaFotoTocadaConDeslizarYPellizco() throws Exception {
        lista();
        ViewPager pager = tocar(tocar(pantalla, R.id.list, 0), R.id.gridview, 1).findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        pager.beginFakeDrag();
        // Dragging left by 70 percent of the page width is past the halfway point, so the pager
        // settles on the next photo, from 1 to 2.
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        assertEquals(2, pager.getCurrentItem());

        final PhotoView foto = (PhotoView) pager.getChildAt(0);
        esperar(() -> foto.getDrawable() != null);
        // Pairs of x values for the two fingers: spans of 200, then 400, then 600 pixels. The
        // asserted scale of 1.5 equals the ratio of the last two spans, 600 / 400.
        int[] x = {100, 300, 0, 400, -100, 500};
        for (int i = 0; i < 6; i += 2) {
            MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            c[0].x = x[i];
            c[1].x = x[i + 1];
            // The first event adds the second finger and the other two move both fingers apart.
            foto.onTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_POINTER_2_DOWN : MotionEvent.ACTION_MOVE,
                    2, new int[] {0, 1}, c, 0, 1, 1, 0, 0, 0, 0));
        }
        float[] valores = new float[9];
        foto.getImageMatrix().getValues(valores);
        assertEquals(1.5f, valores[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void compartirAbreElSelectorConLaFoto() throws Exception {
        lista();
        Activity visor = tocar(tocar(pantalla, R.id.list, 0), R.id.gridview, 0);
        visor.findViewById(R.id.shareButton).performClick();
        Intent selector = shadowOf(visor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", envio.getType());
        assertTrue(envio.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://media/"));

        // A photo that the gallery refuses, or that doesn't load, shares nothing.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] c, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        visor.findViewById(R.id.shareButton).performClick();
        assertNull(shadowOf(visor).getNextStartedActivity());
        // A viewer whose only photo URL never loads has nothing to share either.
        Activity rota = abrir(new Intent(visor, ImageViewPager.class).putExtra("id", 0).putExtra("fotos", new String[] {"http://fotos.banda.example/no-esta"})
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png"));
        rota.findViewById(R.id.shareButton).performClick();
        assertNull(shadowOf(rota).getNextStartedActivity());
    }

    @Test
    public void laGrillaYElVisorSePausanSinDetenerse() throws Exception {
        lista();
        Activity grilla = tocar(pantalla, R.id.list, 0);
        for (Activity fotos : new Activity[] {grilla, tocar(grilla, R.id.gridview, 0)}) {
            final List<String> avisos = new ArrayList<>();
            // A dynamic proxy records the name of every lifecycle callback, so the test only has
            // to look for the paused and stopped names.
            fotos.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(Application.class.getClassLoader(),
                    new Class<?>[] {Application.ActivityLifecycleCallbacks.class}, (proxy, metodo, argumentos) -> {
                        avisos.add(metodo.getName());
                        return null;
                    }));
            // Pausing must report a pause without also stopping the screen.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(fotos);
            assertTrue(avisos.contains("onActivityPaused"));
            assertFalse(avisos.contains("onActivityStopped"));
        }
    }
}
