package com.dorraRia.Primera;

import android.app.Activity;

public class MainPrimera extends Activity {
}
