package com.dorraRia.Musica.controls;

import android.content.Context;

public class Controls {
    public static void pauseControl(Context context) {
    }
}
