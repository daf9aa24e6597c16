package com.dorraRia.SitioWeb;

import android.app.Activity;

public class WebActivity extends Activity {
}
