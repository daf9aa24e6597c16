/*
 * Shows a paged list of premium videos fetched as JSON from a server address built from string
 * resources, and opens a player screen for the tapped video. onCreate styles the screen from
 * intent extras and stored settings, then attaches an adapter and a paging listener. Each time the
 * list asks for more items, loadVideos sends one GET through a short-lived Volley queue. The
 * response decides whether paging continues; a full page also stores a next_id parameter that is
 * appended to the following request. onStart and onStop set an "active" flag in shared preferences
 * to true and then false.
 */
package com.dorraRia.VideosPremium;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.dorraRia.Afip.R;
import com.dorraRia.Dialogs.CustomAlertDialog;
import com.dorraRia.Musica.controls.Controls;
import com.dorraRia.Net.JsonUTF8Request;
import com.dorraRia.Util.ResizableImageView;
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class videosPremiumUser extends Activity{

    private EditText et_url;
    private ImageView iv_add;
    /**
     * Rebuilt at the start of every loadVideos call.
     */
    private String finalUrl;
    private ArrayList<videosPremiumUserModel> videos;
    private videosPremiumUserAdapter adapter;

    private PagingListView listView;
    /**
     * Query suffix for the next page. It stays empty until a response reports 20 videos, then
     * becomes "&next_id=" plus that response's integer id, and no code here clears it.
     */
    private String next_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomAlertDialog conexionIternet = new CustomAlertDialog(this,"No tienes Internet","Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión",false);
        // Without a connection nothing below runs: no layout, adapter or paging listener is set
        // up.
        if(conexionIternet.hasInternetConnection()){
            setContentView(R.layout.activity_videosuserpremium);
            ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
            String fondoPantalla= (String) getIntent().getSerializableExtra("fondo_pantalla");
            String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

            ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
            imagenFondo.loadUrl("file://"+getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+fondoPantalla);
            RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
            // The stored bar colour is hex digits without "#"; an invalid value makes parseColor
            // throw IllegalArgumentException.
            colorBarra.setBackgroundColor(Color.parseColor("#"+complexPreferences.getString("color_barra")));

            String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
            ResizableImageView back = (ResizableImageView) findViewById(R.id.facebook_back);
            // An empty stored name uses the bundled back icon; otherwise the image is loaded from
            // the private folder.
            if (imagen_boton_atras.equals("")){
                back.setBackgroundResource(R.mipmap.backs);
            }else{
                back.loadUrl("file://"+getDir(getResources().getString(R.string.folder), Context.MODE_PRIVATE)+imagen_boton_atras);
            }
            back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    finish();
                }
            });

            TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
            yt_titulo.setText("Videos Premium");
            yt_titulo.setTextColor(Color.parseColor("#"+colorLetra));
            et_url = (EditText) findViewById(R.id.et_Username);
            iv_add = (ImageView) findViewById(R.id.iv_add);
            listView = (PagingListView) findViewById(R.id.list);
            adapter = new videosPremiumUserAdapter(listView);
            listView.setAdapter(adapter);
            // Marked as having more items, so the list requests the first page through the
            // listener below.
            listView.setHasMoreItems(true);
            listView.setPagingableListener(new PagingListView.Pagingable() {
                @Override
                public void onLoadMoreItems() {
                    loadVideos();
                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
                    Controls.pauseControl(getApplicationContext());
                    videosPremiumUserModel video = (videosPremiumUserModel) listView.getAdapter().getItem(position);
                    // Only positions inside the adapter's item count open the player. Music is
                    // paused first, and the item's getId_yt value is passed as the "videoId"
                    // extra.
                    if (position < adapter.getItems().size()) {
                        Intent intent= new Intent (videosPremiumUser.this,YoutubePlayerUserViewActivity.class);
                        intent.putExtra("videoId", video.getId_yt());
                        startActivity(intent);
                    }
                }
            });

        }
    }

    private void loadVideos(){
        // On the first call next_id is empty, so the address is the base URL plus the bundle name.
        // After a full page it ends with a suffix such as "&next_id=57".
        if(next_id.equals("")){
            finalUrl = getResources().getString(R.string.obtenerVideosPremium)+getString(R.string.cdc_bundle_name);
        }else{
            finalUrl = getResources().getString(R.string.obtenerVideosPremium)+getString(R.string.cdc_bundle_name)+next_id;
        }

        // Each call builds a new queue over the same cache folder. That queue is started only
        // after both requests are added, and stopped once the answer or the error is delivered.
        File cacheDir = new File(getCacheDir(), "VideosUserPremium");
        DiskBasedCache cache = new DiskBasedCache(cacheDir);

        Network network = new BasicNetwork(new HurlStack());
        final RequestQueue queue = new RequestQueue(cache, network);
        JsonUTF8Request request = new JsonUTF8Request(Request.Method.GET, finalUrl,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The queue is stopped before parsing, so its threads end whether parsing
                        // succeeds or throws.
                        queue.stop();
                        try {
                            // A new list for each response: it holds only this page, and that page
                            // is what the list receives.
                            videos = new ArrayList<>();
                            JSONObject obj = new JSONObject(response);
                            if (obj.has("cantidad")) {
                                // "cantidad" is the number of videos on this page. Without that
                                // key the response ends the paging with no videos.
                                int cantidadPaginacion= Integer.parseInt(obj.getString("cantidad"));
                                // Exactly 20 counts as a full page, so paging continues. For
                                // example, cantidad "20" with next_id "57" stores "&next_id=57"
                                // for the next request. Any other count ends paging.
                                if (cantidadPaginacion==20){
                                    // next_id must be an integer string. A non-numeric value
                                    // throws NumberFormatException, caught below.
                                    next_id = "&next_id="+Integer.parseInt(obj.getString("next_id"));
                                    JSONArray items =obj.getJSONArray("videos");
                                    for(int i = 0; i<items.length();i++) {
                                        videosPremiumUserModel videoindividual = new videosPremiumUserModel();
                                        videoindividual.parse(items.getJSONObject(i));
                                        videos.add(videoindividual);
                                    }
                                    listView.onFinishLoading(true,videos);
                                }else if (cantidadPaginacion ==0){
                                    listView.onFinishLoading(false,videos);
                                }else{
                                    // A partial page, such as cantidad "7", is parsed and shown
                                    // but ends paging; next_id keeps its earlier value.
                                    JSONArray items =obj.getJSONArray("videos");
                                    for(int i = 0; i<items.length();i++) {
                                        videosPremiumUserModel videoindividual = new videosPremiumUserModel();
                                        videoindividual.parse(items.getJSONObject(i));
                                        videos.add(videoindividual);
                                    }
                                    listView.onFinishLoading(false,videos);
                                }
                            } else {
                                listView.onFinishLoading(false,videos);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                            // Malformed JSON, a missing "videos" or "next_id" key, or a
                            // non-numeric count ends paging with no new videos.
                            listView.onFinishLoading(false, new ArrayList<videosPremiumUserModel>());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        // Network or HTTP errors show a toast and end paging, so no retry follows
                        // by itself.
                        Toast.makeText(videosPremiumUser.this, R.string.error_unknow, Toast.LENGTH_SHORT).show();
                        listView.onFinishLoading(false, new ArrayList<videosPremiumUserModel>());
                    }
                });
        queue.add(request);
        // ClearCacheRequest has IMMEDIATE priority. Once the queue starts it is taken ahead of the
        // GET and empties the disk cache, so the GET misses the cache and is sent over the
        // network.
        queue.add(new ClearCacheRequest(cache, null));
        queue.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SharedPreferences sp = getSharedPreferences(
                "estado_app", Activity.MODE_PRIVATE);
        // leemos nuestra preferencia del estado de la app, activity o inactive
        SharedPreferences.Editor ed = sp.edit();
        // ponemos active en las preferencias
        ed.putBoolean("active", true);
        // commit writes synchronously, so the flag is stored before onStart returns.
        ed.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SharedPreferences sp = getSharedPreferences(
                "estado_app", Activity.MODE_PRIVATE);
        // leemos nuestra preferencia del estado de la app, activity o inactive
        SharedPreferences.Editor ed = sp.edit();
        // ponemos inactive en las SharedPreferences
        // inactive significara en nuestra aplicacion que salimos y esta cerrada

        ed.putBoolean("active", false);
        // Sets to false the same key that onStart sets to true.
        ed.commit();
    }
}
