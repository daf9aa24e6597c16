package com.dorraRia.ChatWall.Chat;

import android.app.Activity;

public class MainChat extends Activity {
}
