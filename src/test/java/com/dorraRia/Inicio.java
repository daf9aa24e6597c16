package com.dorraRia;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;

import com.dorraRia.Afip.R;
import com.dorraRia.MainActivities.MainActivity;

import org.junit.Test;

/**
 * The start: `mvn -q test -Dtest=Inicio` starts the backend stand-in, launches MainActivity in
 * Robolectric and prints what the home screen shows.
 */
public class Inicio extends Prueba {

    @Test
    public void arrancar() {
        MainActivity inicio = abrirInicio();
        ColorDrawable barra = (ColorDrawable) inicio.findViewById(R.id.color_barra).getBackground();
        ViewPager pager = (ViewPager) inicio.findViewById(R.id.pager);
        System.out.println(String.format("Barra: #%06X", barra.getColor() & 0xFFFFFF));
        System.out.println("Paginas: " + pager.getAdapter().getCount());
        for (itemsModel modulo : MainActivity.modulos) {
            System.out.println("Modulo: " + modulo.getTitulo());
        }
    }
}
