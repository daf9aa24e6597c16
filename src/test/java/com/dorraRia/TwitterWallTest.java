/*
 * Tests the hashtag tweet wall against the backend's search endpoint. The list loads older pages
 * by max_id as it is scrolled to the end, stops after a page comes back empty, and shows an error
 * toast with loading cleared when the search fails or the stored Twitter secret no longer matches.
 */
package com.dorraRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.Afip.R;
import com.dorraRia.backend.Backend;
import com.paging.listview.PagingListView;
import com.twitter.sdk.android.core.models.Tweet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TwitterWallTest extends Prueba {

    /** Lets the screen ask for and show any further page. */
    static void reposar() throws Exception {
        // Fifty rounds of 20 ms advance the looper's clock by about a second while giving the
        // network threads real time to answer.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void muroDelHashtagPorPaginas() throws Exception {
        Activity pantalla = abrir(tocarModulo("Hashtag"));
        final ListView lista = (ListView) pantalla.findViewById(R.id.list_twit);
        // Scrolling to the end asks for the next page.
        esperar(() -> {
            lista.setSelection(lista.getCount() - 1);
            // Twenty-two tweets match. The last row is reselected on every round so that each page
            // that arrives triggers the next request.
            return lista.getCount() == 22;
        });
        reposar();

        // The page after the last tweet (id 1001) comes back empty and ends the paging: an older
        // tweet added now is never asked for.
        JSONArray tweets = Backend.datos.getJSONArray("tweets");
        tweets.put(new JSONObject("{id:999,text:'#banda viejo'}"));
        lista.setSelection(21);
        reposar();
        // datos is static and shared by every test in the class loader, so the extra tweet is
        // removed right away.
        tweets.remove(tweets.length() - 1);
        assertEquals(22, lista.getAdapter().getCount());

        // Newest first, each once, none without the hashtag.
        for (int i = 0; i < 22; i++) {
            // Worked order: item 0 has id 1022 and item 21 has id 1001, one apart each, which
            // shows there are no duplicates or gaps across pages.
            assertEquals(1022 - i, ((Tweet) lista.getAdapter().getItem(i)).id);
        }
        assertEquals("Luis: #banda 22", ((TextView) lista.getAdapter().getView(0, null, lista)).getText().toString());
    }

    @Test
    public void unaBusquedaFallidaOClavesRechazadasAvisan() throws Exception {
        // Without the tweets list, the backend's search throws, and atender answers with a 500.
        Object tweets = Backend.datos.remove("tweets");
        try {
            final PagingListView lista = abrir(tocarModulo("Hashtag")).findViewById(R.id.list_twit);
            esperar(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Ocurrió un error. Intentelo otra vez.", ShadowToast.getTextOfLatestToast());
            // After the failure the list must leave its loading state, or it could never ask
            // again.
            assertFalse(lista.isLoading());
        } finally {
            // Restoring inside finally keeps a failed assertion from leaving later tests with no
            // tweets.
            Backend.datos.put("tweets", tweets);
        }

        ShadowToast.reset();
        Intent muro = tocarModulo("Hashtag");
        // The secret changes after the tap but before the screen opens, so the screen sends "otro"
        // and the backend refuses the token, which must surface as the same error toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("configItems", 0).edit().putString("android_twt_secret", "otro").commit();
        abrir(muro);
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ocurrió un error. Intentelo otra vez.", ShadowToast.getTextOfLatestToast());
    }
}
