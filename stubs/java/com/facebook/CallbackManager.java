// Stand-in for the Facebook SDK (result routing): results arrive directly, so nothing is routed; not the real SDK.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }
            };
        }
    }
}
