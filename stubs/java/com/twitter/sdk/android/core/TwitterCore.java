// Stand-in for Twitter Kit (core kit): guest sign-in always succeeds; not the real SDK.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    private static volatile TwitterCore instance;

    public TwitterCore(TwitterAuthConfig authConfig) { instance = this; }

    public static TwitterCore getInstance() {
        if (instance == null) throw new IllegalStateException("Start Fabric with a TwitterCore kit first");
        return instance;
    }

    public void logInGuest(Callback<AppSession> callback) {
        Http.deliver(callback, new Result<AppSession>(new AppSession()), null);
    }
}
