// Stand-in for Google Maps (camera move): a target and a zoom level; not the real SDK.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) { this.target = target; this.zoom = zoom; }
    public LatLng getTarget() { return target; }
    public float getZoom() { return zoom; }
}
