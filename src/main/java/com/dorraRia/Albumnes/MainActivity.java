package com.dorraRia.Albumnes;

import android.app.Activity;

public class MainActivity extends Activity {
}
