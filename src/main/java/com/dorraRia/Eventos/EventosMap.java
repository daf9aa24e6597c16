/*
 * Shows an event's location on a full-screen map. onCreate styles the header from the
 * "configItems" preferences and the Intent extras, then takes the latitude and longitude strings
 * passed by EventosDetail and starts the MapView. When the map is ready, onMapReady parses those
 * strings, adds a marker titled Lugar and animates the camera to it at zoom 14. The activity
 * forwards its onCreate, onResume, onDestroy and onLowMemory calls to the MapView.
 */
package com.dorraRia.Eventos;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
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

public class EventosMap extends Activity implements OnMapReadyCallback{
    private ResizableImageView back;
    private String mLatitude;
    private String mLongitude;
    /**
     * Holds the GoogleMap once onMapReady delivers it, and stays null before that.
     */
    private GoogleMap map;
    // Google Map
    private MapView mapView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventos_map_layout);
        /* obtenemos las preferencias de configuracion */
        ComplexPreferences complexPreferences = ComplexPreferences.getComplexPreferences(this, "configItems", MODE_PRIVATE);
        String fondoPantalla = (String) getIntent().getSerializableExtra("fondo_pantalla");
        String colorLetra = (String) getIntent().getSerializableExtra("color_letra");

        /* seteo fondo de pantalla para la actividad */
        ResizableImageView imagenFondo = (ResizableImageView)findViewById(R.id.fondo_pantalla);
        // The background file name is appended straight onto the private directory path, with no
        // separator added.
        imagenFondo.loadUrl("file://"+getDir(getResources().getString(R.string.folder),MODE_PRIVATE)+fondoPantalla);
        /* seteo barra de opciones */
        RelativeLayout colorBarra = (RelativeLayout)findViewById(R.id.color_barra);
        colorBarra.setBackgroundColor(Color.parseColor("#"+complexPreferences.getString("color_barra")));
        /* seteo imagen del boton de regresar */
        String imagen_boton_atras = complexPreferences.getString("imagen_boton_atras");
        back = (ResizableImageView) findViewById(R.id.facebook_back);
        // With no custom back image configured, the bundled backs mipmap is used instead.
        if(imagen_boton_atras.equals("")) {
            back.setBackgroundResource(R.mipmap.backs);
        }else{
            back.loadUrl("file://"+getDir(getResources().getString(R.string.folder),MODE_PRIVATE)+imagen_boton_atras);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /* configuro el titulo */
        TextView yt_titulo = (TextView) findViewById(R.id.youtube_titulo);
        yt_titulo.setText("Lugar");
        yt_titulo.setTextColor(Color.parseColor("#"+colorLetra));

        // These extras are put by EventosDetail from its split coordinate string. They are
        // assigned before getMapAsync, so they are set by the time onMapReady reads them.
        mLatitude = (String) getIntent().getSerializableExtra("mLatitude");
        mLongitude = (String) getIntent().getSerializableExtra("mLongitude");

        mapView = (MapView) findViewById(R.id.mapview);
        // The saved state goes to the MapView before getMapAsync, as the map view requires.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // Initializes the Maps factories before the camera update and marker below are built.
        MapsInitializer.initialize(this);

        CameraUpdate cameraUpdate;
        // Text such as "10.5" parses to 10.5. A missing extra leaves the field null, and
        // parseDouble then throws NullPointerException.
        cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude)),14);

        map.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude))).title("Lugar"));
        // Animates the camera to the marker at zoom 14 instead of jumping straight there.
        map.animateCamera(cameraUpdate);
    }
}
