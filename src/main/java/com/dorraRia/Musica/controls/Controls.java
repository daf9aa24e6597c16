package com.dorraRia.Musica.controls;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * El reproductor de la app: una sola cancion a la vez, que las otras pantallas pausan antes de
 * su propio contenido.
 */
public class Controls {

    private static MediaPlayer reproductor;

    public static void playControl(Context context, String url) throws IOException {
        if (reproductor != null) {
            reproductor.release();
        }
        reproductor = new MediaPlayer();
        reproductor.setAudioStreamType(AudioManager.STREAM_MUSIC);
        reproductor.setDataSource(context, android.net.Uri.parse(url));
        reproductor.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        reproductor.prepareAsync();
    }

    public static void pauseControl(Context context) {
        if (reproductor != null && reproductor.isPlaying()) {
            reproductor.pause();
        }
    }
}
