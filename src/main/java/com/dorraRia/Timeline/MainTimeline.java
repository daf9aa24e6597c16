package com.dorraRia.Timeline;

import android.app.Activity;

public class MainTimeline extends Activity {
}
