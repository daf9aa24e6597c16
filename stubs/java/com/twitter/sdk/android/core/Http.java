// Stand-in helper for Twitter Kit: background HTTP GET, JSON parsing, main-thread delivery; not the real SDK.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

final class Http {
    interface Parser<T> {
        T parse(String body) throws Exception;
    }

    /** GETs url on a background thread; any non-2xx status or exception becomes failure(). */
    static <T> void get(final String url, final Parser<T> parser, final Callback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(callback, new Result<T>(parser.parse(read(url))), null);
                } catch (Exception e) {
                    deliver(callback, null, new TwitterException("GET " + url + " failed: " + e, e));
                }
            }
        }).start();
    }

    static <T> void deliver(final Callback<T> callback, final Result<T> result, final TwitterException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) callback.failure(error);
                else callback.success(result);
            }
        });
    }

    static List<Tweet> tweets(JSONArray array) {
        List<Tweet> tweets = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            Tweet tweet = new Tweet();
            tweet.id = json.optLong("id");
            tweet.text = json.optString("text", null);
            JSONObject user = json.optJSONObject("user");
            if (user != null) {
                tweet.user = new User();
                tweet.user.name = user.optString("name", null);
                tweet.user.profileImageUrl = user.optString("profile_image_url", null);
            }
            tweets.add(tweet);
        }
        return tweets;
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) throw new TwitterException("HTTP " + connection.getResponseCode());
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
