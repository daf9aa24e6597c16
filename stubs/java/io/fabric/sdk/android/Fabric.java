// Stand-in for the Fabric SDK (setup): keeps the context; the kits need no starting; not the real SDK.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static Context context;

    public static void with(Context context, Kit... kits) { Fabric.context = context; }
}
