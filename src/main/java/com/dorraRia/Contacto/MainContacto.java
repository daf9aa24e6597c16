/*
 * Shows a contact form that mails a message through a web service. onCreate builds the screen only
 * when a connection is found: it styles it from intent extras and the "configItems" preferences
 * and wires the send button. A valid send calls loadContacto, which posts the three fields plus
 * the recipient stored under "correo". Its response handlers stop the queue, close the wait dialog
 * and show a result dialog. onStart and onStop keep the shared "active" flag in "estado_app" up to
 * date.
 */
package com.dorraRia.Contacto;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorraRia.Dialogs.esperaProgreso;
import com.dorraRia.Net.JsonUTF8Request;
import com.dorraRia.Util.ResizableImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainContacto extends Activity {

	private Button bt_enviar;
	private EditText et_correo;
	private EditText et_nombre;
	private EditText et_mensaje;
	/**
	 * Created on every valid send and dismissed by both response handlers of loadContacto.
	 */
	private esperaProgreso wait;
	/**
	 * A hex color without the leading '#', taken from the "color_letra" extra; "#" is prepended
	 * before each Color.parseColor call.
	 */
	private String colorLetra;
	/**
	 * Set only in the connected branch of onCreate; later read for "color_barra",
	 * "imagen_boton_atras" and, in getParams, "correo".
	 */
	private ComplexPreferences complexPreferences;
	private ResizableImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_contacto);

		CustomAlertDialog conexionIternet = new CustomAlertDialog(this,
				"No tienes Internet",
				"Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);

		// Everything below, including the send button's listener, is set up only here, so without
		// a connection the form stays unstyled and the button does nothing.
		if (conexionIternet.hasInternetConnection()) {

			complexPreferences = ComplexPreferences.getComplexPreferences(this,
					"configItems", MODE_PRIVATE);

			String fondoPantalla = (String) getIntent().getSerializableExtra(
					"fondo_pantalla");
			colorLetra = (String) getIntent().getSerializableExtra(
					"color_letra");

			ResizableImageView imagenFondo = (ResizableImageView) this
					.findViewById(R.id.fondo_pantalla);
			// The directory's path and the "fondo_pantalla" file name are joined with no separator
			// added, so the extra must carry its own leading separator.
			imagenFondo.loadUrl("file://"
					+ this.getDir(getResources().getString(R.string.folder),
							Context.MODE_PRIVATE) + fondoPantalla);

			RelativeLayout colorBarra = (RelativeLayout) this
					.findViewById(R.id.color_barra);
			// The stored value is a hex color without '#': "1E90FF" becomes "#1E90FF", and
			// Color.parseColor throws IllegalArgumentException on text it can't parse.
			colorBarra.setBackgroundColor(Color.parseColor("#"
					+ complexPreferences.getString("color_barra")));

			String imagen_boton_atras = complexPreferences
					.getString("imagen_boton_atras");

			back = (ResizableImageView) findViewById(R.id.instagram_back);
			// An empty "imagen_boton_atras" falls back to the bundled backs image; any other value
			// is loaded from the same private folder as the background.
			if (imagen_boton_atras.equals("")) {
				back.setBackgroundResource(R.mipmap.backs);
			} else {
				back.loadUrl("file://"
						+ this.getDir(getResources().getString(R.string.folder),
								Context.MODE_PRIVATE) + imagen_boton_atras);
			}

			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					finish();
				}
			});

			TextView instagram_titulo = (TextView) findViewById(R.id.instagram_titulo);
			instagram_titulo.setText("Contacto");
			instagram_titulo.setTextColor(Color.parseColor("#" + colorLetra));

			et_correo = (EditText) findViewById(R.id.et_correo);
			et_nombre = (EditText) findViewById(R.id.et_nombre);
			et_mensaje = (EditText) findViewById(R.id.et_mensaje);
			bt_enviar = (Button) findViewById(R.id.bt_enviar);

			bt_enviar.setBackgroundColor(Color.parseColor("#" + colorLetra));
			bt_enviar.setTextColor(Color.parseColor("#"
					+ complexPreferences.getString("color_barra")));

			bt_enviar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks run in the order correo, mensaje, nombre, and only the first empty
					// field is reported; text of only spaces counts as filled.
					if (et_correo.getText().toString().equals("")) {
						Toast.makeText(MainContacto.this,
								"Debés rellenar el campo Tu Correo",
								Toast.LENGTH_SHORT).show();
					} else if (et_mensaje.getText().toString().equals("")) {
						Toast.makeText(MainContacto.this,
								"Debés rellenar el campo Tu Mensaje",
								Toast.LENGTH_SHORT).show();
					} else if (et_nombre.getText().toString().equals("")) {
						Toast.makeText(MainContacto.this,
								"Debés rellenar el campo Tu Nombre",
								Toast.LENGTH_SHORT).show();
					} else {
						// Volley delivers the answer on the main thread after this click handler
						// returns, so wait is already assigned when either handler calls dismiss.
						loadContacto();

						wait = new esperaProgreso(MainContacto.this, "Mandando Mensaje");
						wait.esperaCircular();
					}

				}
			});

		}

	}

	/**
	 * Each send builds its own queue, with a disk cache in the "Contacto" folder under the app
	 * cache directory, and stops it once the answer is delivered.
	 */
	private void loadContacto() {

		String finalUrl = "https://contact.example/AppsCreator/web_service/enviarMailContacto.php";

		File cacheDir = new File(getCacheDir(), "Contacto");
		DiskBasedCache cache = new DiskBasedCache(cacheDir);
		Network network = new BasicNetwork(new HurlStack());

		// Built by hand from the cache and network; nothing is dispatched until start is called at
		// the end of this method.
		final RequestQueue queue = new RequestQueue(cache, network);

		JsonUTF8Request req = new JsonUTF8Request(Request.Method.POST, finalUrl,

		new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// Each send makes a new queue, so stopping it here ends that queue's dispatcher
				// threads.
				queue.stop();
				wait.dismiss();

				JSONObject obj;
				try {

					// The fields are cleared as soon as any response arrives, before parsing, so
					// they are empty even when the reply reports failure or is not JSON.
					et_correo.setText("");
					et_nombre.setText("");
					et_mensaje.setText("");

					obj = new JSONObject(response);

					// A reply without "status" shows no dialog at all; only the string "true"
					// counts as success, and any other value shows the error dialog.
					if (obj.has("status")) {
						if (obj.getString("status").equals("true")) {
							CustomAlertDialog alert = new CustomAlertDialog(
									MainContacto.this,
									"Aviso",
									"\nMensaje Enviado Correctamente\n", false);
							alert.mensaje();

						} else {
							CustomAlertDialog alert = new CustomAlertDialog(
									MainContacto.this, "Error",
									"\nEl Mensaje no fue Enviado\n", false);
							alert.mensaje();
						}
					}

				} catch (JSONException e) {
					// A body that is not valid JSON gets the same error dialog as a failed status.
					CustomAlertDialog alert = new CustomAlertDialog(
							MainContacto.this, "Error",
							"\nEl Mensaje no fue Enviado\n", false);
					alert.mensaje();
					e.printStackTrace();
				}

			}
		},

		new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

				// Reached on network failures and HTTP error codes; the fields are not cleared on
				// this path.
				queue.stop();
				wait.dismiss();
				CustomAlertDialog alert = new CustomAlertDialog(
						MainContacto.this, "Error",
						"\nEl Mensaje no fue Enviado\n", false);
				alert.mensaje();

			}
		}) {
			@Override
			protected Map<String, String> getParams() {

				Map<String, String> params = new HashMap<String, String>();

				// Read when the request is sent, so the fields hold what the user typed at send
				// time.
				params.put("nombreRemitente", et_nombre.getText().toString());
				params.put("correoRemitente", et_correo.getText().toString());
				params.put("mensajeRemitente", et_mensaje.getText().toString());
				params.put("destinatario", complexPreferences.getString("correo"));

				return params;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Declares the body as form-encoded name-value pairs.
				params.put("Content-Type", "application/x-www-form-urlencoded");
				return params;
			}

		};

		queue.add(req);
		// Queued after the POST; it clears this queue's "Contacto" disk cache, and its null
		// callback means nothing runs afterwards.
		queue.add(new ClearCacheRequest(cache, null));
		queue.start();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// "active" is true while this screen is started and false once it is stopped. commit writes
		// the change synchronously.
		SharedPreferences sp = getSharedPreferences("estado_app",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit();
	}

	@Override
	protected void onStop() {
		super.onStop();

		SharedPreferences sp = getSharedPreferences("estado_app",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// MainDeezer writes the same key, so the flag reflects whichever of these screens last
		// started or stopped.
		ed.putBoolean("active", false);
		ed.commit();
	}

}
