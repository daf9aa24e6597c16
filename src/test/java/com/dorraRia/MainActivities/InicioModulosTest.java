/*
 * Tests how the home screen dispatches modules. MainActivity lays out modules on a ViewPager,
 * ModuloSelector turns a parsed itemsModel into a started screen, an offer dialog or a toast, and
 * ActivitySelector relaunches the home screen. Each test opens a fresh MainActivity through
 * Prueba, whose setup resets mSubscribed to false, so premium cases always begin unsubscribed.
 */
package com.dorraRia.MainActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dorraRia.Afip.R;
import com.dorraRia.Prueba;
import com.dorraRia.itemsModel;
import com.dorraRia.util.IabResult;
import com.dorraRia.util.Purchase;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InicioModulosTest extends Prueba {

    /**
     * Builds a module from a JSON literal the same way the app parses its module list, so any
     * segue can be tried without adding it to the backend data.
     */
    private static itemsModel modulo(String json) throws Exception {
        itemsModel modulo = new itemsModel();
        modulo.parse(new JSONObject(json));
        return modulo;
    }

    @Test
    public void elInicioMuestraLosModulosYUnToqueAbreSuPantalla() throws Exception {
        MainActivity inicio = abrirInicio();
        assertEquals(4, ((ViewPager) inicio.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals("Eventos", MainActivity.modulos.get(0).getTitulo());

        Intent contacto = tocarModulo("Contacto");
        assertEquals("com.dorraRia.Contacto.MainContacto", contacto.getComponent().getClassName());
        assertEquals("FFFFFF", contacto.getStringExtra("color_letra"));
        assertEquals("/fondo.png", contacto.getStringExtra("fondo_pantalla"));
    }

    @Test
    public void loPremiumSinSuscripcionOfreceSuscribirseYLaCompraQuedaSinPagar() throws Exception {
        MainActivity inicio = abrirInicio();
        // Unsubscribed, a premium link shows the subscription offer instead of opening the link.
        new ModuloSelector(inicio, modulo("{segue_id:'to_link', titulo:'Tienda', link:'http://tienda.banda.example', premium:true}"));
        AlertDialog oferta = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contenido Premium", shadowOf(oferta).getTitle());
        // Pressing subscribe neither sets mSubscribed nor starts a screen, because only the
        // purchase listener completes a subscription.
        oferta.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(MainActivity.mSubscribed);
        assertNull(shadowOf(inicio).getNextStartedActivity());

        // The reset makes the next getLatestAlertDialog see only the dialog that the following
        // selector shows.
        ShadowAlertDialog.reset();
        // The to_videos_premium segue asks for a subscription even though its JSON carries no
        // premium flag.
        new ModuloSelector(inicio, modulo("{segue_id:'to_videos_premium', titulo:'Videos'}"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Calling the static listener with result code 0 and a purchase of the subscription id is
        // what flips mSubscribed to true.
        MainActivity.mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(inicio.getString(R.string.subscription_id)));
        assertTrue(MainActivity.mSubscribed);
    }

    @Test
    public void enlacesWebYSeguesDesconocidos() throws Exception {
        MainActivity inicio = abrirInicio();
        // An empty link starts nothing and shows no dialog.
        new ModuloSelector(inicio, modulo("{segue_id:'to_link', titulo:'Vacio', link:''}"));
        assertNull(shadowOf(inicio).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // to_web with an empty title still opens the site address but passes no title extra.
        new ModuloSelector(inicio, modulo("{segue_id:'to_web', titulo:''}"));
        Intent web = shadowOf(inicio).getNextStartedActivity();
        assertEquals("http://www.banda.example", web.getStringExtra("url"));
        assertFalse(web.hasExtra("title"));

        // An unknown segue only shows the "coming soon" toast.
        new ModuloSelector(inicio, modulo("{segue_id:'to_nada', titulo:'Nada'}"));
        assertEquals("Muy pronto", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paginasDeCuatroYDeOchoModulos() {
        // CircleAdapter fits four modules per page and CircleAdapterDoble eight, with both counts
        // capped: 13 modules give 4 pages, and 40 also give 4. With eight per page, 12 give 2 and
        // 40 still give 2. Zero modules still give one page.
        int[] modulos = {0, 4, 5, 8, 12, 13, 16, 40};
        int[] paginas = {1, 1, 2, 2, 3, 4, 4, 4};
        int[] paginasDobles = {1, 1, 1, 1, 2, 2, 2, 2};
        for (int i = 0; i < modulos.length; i++) {
            // A null context is enough here, because getCount depends only on the module count.
            assertEquals(paginas[i], new CircleAdapter(null, modulos[i]).getCount());
            assertEquals(paginasDobles[i], new CircleAdapterDoble(null, modulos[i]).getCount());
        }
    }

    @Test
    public void elSelectorDePantallasReabreElInicio() {
        MainActivity inicio = abrirInicio();
        // "2" starts no screen, while "3" relaunches the home screen with pantalla=3 and finishes
        // the current one.
        new ActivitySelector(inicio, "2");
        assertNull(shadowOf(inicio).getNextStartedActivity());
        new ActivitySelector(inicio, "3");
        assertEquals("3", shadowOf(inicio).getNextStartedActivity().getStringExtra("pantalla"));
        assertTrue(inicio.isFinishing());
    }
}
