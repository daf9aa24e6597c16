// Stand-in for Twitter Kit (core kit): guest sign-in asks the backend stand-in for a token with the app's key and secret; not the real SDK.
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

import java.net.URLEncoder;

public class TwitterCore extends Kit {
    private static volatile TwitterCore instance;
    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
        instance = this;
    }

    public static TwitterCore getInstance() {
        if (instance == null) throw new IllegalStateException("Start Fabric with a TwitterCore kit first");
        return instance;
    }

    /** A key and secret that the backend refuses make a failure. */
    public void logInGuest(Callback<AppSession> callback) {
        String url;
        try {
            url = "http://api.twitter.example/oauth2/token?key=" + URLEncoder.encode(authConfig.getConsumerKey(), "UTF-8")
                    + "&secret=" + URLEncoder.encode(authConfig.getConsumerSecret(), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Http.get(url, new Http.Parser<AppSession>() {
            @Override
            public AppSession parse(String body) { return new AppSession(); }
        }, callback);
    }
}
