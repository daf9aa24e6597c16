// Stand-in for the Facebook SDK (setup): keeps the app context; not the real SDK.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) { applicationContext = context; }
}
