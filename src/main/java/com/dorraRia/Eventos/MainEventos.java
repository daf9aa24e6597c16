package com.dorraRia.Eventos;

import android.app.Activity;

public class MainEventos extends Activity {
}
