// Stand-in for Google Maps (map UI settings); not the real SDK.
package com.google.android.gms.maps;

public class UiSettings {

    UiSettings() { }

    public void setMyLocationButtonEnabled(boolean enabled) { }
}
