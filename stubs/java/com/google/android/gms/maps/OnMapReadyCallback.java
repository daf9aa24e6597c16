// Stand-in for Google Maps (map ready callback); not the real SDK.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
