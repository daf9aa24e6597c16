// Stand-in for Twitter Kit (compact tweet view): a TextView in the given style showing "name: text"; not the real SDK.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class CompactTweetView extends TextView {
    public CompactTweetView(Context context, Tweet tweet, int styleResId) {
        super(context, null, 0, styleResId);
        setText(tweet.user != null ? tweet.user.name + ": " + tweet.text : tweet.text);
    }
}
