/*
 * Lists events in a paging list and opens a detail screen for the tapped one. The list's paging
 * listener is the only caller of loadEventos. loadEventos parses the "eventos" array into
 * EventosModel objects and passes them to onFinishLoading, marked as having no more items. A tap
 * copies the event's fields, plus this screen's own color_letra and fondo_pantalla extras, into
 * the EventosDetail intent.
 */
package com.dorraRia.Eventos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.dorraRia.Afip.R;
import com.dorraRia.Net.JsonUTF8Request;
import com.dorraRia.Util.Marco;
import com.paging.listview.PagingListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Lista de eventos del backend; un toque abre EventosDetail. */
public class MainEventos extends Activity {
	private EventosAdapter adapter;
	private PagingListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_fotosbackend);
		Marco.aplicar(this, "Eventos");

		listView = (PagingListView) findViewById(R.id.list);
		adapter = new EventosAdapter(listView);
		listView.setAdapter(adapter);
		// Starts as true so the list asks for a first load. loadEventos then answers false, so
		// paging stops after that single batch.
		listView.setHasMoreItems(true);
		listView.setPagingableListener(new PagingListView.Pagingable() {
			public void onLoadMoreItems() {
				loadEventos();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				EventosModel evento = adapter.getItem(position);
				Intent intent = new Intent(MainEventos.this, EventosDetail.class);
				intent.putExtra("fecha", evento.getFecha());
				intent.putExtra("coordenadas", evento.getCoordenadas());
				intent.putExtra("titulo", evento.getTitulo());
				intent.putExtra("descripcion", evento.getDescripcion());
				intent.putExtra("webview", evento.getWebView());
				// The theme extras are forwarded from the intent that opened this screen, not
				// taken from the event.
				intent.putExtra("color_letra", getIntent().getStringExtra("color_letra"));
				intent.putExtra("fondo_pantalla", getIntent().getStringExtra("fondo_pantalla"));
				startActivity(intent);
			}
		});
	}

	/** Todos los eventos del bundle llegan en una sola pagina. */
	private void loadEventos() {
		// The URL is the events endpoint string followed by the bundle name. A new request queue
		// is created on each call.
		Volley.newRequestQueue(this).add(new JsonUTF8Request(Request.Method.GET, getString(R.string.eventos_backend) + getString(R.string.cdc_bundle_name),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							ArrayList<EventosModel> eventos = new ArrayList<EventosModel>();
							JSONArray items = new JSONObject(response).getJSONArray("eventos");
							for (int i = 0; i < items.length(); i++) {
								EventosModel evento = new EventosModel();
								evento.parse(items.getJSONObject(i));
								eventos.add(evento);
							}
							listView.onFinishLoading(false, eventos);
						} catch (JSONException e) {
							// A malformed response is only logged, and nothing is added to the
							// list.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}));
	}
}
