/*
 * Builds one menu page as a vertical layout of centered rows, with two module buttons per row,
 * taken from the static MainActivity.modulos list. Subclasses fix the start index and the count. A
 * click passes the button's module to ModuloSelector.
 */
package com.dorraRia.MainActivities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorraRia.Afip.R;
import com.dorraRia.itemsModel;

/**
 * Una pagina del menu: los modulos desde "desde", hasta "cantidad" de ellos, como botones
 * redondos con su titulo, de a dos por fila.
 */
public abstract class PaginaModulos extends Fragment {

    private final int desde;
    private final int cantidad;

    protected PaginaModulos(int desde, int cantidad) {
        this.desde = desde;
        this.cantidad = cantidad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout pagina = new LinearLayout(getActivity());
        pagina.setOrientation(LinearLayout.VERTICAL);
        pagina.setGravity(Gravity.CENTER);
        LinearLayout fila = null;
        // The loop also stops at the end of the list, so a short list gives a partial or empty
        // page. For example, with 10 modules, desde 8 and cantidad 4 show only indexes 8 and 9.
        for (int i = desde; i < desde + cantidad && i < MainActivity.modulos.size(); i++) {
            final itemsModel modulo = MainActivity.modulos.get(i);
            // A new row starts at even offsets from desde (0, 2, 4), so fila is always set before
            // the first button is added.
            if ((i - desde) % 2 == 0) {
                fila = new LinearLayout(getActivity());
                fila.setGravity(Gravity.CENTER);
                pagina.addView(fila);
            }
            // Inflated with attachToRoot false so the row's layout params apply. The button is
            // then added to the row explicitly.
            Button boton = (Button) inflater.inflate(R.layout.boton_modulo, fila, false);
            boton.setText(modulo.getTitulo());
            boton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ModuloSelector(getActivity(), modulo);
                }
            });
            fila.addView(boton);
        }
        return pagina;
    }
}
