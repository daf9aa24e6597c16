// Stand-in helper for Twitter Kit: background HTTP GET, JSON parsing, main-thread delivery; not the real SDK.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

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

    /**
     * Fills only the id, the text and the user's name and picture address, unlike Twitter Kit,
     * whose tweet and user models carry many more fields.
     */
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

    /** The body as UTF-8; a status of 400 or more throws. */
    private static String read(String url) throws Exception {
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
