/*
 * Shows an artist page inside a WebView. Unlike MainContacto, even setContentView runs only when a
 * connection is found. It then calls Controls.pauseControl and styles the bar, title and back
 * button from intent extras and "configItems". Finally it loads the page for the stored
 * "deezer_id". Links tapped in the page open in an external browser, and the progress bar is
 * hidden when a page finishes. onStart and onStop set and clear the shared "active" flag.
 */
package com.dorraRia.Deezer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;
import com.dorraRia.Dialogs.CustomAlertDialog;
import com.dorraRia.Musica.controls.Controls;
import com.dorraRia.Util.ResizableImageView;

public class MainDeezer extends Activity {

	private RelativeLayout back;
	/**
	 * Assigned in onCreate only when connected; used by the WebViewClient's callbacks.
	 */
	WebView webViewId;
	ProgressBar progress;

	@Override
	protected void onStart() {
		super.onStart();

		// Same "estado_app" key that MainContacto writes; true while this screen is started.
		SharedPreferences sp = this.getSharedPreferences("estado_app",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CustomAlertDialog conexionIternet = new CustomAlertDialog(this,
				"No tienes Internet",
				"Este Contenido necesita acceso a Internet, intenta nuevamente cuando tengas conexión", false);

		if (conexionIternet.hasInternetConnection()) {

			// Set only inside the check, so without a connection the Activity shows no layout at
			// all.
			setContentView(R.layout.facebook_view);

			// Runs with the application context on every connected open, before the page starts
			// loading.
			Controls.pauseControl(getApplicationContext());
			
			ComplexPreferences complexPreferences = ComplexPreferences
					.getComplexPreferences(this, "configItems",
							MODE_PRIVATE);

			String fondoPantalla = (String) getIntent().getSerializableExtra(
					"fondo_pantalla");
			String colorLetra = (String) getIntent().getSerializableExtra(
					"color_letra");

			ResizableImageView imagenFondo = (ResizableImageView) this
					.findViewById(R.id.fondo_pantalla);
			imagenFondo.loadUrl("file://"
					+ this.getDir(getResources().getString(R.string.folder),
							Context.MODE_PRIVATE) + fondoPantalla);

			RelativeLayout colorBarra = (RelativeLayout) this
					.findViewById(R.id.color_barra);
			colorBarra.setBackgroundColor(Color.parseColor("#"
					+ complexPreferences.getString("color_barra")));

			String imagen_boton_atras = complexPreferences
					.getString("imagen_boton_atras");

			// This local variable, not the field of the same name, holds the back button.
			ResizableImageView back = (ResizableImageView) findViewById(R.id.facebook_back);
			if (imagen_boton_atras.equals("")) {
				back.setBackgroundResource(R.mipmap.backs);
			} else {
				back.loadUrl("file://"
						+ this.getDir(getResources().getString(R.string.folder),
								Context.MODE_PRIVATE) + imagen_boton_atras);
			}

			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					finish();

				}
			});

			TextView yt_titulo = (TextView) findViewById(R.id.fb_tituloview);
			yt_titulo.setText("Deezer");
			yt_titulo.setTextColor(Color.parseColor("#" + colorLetra));

			progress = (ProgressBar) findViewById(R.id.progressBarfb);

			webViewId = (WebView) findViewById(R.id.webViewfb);

			String deezer_id = complexPreferences.getString("deezer_id");

			String url = "http://www.deezer.com/artist/" + deezer_id;

			webViewId.setBackgroundColor(Color.TRANSPARENT);

			// Overview mode with a wide viewport fits the page to the view's width; built-in zoom
			// lets the user pinch to enlarge it.
			webViewId.getSettings().setJavaScriptEnabled(true);
			webViewId.getSettings().setLoadWithOverviewMode(true);
			webViewId.getSettings().setUseWideViewPort(true);
			webViewId.getSettings().setBuiltInZoomControls(true);
			webViewId.getSettings().setPluginState(WebSettings.PluginState.ON);
			webViewId.setWebViewClient(new WebViewClient() {

				// links are opened outside the app, in the default browser
				public boolean shouldOverrideUrlLoading(
						WebView view, String url) {

					String urlnewString;

					if (!url.startsWith("https://")
							&& !url.startsWith("http://")) {
						urlnewString = "http://" + url;
					} else
						urlnewString = url;

					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(urlnewString));

					startActivity(intent);
					// Returning true stops the WebView from loading the link itself, so it stays
					// on the page loaded in onCreate.
					return true;
				}

				public void onPageFinished(WebView view, String url) {
					// Hidden after the first page finishes; nothing makes it visible again.
					progress.setVisibility(View.GONE);
				}
			});
			webViewId.loadUrl(url);

		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		SharedPreferences sp = this.getSharedPreferences("estado_app",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		// Cleared when the screen stops, matching onStart.
		ed.putBoolean("active", false);
		ed.commit();
	}

}
