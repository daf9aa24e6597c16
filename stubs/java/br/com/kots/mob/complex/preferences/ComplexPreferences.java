// Stand-in for the ComplexPreferences library (not served): the SharedPreferences of that name.
package br.com.kots.mob.complex.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class ComplexPreferences {

    private final SharedPreferences preferences;

    private ComplexPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static ComplexPreferences getComplexPreferences(Context context, String name, int mode) {
        return new ComplexPreferences(context.getSharedPreferences(name, mode));
    }

    /** A missing key gives "". */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
