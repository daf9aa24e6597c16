// Stand-in for Google Maps (placed marker): an empty handle; the map keeps the MarkerOptions; not the real SDK.
package com.google.android.gms.maps.model;

public class Marker {
}
