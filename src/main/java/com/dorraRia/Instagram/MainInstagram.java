/*
 * Shows the account's posts in a paging grid, one server page per request, following the next-page
 * URL that each response gives. onCreate seeds siguiente with the API URL plus the token from the
 * preferences that Marco.aplicar returns. The grid's paging listener calls cargarPagina, which
 * parses "data" into InstagramModel items, stores the next URL and tells the grid whether more
 * pages remain. Tapping a post that has a video opens InstagramVideoWebView and passes along the
 * theme extras.
 */
package com.dorraRia.Instagram;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.dorraRia.Afip.R;
import com.dorraRia.Net.JsonUTF8Request;
import com.dorraRia.Util.Marco;
import com.paging.gridview.PagingGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Las publicaciones de la cuenta de Instagram en una cuadricula, pagina a pagina; tocar un video lo abre.
 */
public class MainInstagram extends Activity {

    private PagingGridView grid;
    /**
     * Built at field initialization so it already exists when onCreate gives it to the grid.
     */
    private InstagramAdapter adapter = new InstagramAdapter();
    private RequestQueue queue;
    /** La URL de la pagina siguiente; null despues de la ultima. */
    private String siguiente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fotos_grid_view);
        siguiente = getString(R.string.instagram_api) + Marco.aplicar(this, "Instagram").getString("instagram_token");
        queue = Volley.newRequestQueue(this);

        grid = (PagingGridView) findViewById(R.id.gridview);
        grid.setAdapter(adapter);
        // True so the grid asks for the first page. Later answers come from whether a next URL
        // exists.
        grid.setHasMoreItems(true);
        grid.setPagingableListener(new PagingGridView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                cargarPagina();
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String video = adapter.getItem(position).getVideo();
                // Posts whose video is null or empty ignore taps.
                if (video != null && !video.equals("")) {
                    Intent i = new Intent(MainInstagram.this, InstagramVideoWebView.class);
                    i.putExtra("video", video);
                    i.putExtra("color_letra", getIntent().getStringExtra("color_letra"));
                    i.putExtra("fondo_pantalla", getIntent().getStringExtra("fondo_pantalla"));
                    startActivity(i);
                }
            }
        });
    }

    private void cargarPagina() {
        queue.add(new JsonUTF8Request(Request.Method.GET, siguiente, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject respuesta = new JSONObject(response);
                    JSONArray data = respuesta.getJSONArray("data");
                    List<InstagramModel> posts = new ArrayList<InstagramModel>();
                    for (int i = 0; i < data.length(); i++) {
                        InstagramModel post = new InstagramModel();
                        post.parse(data.getJSONObject(i));
                        posts.add(post);
                    }
                    // If "next_url" is missing, the fallback is null, so the grid receives false
                    // and stops paging; for example, a last page with 5 posts shows those 5 and
                    // then stops. If "pagination" itself is missing, getJSONObject throws, and
                    // that page's posts are not shown.
                    siguiente = respuesta.getJSONObject("pagination").optString("next_url", null);
                    grid.onFinishLoading(siguiente != null, posts);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null));
    }
}
