package com.dorraRia.Biografia;

import android.app.Activity;

public class MainBiografia extends Activity {
}
