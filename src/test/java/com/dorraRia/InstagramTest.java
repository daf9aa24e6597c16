/*
 * Runs the Instagram module against the backend, which serves three posts per page. It checks that
 * the grid pages until a response lacks next_url, marks only video posts, and opens a player only
 * for videos. It also checks that the model parses a JSON null and an absent key differently.
 */
package com.dorraRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;

import com.dorraRia.Afip.R;
import com.dorraRia.Instagram.InstagramModel;
import com.paging.gridview.PagingGridView;

import org.json.JSONObject;
import org.junit.Test;

public class InstagramTest extends Prueba {

    @Test
    public void cuadriculaPorPaginasYSusVideos() throws Exception {
        Activity pantalla = abrir(tocarModulo("Instagram"));
        final PagingGridView grid = (PagingGridView) pantalla.findViewById(R.id.gridview);
        final ListAdapter adapter = grid.getAdapter();
        // Five posts arrive as a page of three (with next_url pointing at desde=3) and a page of
        // two, so esperar idles the looper until both pages have landed.
        esperar(() -> adapter.getCount() == 5);

        // The last page has no next_url: scrolled to the end, the grid asks for nothing more.
        grid.setSelection(4);
        // This gives the grid about a second to request another page, and the count still being 5
        // shows that it made no request.
        TwitterWallTest.reposar();
        assertEquals(5, adapter.getCount());

        // Expected visibility of the video badge per position: only items 1 and 4 are videos.
        int[] marcas = {View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE};
        for (int i = 0; i < 5; i++) {
            assertEquals(marcas[i], adapter.getView(i, null, grid).findViewById(R.id.video).getVisibility());
        }

        // Photos (video absent or JSON null) open nothing.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0);
        assertNull(shadowOf(pantalla).getNextStartedActivity());

        grid.performItemClick(null, 1, 0);
        // Item 1's tap starts a screen, and its WebView must load that post's video address.
        Activity video = abrir(shadowOf(pantalla).getNextStartedActivity());
        assertEquals("http://scontent.instagram.example/recital.mp4", shadowOf((WebView) video.findViewById(R.id.webViewfb)).getLastLoadedUrl());
    }

    @Test
    public void textoYVideoNulosOAusentes() throws Exception {
        InstagramModel nulos = new InstagramModel();
        // JSON null values make both getters return null.
        nulos.parse(new JSONObject("{images:{standard_resolution:{url:a}},caption:null,videos:null}"));
        assertNull(nulos.getTitle());
        assertNull(nulos.getVideo());
        InstagramModel ausentes = new InstagramModel();
        // Absent keys make both getters return empty strings instead, so callers see two different
        // empty cases.
        ausentes.parse(new JSONObject("{images:{standard_resolution:{url:a}}}"));
        assertEquals("", ausentes.getTitle());
        assertEquals("", ausentes.getVideo());
    }
}
