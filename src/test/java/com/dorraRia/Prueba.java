package com.dorraRia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraRia.Afip.R;
import com.dorraRia.MainActivities.MainActivity;
import com.dorraRia.backend.Backend;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What the tests share: the backend stand-in, the start, and waiting for the network. */
@RunWith(RobolectricTestRunner.class)
public abstract class Prueba {

    @Before
    public void iniciarBackend() throws Exception {
        Backend.iniciar();
        MainActivity.mSubscribed = false;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void esperar(Callable<Boolean> condicion) throws Exception {
        long fin = System.currentTimeMillis() + 10000;
        while (!condicion.call()) {
            if (System.currentTimeMillis() > fin) {
                fail("no llego a tiempo");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static MainActivity abrirInicio() {
        MainActivity inicio = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return inicio;
    }

    /** Taps the home screen's button of that module and gives the screen it started, or null. */
    public static Intent tocarModulo(String titulo) {
        MainActivity inicio = abrirInicio();
        tocar(inicio, titulo);
        return shadowOf(inicio).getNextStartedActivity();
    }

    /** Turns the home screen's pages until that module's button shows, and taps it. */
    public static void tocar(MainActivity inicio, String titulo) {
        ViewPager pager = (ViewPager) inicio.findViewById(R.id.pager);
        View boton = null;
        for (int pagina = 0; boton == null; pagina++) {
            pager.setCurrentItem(pagina);
            shadowOf(Looper.getMainLooper()).idle();
            boton = buscarTexto(pager, titulo);
        }
        boton.performClick();
    }

    /** Starts the screen that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T abrir(Intent intent) throws Exception {
        Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    /** The first view in the tree whose text is that. */
    public static View buscarTexto(View vista, String texto) {
        if (vista instanceof TextView && texto.equals(((TextView) vista).getText().toString())) {
            return vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                View encontrada = buscarTexto(((ViewGroup) vista).getChildAt(i), texto);
                if (encontrada != null) {
                    return encontrada;
                }
            }
        }
        return null;
    }
}
