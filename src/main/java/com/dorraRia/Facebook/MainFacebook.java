package com.dorraRia.Facebook;

import android.app.Activity;

public class MainFacebook extends Activity {
}
