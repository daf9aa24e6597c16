/*
 * Reopens MainActivity with the screen code in the "pantalla" extra and finishes the caller for
 * codes "1" and "3"; "2" and unknown codes do nothing.
 */
package com.dorraRia.MainActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import br.com.kots.mob.complex.preferences.ComplexPreferences;

public class ActivitySelector {

    private ComplexPreferences complexPreferences;

    public ActivitySelector(Context contexto, String activity){
        Intent i = new Intent(contexto,MainActivity.class);
        switch(activity){
            case "1":
                i.putExtra("pantalla",activity);
                // The context must be an Activity, because finish is called on it right after the
                // launch.
                contexto.startActivity(i);
                ((Activity)contexto).finish();
                break;
            case "2":

                break;
            case "3":
                i.putExtra("pantalla",activity);
                contexto.startActivity(i);
                ((Activity)contexto).finish();
                break;
        }
    }
}
