package com.dorraRia.Musica;

import android.app.Activity;

public class MainMusica extends Activity {
}
