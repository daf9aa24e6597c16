package com.dorraRia.Youtube;

import android.app.Activity;

public class MainYoutube extends Activity {
}
