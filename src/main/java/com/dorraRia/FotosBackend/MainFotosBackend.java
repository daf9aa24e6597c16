/*
 * Shows a paged list of photo albums fetched by a form POST to the URL in R.string.fotos_backend,
 * and opens FotosBackenDetail for a tapped album. The screen is built only when CustomAlertDialog
 * reports an internet connection. Background and text color come from intent extras, and bar color
 * and back-button image from the "configItems" preferences. The paging listener calls loadAlbumes,
 * which parses the reply into FotosBackendModel items and hands them to the list. A premium album
 * opens only when MainActivity.mSubscribed is set; otherwise a dialog offers the subscription
 * purchase through MainActivity's shared billing helper.
 */
package com.dorraRia.FotosBackend;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.android.volley.AuthFailureError;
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
import com.dorraRia.Dialogs.CustomDialog;
import com.dorraRia.MainActivities.MainActivity;
import com.dorraRia.Net.JsonUTF8Request;
import com.dorraRia.Util.ResizableImageView;
import com.paging.listview.PagingListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFotosBackend extends Activity {
	

	private ResizableImageView back;
	private TextView eventos_titulo;
	private FotosBackendAdapter adapter;
	private PagingListView listView;
	private String url_albumes;
	private String colorLetra;
	private String fondoPantalla;
	
	/**
	 * Positions at or past the adapter's item count are ignored, so only rows backed by a loaded
	 * album react to a tap.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(final AdapterView<?> parent, View v, int position, final long id){
			if (position < adapter.getItems().size()) {
				final FotosBackendModel album = (FotosBackendModel) listView.getAdapter().getItem(position);
				if(album.isPremium()){
					// MainActivity.mSubscribed is a static flag shared with MainActivity and is
					// read at tap time, so a purchase finished elsewhere takes effect on the next
					// tap.
					if(MainActivity.mSubscribed){
						openAlbum(album);
					}
					else{
						CustomDialog.Builder alert = new CustomDialog.Builder(MainFotosBackend.this, false);
						alert.setTitle(getString(R.string.premium_alert_title));
						alert.setMessage(getString(R.string.premium_alert_message));
						
						alert.setNegativeButton(getString(R.string.dialog_option_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						
						alert.setPositiveButton(getString(R.string.dialog_option_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The dialog is dismissed before the purchase flow starts, so the
								// billing screen does not open over it.
								pedirSubscripcion();
							}
						});
						
						CustomDialog dialog = alert.create();
						dialog.show();
					}
				}
				else{
					openAlbum(album);
				}
				
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only with a connection does the rest of onCreate run; without one no content view is set
		// and url_albumes, adapter and listView stay null.
		CustomAlertDialog conexionIternet = new CustomAlertDialog(this, "No tienes Internet", "Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);
 		if(conexionIternet.hasInternetConnection()){
			setContentView(R.layout.fragment_fotosbackend);
			url_albumes = getResources().getString(R.string.fotos_backend);
			ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(MainFotosBackend.this, "configItems", MODE_PRIVATE);
			 
			// getting data passed by the calling activity
			fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
			// Both extras are kept in fields because openAlbum forwards them unchanged to the
			// detail screen.
			colorLetra = (String) getIntent().getSerializableExtra("color_letra");
			 

			ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
			imagenFondo.loadUrl("file://"+getDir(getResources().getString(R.string.folder), MODE_PRIVATE)+fondoPantalla);
			RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
			// The stored color has no leading '#', e.g. "1A2B3C" becomes "#1A2B3C";
			// Color.parseColor throws IllegalArgumentException for text it cannot parse.
			colorBarra.setBackgroundColor(Color.parseColor("#"+complexPreferences.getString("color_barra")));
			final String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
			back = (ResizableImageView) findViewById(R.id.facebook_back);
			// An empty preference value means no custom image, so the bundled backs drawable is
			// used instead of a file from the private folder.
			if(imagen_boton_atras.equals("")){
				back.setBackgroundResource(R.mipmap.backs);
			}
			else{
				back.loadUrl("file://"+getDir(getResources().getString(R.string.folder), MODE_PRIVATE)+imagen_boton_atras);	
			}
			
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
					 
			TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
			yt_titulo.setText("Fotos");
			yt_titulo.setTextColor(Color.parseColor("#"+colorLetra));
			 
			listView = (PagingListView) findViewById(R.id.list);
			adapter = new FotosBackendAdapter(this, listView);
			listView.setAdapter(adapter);
			// Nothing calls loadAlbumes here. Every request, including the first, comes from the
			// paging listener below.
			listView.setHasMoreItems(true);
	
			listView.setPagingableListener(new PagingListView.Pagingable() {
				public void onLoadMoreItems() {
					loadAlbumes();
				}
			});
	
			listView.setOnItemClickListener(mOnItemClickListener);
 		}
	}
	
	/**
	 * Passes the album's photos together with the text color and background, so the detail screen
	 * is styled like this one.
	 */
	private void openAlbum(final FotosBackendModel album) {
		Intent intent = new Intent(MainFotosBackend.this, FotosBackenDetail.class);
		intent.putExtra("fotos", album.getFotos());
		intent.putExtra("color_letra", colorLetra);
		intent.putExtra("fondo_pantalla", fondoPantalla);
		startActivity(intent);
		
	}
	
	/**
	 * Requests the album list with a POST. Each call builds its own queue and disk cache, and a
	 * ClearCacheRequest for that cache is queued after the album request. The queue stops once
	 * the answer or the error is delivered.
	 */
	private void loadAlbumes(){
		// The queue's disk cache sits directly in the app's cache directory.
		File cacheDir = new File(MainFotosBackend.this.getCacheDir(),"");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);    
	    Network network = new BasicNetwork( new HurlStack());
	    // The queue runs only after queue.start() at the end of this method, so both requests are
	    // queued before any dispatch begins.
	    final RequestQueue queue = new RequestQueue(cache, network);   
	    
		JsonUTF8Request request = new JsonUTF8Request(Request.Method.POST, url_albumes,
				new Response.Listener<String>() {
						@Override      		
						public void onResponse(String response) {
							// Stopping the queue here ends its dispatch threads, because each call
							// to loadAlbumes builds a new queue.
							queue.stop();
							try {
								ArrayList<FotosBackendModel> albumes = new ArrayList<FotosBackendModel>();
								JSONObject obj = new JSONObject(response);
								// A reply without "status" shows a toast, and a status other than
								// "true" shows the "no albums" notice; either way the list gets
								// the still empty albumes list.
								if(obj.has("status")){	
									// getString turns a JSON boolean into text, so both true and
									// "true" match; e.g. {"status":true,"albums":[{...},{...}]}
									// yields two models.
									if(obj.getString("status").equals("true")){
										JSONArray items = obj.getJSONArray("albums");
					                	for (int i = 0; i < items.length(); i++) {
					                	    FotosBackendModel album = new FotosBackendModel();
					                	    album.parse(items.getJSONObject(i));
					                	    albumes.add(album);
					                	}
									}
									else{
										CustomAlertDialog alert = new CustomAlertDialog(MainFotosBackend.this, "Aviso", "\nNo hay álbumes cargados\n", false);
										alert.mensaje();
									}
								}
								else{
									Toast.makeText(MainFotosBackend.this, "Error al comunicarse con el Servidor", Toast.LENGTH_SHORT).show();
								}		 
								listView.onFinishLoading(false, albumes);
							} catch (JSONException e) {
								e.printStackTrace();
								listView.onFinishLoading(false, new ArrayList<FotosBackendModel>());
							}
						}
				}, new Response.ErrorListener() {
          @Override      		
			    public void onErrorResponse(VolleyError error) {
			    	queue.stop();
			    	Toast.makeText(MainFotosBackend.this, "Error al comunicarse con el Servidor", Toast.LENGTH_SHORT).show();
			    	// Every outcome ends with onFinishLoading(false, ...), with an empty list for
			    	// network errors, so the list leaves its loading state.
			    	listView.onFinishLoading(false, new ArrayList<FotosBackendModel>());
			    }
			}) {
		    @Override
  		    protected Map<String, String> getParams() 
            { 
  		        // The server picks the albums by this app's bundle name, sent as the single form
  		        // field bundle_id.
  		        Map<String, String>  params = new HashMap<String, String>();  
  		        params.put("bundle_id", getString(R.string.cdc_bundle_name));
  		        return params;  
            }
		    
		    @Override  
		    public Map<String, String> getHeaders() throws AuthFailureError {  
		        HashMap<String, String> params = new HashMap<String, String>();  
                 // The header declares form encoding to match the body Volley builds from
                 // getParams.
                 params.put("Content-Type","application/x-www-form-urlencoded");  
                    return params;  
                } 
		};
		queue.add(request);	
		// The ClearCacheRequest is queued behind the album request and empties the same disk
		// cache.
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// Marks the app as active in "estado_app", and onStop clears the flag. commit() writes
		// synchronously.
		SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit(); 		 
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
		SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", false);
		ed.commit(); 	 
	}
	
	
	//Subscripcion al plan de subscripcion
    public void pedirSubscripcion() {
        // mHelper is MainActivity's static billing helper; when it reports no subscription
        // support, the user gets an alert and no purchase starts.
        if (!MainActivity.mHelper.subscriptionsSupported()) {
            showAlert(getString(R.string.premium_error_not_available_title), getString(R.string.premium_error_not_available_message));
            return;
        }

        String payload = "";

        // flagEndAsync resets the helper's in-progress marker so launchPurchaseFlow is not refused
        // because of an earlier operation.
        MainActivity.mHelper.flagEndAsync();
        // Request code 10001 with item type "subs"; the outcome is delivered to
        // MainActivity.mPurchaseFinishedListener, not to this activity.
        MainActivity.mHelper.launchPurchaseFlow(MainFotosBackend.this, getString(R.string.subscription_id),
                "subs",
                10001, MainActivity.mPurchaseFinishedListener, payload);
    }
	//mensaje de alerta
	public void showAlert(String titulo, String mensaje) {
		// Shows a one-button dialog; OK only dismisses it.
		CustomDialog.Builder alert = new CustomDialog.Builder(MainFotosBackend.this, false);
		alert.setTitle(titulo);
		alert.setMessage(mensaje);
		
	    alert.setPositiveButton(getString(R.string.dialog_option_ok), new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		    }
		});
		
	    CustomDialog dialog = alert.create();
	    dialog.show();
    }
}
