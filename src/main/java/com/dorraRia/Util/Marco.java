/*
 * Dresses up a screen whose layout includes the shared top bar. It loads the background image,
 * paints the bar, wires the back button and sets the title, all read from the "configItems"
 * preferences and the screen's intent extras. The screen must already have its content view set,
 * because every view is found by id. The preferences are returned so the caller can reuse them.
 */
package com.dorraRia.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;

/**
 * El marco de las pantallas (layouts con barra_youtube): fondo de pantalla, color de la barra,
 * boton de regresar y titulo en "color_letra".
 */
public class Marco {

    /**
     * Returns the same ComplexPreferences it read, so callers such as the web screens can go on
     * reading keys without opening the preferences again.
     */
    public static ComplexPreferences aplicar(final Activity pantalla, String titulo) {
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(pantalla, "configItems", Context.MODE_PRIVATE);
        String carpeta = "file://" + pantalla.getDir(pantalla.getString(R.string.folder), Context.MODE_PRIVATE);

        // The casts require these ids to be ResizableImageView instances in the layout; any other
        // view type throws ClassCastException here.
        ResizableImageView imagenFondo = (ResizableImageView) pantalla.findViewById(R.id.fondo_pantalla);
        imagenFondo.loadUrl(carpeta + pantalla.getIntent().getStringExtra("fondo_pantalla"));
        // Colors are stored without the leading '#', so it is added here; Color.parseColor throws
        // IllegalArgumentException for a malformed value, which aborts the whole screen setup.
        pantalla.findViewById(R.id.color_barra).setBackgroundColor(Color.parseColor("#" + complexPreferences.getString("color_barra")));

        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
        ResizableImageView back = (ResizableImageView) pantalla.findViewById(R.id.facebook_back);
        // An empty "imagen_boton_atras" means no custom image was configured, so the bundled back
        // icon is used instead of loading a file.
        if (imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        } else {
            back.loadUrl(carpeta + imagen_boton_atras);
        }
        // Back only finishes this screen, which returns to whatever activity started it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pantalla.finish();
            }
        });

        TextView tituloBarra = (TextView) pantalla.findViewById(R.id.youtube_titulo);
        tituloBarra.setText(titulo);
        // Same '#' rule as the bar color: an extra of "FFFFFF" becomes "#FFFFFF", which is white,
        // as EventosTest checks on the title.
        tituloBarra.setTextColor(Color.parseColor("#" + pantalla.getIntent().getStringExtra("color_letra")));
        return complexPreferences;
    }
}
