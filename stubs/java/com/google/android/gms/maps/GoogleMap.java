// Stand-in for Google Maps (map): keeps the markers and camera the app sets, for tests; not the real SDK.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap() { }

    public UiSettings getUiSettings() { return uiSettings; }
    public void setMyLocationEnabled(boolean enabled) { }
    public Marker addMarker(MarkerOptions options) { markers.add(options); return new Marker(); }
    public List<MarkerOptions> getMarkers() { return markers; }
    public void animateCamera(CameraUpdate update) { camera = update; }
    /** The last update given to animateCamera, or null. */
    public CameraUpdate getCamera() { return camera; }
}
