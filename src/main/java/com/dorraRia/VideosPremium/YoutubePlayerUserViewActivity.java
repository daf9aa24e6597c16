package com.dorraRia.VideosPremium;

import android.app.Activity;

public class YoutubePlayerUserViewActivity extends Activity {
}
