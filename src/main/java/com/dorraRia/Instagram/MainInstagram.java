package com.dorraRia.Instagram;

import android.app.Activity;

public class MainInstagram extends Activity {
}
