/*
 * Shows a single event on its own screen. onCreate reads the event's date, coordinates, title,
 * description and html from the Intent extras, styles the header and date labels from the
 * "configItems" preferences, renders the html in a WebView and sets up an embedded square map. The
 * coordinate string is split into the mLatitude and mLongitude fields. onMapReady later parses
 * those fields to center and mark the map, and the location label forwards them to EventosMap.
 * onPause, onResume, onDestroy and onLowMemory pass their calls on to the MapView, and onStart and
 * onStop record whether the screen is visible in the "estado_app" preferences.
 */
package com.dorraRia.Eventos;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

import com.dorraRia.Afip.R;
import com.dorraRia.Util.ResizableImageView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventosDetail extends Activity implements OnMapReadyCallback {
    private ResizableImageView back;
    private int width;
    private int height;
    /**
     * Kept as the text split from the coordinates extra. They are set in onCreate and read later
     * by onMapReady and by the location label's click handler.
     */
    private String mLatitude;
    private String mLongitude;
    // Google Map
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_calendar_layout);

        /* obtenemos informacion del tamaño de la pantalla flexible de cualquier dispositivo */
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The width sizes the map below as a square as wide as the screen.
        width = size.x;
        height = size.y;
        /* obtenemos las preferencias de configuracion */
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
        // Extras are read as Serializable and cast to String, so a value of another type throws
        // ClassCastException.
        String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
        String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

        /* seteo fondo de pantalla para la actividad */
        ResizableImageView imagenFondo = (ResizableImageView)findViewById(R.id.fondo_pantalla);
        // The file name is appended directly to the app-private directory path with no separator
        // in between, so the stored name must carry its own.
        imagenFondo.loadUrl("file://"+getDir(getResources().getString(R.string.folder),MODE_PRIVATE)+fondoPantalla);
        /* seteo barra de opciones */
        RelativeLayout colorBarra = (RelativeLayout)findViewById(R.id.color_barra);
        // Preference colors are stored as hex without '#', so the prefix is added here; a
        // malformed value makes parseColor throw.
        colorBarra.setBackgroundColor(Color.parseColor("#"+complexPreferences.getString("color_barra")));
        /* seteo imagen del boton de regresar */
        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
        back = (ResizableImageView) findViewById(R.id.facebook_back);
        // When no custom back image is configured, the bundled backs mipmap is used as the
        // background instead of loading a file.
        if(imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        }else{
            back.loadUrl("file://"+getDir(getResources().getString(R.string.folder),MODE_PRIVATE)+imagen_boton_atras);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to the activity that started this one.
                finish();
            }
        });

        /* configuro el titulo */
        TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
        yt_titulo.setText("Evento");
        yt_titulo.setTextColor(Color.parseColor("#"+colorLetra));

        String fecha = (String) getIntent().getSerializableExtra("fecha");
        String coordenadas = (String) getIntent().getSerializableExtra("coordenadas");
        String titulo = (String) getIntent().getSerializableExtra("titulo");
        String descripcion = (String) getIntent().getSerializableExtra("descripcion");
        String webView = (String) getIntent().getSerializableExtra("webview");
        /*** Seteando colores en las vistas de cell de eventos ***/
        /* obtengo datos de las preferencias */
        String colorsecundario = complexPreferences.getString("color_secundario");


        TextView tv_ubicacion = (TextView) findViewById(R.id.tv_ubicacion);
        tv_ubicacion.setBackgroundColor(Color.parseColor("#"+colorsecundario));
        tv_ubicacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLatitude and mLongitude are read only when the label is tapped, which is after
                // onCreate has assigned them further down.
                Intent intent = new Intent(EventosDetail.this, EventosMap.class);
                intent.putExtra("mLatitude", mLatitude);
                intent.putExtra("mLongitude", mLongitude);
                intent.putExtra("color_letra", colorLetra);
                intent.putExtra("fondo_pantalla", fondoPantalla);
                startActivity(intent);
            }
        });


        Typeface eventos_letra = Typeface.createFromAsset(getResources().getAssets(), "eventos.otf");
        TextView titulos = (TextView)findViewById(R.id.eventos_titulo);
        TextView diatv = (TextView) findViewById(R.id.fechatv);
        diatv.setTypeface(eventos_letra);
        diatv.setBackgroundColor(Color.parseColor("#11FFFFFF"));
        TextView mestv = (TextView) findViewById(R.id.mestv);
        mestv.setTypeface(eventos_letra);
        mestv.setBackgroundResource(R.drawable.frame2);
        // Like the list row, this cast needs frame2 and frame to be shape drawables so that their
        // fill color can be set.
        GradientDrawable drawable = (GradientDrawable) mestv.getBackground();
        drawable.setColor(Color.parseColor("#" + colorsecundario));
        TextView horatv = (TextView) findViewById(R.id.horatv);
        horatv.setTypeface(eventos_letra);
        horatv.setBackgroundResource(R.drawable.frame);
        GradientDrawable drawable1 = (GradientDrawable) horatv.getBackground();
        drawable1.setColor(Color.parseColor("#11FFFFFF"));
        TextView descripciontv = (TextView) findViewById(R.id.eventos_lugar);
        WebView webViewtv = (WebView)findViewById(R.id.webViewtv);

        // las coordenadas llegan como "latitud, longitud"
        mLatitude = coordenadas.substring(0,coordenadas.indexOf(","));
        mLongitude = coordenadas.substring(coordenadas.indexOf(",")+2,coordenadas.length());
        /* seteo la vista del mapa */
            mapView = (MapView) findViewById(R.id.mapview);
                // Height and width both take the screen width, which makes the map square. This is
                // set in onCreate, before the first layout pass.
                mapView.getLayoutParams().height = width;
                mapView.getLayoutParams().width = width;
                // The MapView must get onCreate with the saved state before getMapAsync.
                // onMapReady then runs once the map is available, after the coordinate fields are
                // set.
                mapView.onCreate(savedInstanceState);
                mapView.getMapAsync(this);
        webViewtv.setBackgroundColor(Color.TRANSPARENT); //setteo color de fondo transparente
        webViewtv.getSettings().setJavaScriptEnabled(true); //Habilito JS
        webViewtv.loadUrl("www.sitio.example");
        webViewtv.getSettings().setLoadWithOverviewMode(true);
        webViewtv.getSettings().setUseWideViewPort(true);
        webViewtv.getSettings().setBuiltInZoomControls(true);
        webViewtv.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Renders the html extra as UTF-8 text/html content with no base URL. The settings above
        // are applied before this load, so they govern how it displays.
        webViewtv.loadDataWithBaseURL(null, webView, "text/html", "utf-8", null);



        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        // Uses the same yyyy-MM-dd HH:mm:ss pattern as the list rows; a fecha extra in any other
        // shape throws here and the screen fails to open.
        DateTime date = DateTime.parse(fecha, fmt);
        diatv.setText(""+date.getDayOfMonth());
        // Uses the same 1-based month mapping as the list row, from ENE for 1 to DIC for 12.
        switch (date.getMonthOfYear()){
            case 1:  mestv.setText("ENE");
                break;
            case 2:  mestv.setText("FEB");
                break;
            case 3:  mestv.setText("MAR");
                break;
            case 4:  mestv.setText("ABR");
                break;
            case 5:  mestv.setText("MAY");
                break;
            case 6:  mestv.setText("JUN");
                break;
            case 7:  mestv.setText("JUL");
                break;
            case 8:  mestv.setText("AGO");
                break;
            case 9:  mestv.setText("SEP");
                break;
            case 10:  mestv.setText("OCT");
                break;
            case 11:  mestv.setText("NOV");
                break;
            case 12:  mestv.setText("DIC");
                break;
        }

        String minutosTraidos;
        // Only the minutes are padded, so hour 7 and minute 3 show as 7:03.
        if(date.getMinuteOfHour() < 10){
            minutosTraidos = "0"+Integer.toString(date.getMinuteOfHour());
        }else{
            minutosTraidos = Integer.toString(date.getMinuteOfHour());
        }
        horatv.setText(""+date.getHourOfDay()+":"+minutosTraidos);

        // These labels get fixed white text, while the list row leaves text colors to its layout.
        horatv.setTextColor(Color.parseColor("#FFFFFF"));
        diatv.setTextColor(Color.parseColor("#FFFFFF"));
        mestv.setTextColor(Color.parseColor("#FFFFFF"));

        titulos.setText(titulo);
        titulos.setTextColor(Color.parseColor("#FFFFFF"));
        descripciontv.setText(descripcion);
        descripciontv.setTextColor(Color.parseColor("#FFFFFF"));

    }


    @Override
    protected void onStart()
    {
        super.onStart();
        SharedPreferences sp;
        SharedPreferences.Editor ed;
        // commit writes synchronously, and onStop writes false to the same key, so active is true
        // only between onStart and onStop.
        sp = getSharedPreferences("estado_app", Activity.MODE_PRIVATE);
        ed = sp.edit();

        ed.putBoolean("active", true);
        ed.commit();
    }
    @Override
    protected void onPause(){
        super.onPause();
        // Forwarded so the embedded map pauses along with the activity.
        mapView.onPause();
    }
    @Override
    protected void onStop(){
        super.onStop();
        SharedPreferences sp;
        SharedPreferences.Editor ed;
        sp = getSharedPreferences("estado_app", Activity.MODE_PRIVATE);
        ed = sp.edit();

        ed.putBoolean("active", false);
        ed.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the map release its resources when the activity is destroyed.
        mapView.onDestroy();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // setMyLocationEnabled needs a granted location permission, so it is called only when fine
        // or coarse location is granted; the call keeps the my-location layer off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(false);
        }

        // Initializes the Maps factories before CameraUpdateFactory and MarkerOptions are used
        // below.
        MapsInitializer.initialize(this);

        CameraUpdate cameraUpdate;
        // Centers the map on the event's point at zoom level 14. Coordinate text that is not
        // numeric makes parseDouble throw NumberFormatException.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude)),14);

        googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude))).title("Lugar"));
        // Animates the camera to the target rather than jumping straight to it.
        googleMap.animateCamera(cameraUpdate);

    }
}
