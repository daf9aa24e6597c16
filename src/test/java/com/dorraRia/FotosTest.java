package com.dorraRia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Matrix;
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

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.*;

public class FotosTest extends Prueba {

    private MainFotosBackend pantalla;

    private ListView lista() throws Exception {
        pantalla = abrir(tocarModulo("Fotos"));
        final ListView lista = pantalla.findViewById(R.id.list);
        esperar(() -> lista.getAdapter().getCount() == 2);
        return lista;
    }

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
        assertEquals("3 FOTOS", texto(fila, R.id.cantidad_fotos));
        esperar(() -> ((ImageView) fila.findViewById(R.id.foto_album)).getDrawable() != null);
        View premium = lista.getAdapter().getView(1, null, lista);
        assertEquals("Álbum Premium", texto(premium, R.id.nombrealbum));
        assertEquals(View.VISIBLE, premium.findViewById(R.id.albums_premium_cover).getVisibility());
    }

    @Test
    public void sinAlbumesOSinStatus() throws Exception {
        Object albumes = Backend.datos.remove("albumes");
        try {
            Backend.datos.put("albumes", new JSONArray());
            abrir(tocarModulo("Fotos"));
            esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("\nNo hay álbumes cargados\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            Backend.datos.remove("albumes");
            abrir(tocarModulo("Fotos"));
            esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Error al comunicarse con el Servidor", ShadowToast.getTextOfLatestToast());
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
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(respuesta[0].isFailure());
        assertFalse(MainActivity.mSubscribed);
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
        pager.fakeDragBy(-pager.getWidth() * 0.7f);
        pager.endFakeDrag();
        assertEquals(2, pager.getCurrentItem());

        final PhotoView foto = (PhotoView) pager.getChildAt(0);
        esperar(() -> foto.getDrawable() != null);
        int[] x = {100, 300, 0, 400, -100, 500};
        for (int i = 0; i < 6; i += 2) {
            MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            c[0].x = x[i];
            c[1].x = x[i + 1];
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
    }
}
