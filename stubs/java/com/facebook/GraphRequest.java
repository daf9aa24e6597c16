// Stand-in for the Facebook SDK (Graph "me" request): plain HTTP GET to the backend stand-in; not the real SDK.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) { this.parameters = parameters; }

    /** Fetches on a background thread; reports on the main thread (a null object on failure). */
    public void executeAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object;
                try {
                    object = new JSONObject(get());
                } catch (Exception e) {
                    object = null;
                }
                final JSONObject result = object;
                // The response is always empty here, so failure shows only as a null object; the
                // SDK's response carries the error.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() { callback.onCompleted(result, new GraphResponse()); }
                });
            }
        }).start();
    }

    private String get() throws Exception {
        // Unlike the SDK, which calls the Graph API over HTTPS, this fetches from a fixed
        // plain-HTTP host.
        String url = "http://graph.facebook.example/me?access_token=" + URLEncoder.encode(accessToken.getToken(), "UTF-8");
        String fields = parameters.getString("fields");
        if (fields != null) url += "&fields=" + URLEncoder.encode(fields, "UTF-8");
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
