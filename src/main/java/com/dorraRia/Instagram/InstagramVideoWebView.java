/*
 * Plays an Instagram video URL, passed in the "video" extra, inside a WebView on a screen styled
 * from intent extras and the "configItems" preferences. The back image and the system back key
 * both end in onBackPressed, which finishes the activity. The WebView is paused and resumed with
 * the activity, and onStart and onStop set the "active" flag in "estado_app" like the other
 * screens.
 */
package com.dorraRia.Instagram;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.dorraRia.Util.ResizableImageView;

public class InstagramVideoWebView extends Activity {
	
	private ResizableImageView back;
	private String colorLetra;
	
	/**
	 * Package-private and assigned in onCreate; onResume and onPause reach the WebView through
	 * this field.
	 */
	WebView webViewId;
	ProgressBar progress;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instagram_webview);
		ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(InstagramVideoWebView.this, "configItems", MODE_PRIVATE);
		
		// getting data passed by the calling activity
		String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
		colorLetra = (String) getIntent().getSerializableExtra("color_letra");
		 
		ResizableImageView imagenFondo = (ResizableImageView) findViewById(R.id.fondo_pantalla);
		imagenFondo.loadUrl("file://"+getDir(getResources().getString(R.string.folder), MODE_PRIVATE)+fondoPantalla);
		RelativeLayout colorBarra = (RelativeLayout) findViewById(R.id.color_barra);
		// The stored bar color lacks the leading '#', so it is prefixed before Color.parseColor.
		colorBarra.setBackgroundColor(Color.parseColor("#"+complexPreferences.getString("color_barra")));
		final String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
		back = (ResizableImageView) findViewById(R.id.instagram_back);
		if(imagen_boton_atras.equals("")){
			back.setBackgroundResource(R.mipmap.backs);
		}
		else{
			back.loadUrl("file://"+getDir(getResources().getString(R.string.folder), MODE_PRIVATE)+imagen_boton_atras);	
		}
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed so the image and the back key close the screen the
				// same way.
				onBackPressed();
			}
		});
		
		
		TextView instagram_titulo = (TextView) findViewById(R.id.instagram_titulo);
		instagram_titulo.setText("Instagram Video");
		instagram_titulo.setTextColor(Color.parseColor("#"+colorLetra));
		
		
		progress = (ProgressBar) findViewById(R.id.progressBarfb);
		webViewId = (WebView) findViewById(R.id.webViewfb);
		final String url = (String) getIntent().getSerializableExtra("video");
		// JavaScript is enabled, and overview mode with a wide viewport scales the page to the
		// screen width; built-in zoom controls allow pinch zoom.
		webViewId.getSettings().setJavaScriptEnabled(true);
		webViewId.setBackgroundColor(Color.TRANSPARENT);
		webViewId.getSettings().setLoadWithOverviewMode(true);
		webViewId.getSettings().setUseWideViewPort(true);
		webViewId.getSettings().setBuiltInZoomControls(true);
		webViewId.getSettings().setPluginState(WebSettings.PluginState.ON);
		
		  // Setting a WebViewClient keeps navigation inside this WebView instead of handing links
		  // to an external browser.
		  webViewId.setWebViewClient(new WebViewClient(){

		      @Override
		      public void onPageStarted(WebView view, String url, Bitmap favicon) 
		      {
		          super.onPageStarted(view, url, favicon);
		   		  // The spinner is hidden as soon as a page starts loading, not when it finishes.
		   		  progress.setVisibility(View.GONE);
		      } 

		  });
		  
		  webViewId.loadUrl(url);
		
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Marks the app as active; onStop clears the same flag.
		SharedPreferences sp = getSharedPreferences("estado_app", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean("active", true);
		ed.commit(); 		 
	}
	
	@Override
	public void onResume()
	{
		super.onResume();	 
		// onResume and onPause are wrapped so a failure in the WebView is only logged and does not
		// crash the activity.
		try
		{
			webViewId.onResume();   
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		try
		{
			// Pausing the WebView stops its work while the activity is hidden.
			webViewId.onPause();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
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
	
	/**
	 * Finishes directly, so back never steps through the WebView's page history.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			finish();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
