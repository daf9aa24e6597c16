package com.dorraRia.Spotify;

import android.app.Activity;

public class MainSpotify extends Activity {
}
