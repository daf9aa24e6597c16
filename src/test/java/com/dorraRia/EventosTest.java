/*
 * Robolectric tests of the events module: the list built from the bundled data, the detail screen
 * with its HTML text and map marker, and the location screen. Helper methods render list rows and
 * detail views into one pipe-separated string, and they summarize the map's marker and camera as
 * text so a single assertion compares both.
 */
package com.dorraRia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.dorraRia.Afip.R;
import com.dorraRia.Eventos.*;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;

public class EventosTest extends Prueba {

    /**
     * Set by lista() so that detalle() can read the screen's started activity afterwards.
     */
    private MainEventos pantalla;

    private ListView lista() throws Exception {
        pantalla = abrir(tocarModulo("Eventos"));
        final ListView lista = pantalla.findViewById(R.id.list);
        // The bundled data holds two events, so waiting for two rows means the load has finished.
        esperar(() -> lista.getAdapter().getCount() == 2);
        return lista;
    }

    private EventosDetail detalle(int fila) throws Exception {
        lista().performItemClick(null, fila, fila);
        return abrir(shadowOf(pantalla).getNextStartedActivity());
    }

    private static String celda(View v) {
        String texto = "";
        // Date, month, time, title and place, each followed by "|", in the same order the
        // assertions expect.
        for (int id : new int[] {R.id.fechatv, R.id.mestv, R.id.horatv, R.id.eventos_titulo, R.id.eventos_lugar}) {
            texto += ((TextView) v.findViewById(id)).getText() + "|";
        }
        return texto;
    }

    private static String lugar(Activity a) throws Exception {
        // A one-element array lets the lambda store the map it receives.
        final GoogleMap[] mapa = new GoogleMap[1];
        ((MapView) a.findViewById(R.id.mapview)).getMapAsync(m -> mapa[0] = m);
        // The camera is set after the map is ready, so both are waited for before reading the
        // marker.
        esperar(() -> mapa[0] != null && mapa[0].getCamera() != null);
        MarkerOptions marca = mapa[0].getMarkers().get(0);
        CameraUpdate camara = mapa[0].getCamera();
        // Example: title Lugar, marker at -34.9183, -56.1535, camera on the same point with zoom
        // 14.0.
        return marca.getTitle() + " " + marca.getPosition().latitude + ", " + marca.getPosition().longitude
                + " @" + camara.getTarget().latitude + ", " + camara.getTarget().longitude + " z" + camara.getZoom();
    }

    @Test
    public void listaLosEventosDelBundle() throws Exception {
        ListView lista = lista();
        TextView titulo = pantalla.findViewById(R.id.youtube_titulo);
        assertEquals("Eventos", titulo.getText().toString());
        // The title color comes from the "color_letra" extra, which is FFFFFF in the bundle.
        assertEquals(Color.WHITE, titulo.getCurrentTextColor());
        assertEquals("9|ENE|21:05|Concierto de verano|Teatro de Verano, Montevideo|", celda(lista.getAdapter().getView(0, null, lista)));
    }

    @Test
    public void elDetalleMuestraElEventoYSuLugar() throws Exception {
        EventosDetail detalle = detalle(0);
        assertEquals("9|ENE|21:05|Concierto de verano|Teatro de Verano, Montevideo|", celda(detalle.getWindow().getDecorView()));
        // The event's description is loaded as HTML data, not as a URL.
        assertEquals("<p>Entradas en boleteria</p>", shadowOf((WebView) detalle.findViewById(R.id.webViewtv)).getLastLoadDataWithBaseURL().data);
        assertEquals("Lugar -34.9183, -56.1535 @-34.9183, -56.1535 z14.0", lugar(detalle));
    }

    @Test
    public void laUbicacionAbreElMapa() throws Exception {
        EventosDetail detalle = detalle(1);
        detalle.findViewById(R.id.tv_ubicacion).performClick();
        Intent intent = shadowOf(detalle).getNextStartedActivity();
        // The location screen is given the same "color_letra" and "fondo_pantalla" extras as the
        // screen that opens it, so its frame matches.
        assertEquals("FFFFFF /fondo.png", intent.getStringExtra("color_letra") + " " + intent.getStringExtra("fondo_pantalla"));
        EventosMap mapa = abrir(intent);
        assertEquals("Lugar", ((TextView) mapa.findViewById(R.id.youtube_titulo)).getText().toString());
        assertEquals("Lugar -34.8945, -56.1528 @-34.8945, -56.1528 z14.0", lugar(mapa));
    }

    /**
     * Event m gets the date 2017-m-01 with hour m+8 and minute m*4. For m = 1 that is 09:04, shown
     * as "ENE 9:04": the hour has no leading zero, while the minute keeps two digits.
     */
    @Test
    public void mesesHorasYCoordenadas() throws Exception {
        Activity inicio = abrirInicio();
        // The adapter is built with no list and filled directly through addMoreItems, so no screen
        // or backend is involved.
        EventosAdapter adapter = new EventosAdapter(null);
        ArrayList<EventosModel> eventos = new ArrayList<EventosModel>();
        for (int mes = 1; mes <= 12; mes++) {
            eventos.add(new EventosModel());
            eventos.get(mes - 1).parse(new JSONObject().put("fecha", String.format("2017-%02d-01 %02d:%02d:00", mes, mes + 8, mes * 4)));
        }
        adapter.addMoreItems(eventos);
        String meses = "";
        for (int i = 0; i < 12; i++) {
            View v = adapter.getView(i, null, new ListView(inicio));
            meses += ((TextView) v.findViewById(R.id.mestv)).getText() + " " + ((TextView) v.findViewById(R.id.horatv)).getText() + " ";
        }
        assertEquals("ENE 9:04 FEB 10:08 MAR 11:12 ABR 12:16 MAY 13:20 JUN 14:24 JUL 15:28 AGO 16:32 SEP 17:36 OCT 18:40 NOV 19:44 DIC 20:48 ", meses);

        // A detail screen opened straight from an intent places its marker and camera at the
        // coordinates in the "coordenadas" extra.
        Intent intent = new Intent(inicio, EventosDetail.class)
                .putExtra("fecha", "2017-05-01 20:00:00").putExtra("coordenadas", "40.4168, -3.7038").putExtra("color_letra", "FFFFFF");
        assertEquals("Lugar 40.4168, -3.7038 @40.4168, -3.7038 z14.0", lugar(abrir(intent)));
    }
}
