/*
 * Lists the songs from the server and plays the tapped one. onCreate posts the bundle name and the
 * "premium" extra. Each song's title goes into the adapter and its URL into urls at the same
 * index, so a tap at position p plays urls.get(p) through Controls.playControl. Network, parsing
 * and playback-setup failures all show the same short toast.
 */
package com.dorraRia.Musica;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dorraRia.Afip.R;
import com.dorraRia.Musica.controls.Controls;
import com.dorraRia.Net.JsonUTF8Request;
import com.dorraRia.Util.Marco;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Las canciones de la banda; "premium" "SI" son las de los suscriptores. Un toque reproduce la
 * cancion con Controls.
 */
public class MainMusica extends Activity {

    /**
     * Parallel to the adapter's titles: index i in both lists refers to the same song.
     */
    private final List<String> urls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_musica);
        Marco.aplicar(this, "Música");

        // Built with only a layout id, so the ArrayAdapter shows each title in that row layout's
        // TextView.
        final ArrayAdapter<String> titulos = new ArrayAdapter<String>(this, R.layout.cell_cancion);
        ListView lista = (ListView) findViewById(R.id.list);
        lista.setAdapter(titulos);
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // playControl can throw while setting the data source. That case is caught
                    // here and shown as a toast.
                    Controls.playControl(getApplicationContext(), urls.get(position));
                } catch (Exception e) {
                    Toast.makeText(MainMusica.this, R.string.error_unknow, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Read once and sent as is, including null when the extra is missing.
        final String premium = getIntent().getStringExtra("premium");
        Volley.newRequestQueue(this).add(new JsonUTF8Request(Request.Method.POST, getString(R.string.canciones),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray canciones = new JSONObject(response).getJSONArray("canciones");
                            for (int i = 0; i < canciones.length(); i++) {
                                titulos.add(canciones.getJSONObject(i).getString("titulo"));
                                urls.add(canciones.getJSONObject(i).getString("url"));
                            }
                        } catch (Exception e) {
                            Toast.makeText(MainMusica.this, R.string.error_unknow, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MainMusica.this, R.string.error_unknow, Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The form fields are bundle_id, taken from a string resource, and premium.
                params.put("bundle_id", getString(R.string.cdc_bundle_name));
                params.put("premium", premium);
                return params;
            }
        });
    }
}
