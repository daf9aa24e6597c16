// Stand-in for Google Maps (map UI settings); not the real SDK.
package com.google.android.gms.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled = true;

    UiSettings() { }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButtonEnabled = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButtonEnabled; }
}
