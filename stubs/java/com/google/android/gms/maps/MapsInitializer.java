// Stand-in for Google Maps (setup): nothing to set up; returns 0 (success); not the real SDK.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) { return 0; }
}
