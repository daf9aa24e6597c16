package com.dorraRia.Twitter;

import android.app.Activity;

public class MainTwitter extends Activity {
}
