// Stand-in for Twitter Kit (compact tweet view): a TextView showing "name: text", style ignored; not the real SDK.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class CompactTweetView extends TextView {
    public CompactTweetView(Context context, Tweet tweet, int styleResId) {
        super(context);
        setText(tweet.user != null ? tweet.user.name + ": " + tweet.text : tweet.text);
    }
}
