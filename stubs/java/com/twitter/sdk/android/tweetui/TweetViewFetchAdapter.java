// Stand-in for Twitter Kit (tweet list adapter): one view per held tweet; not the real SDK.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public abstract class TweetViewFetchAdapter<T extends View> extends BaseAdapter {
    private final Context context;
    private final List<Tweet> tweets = new ArrayList<>();

    public TweetViewFetchAdapter(Context context) { this.context = context; }

    public List<Tweet> getTweets() { return tweets; }
    @Override public int getCount() { return tweets.size(); }
    @Override public Tweet getItem(int position) { return tweets.get(position); }
    @Override public long getItemId(int position) { return tweets.get(position).id; }
    /**
     * Ignores convertView and builds a new view on every call, unlike Twitter Kit's adapter, which
     * reuses the recycled view.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) { return getTweetView(context, getItem(position)); }

    public abstract T getTweetView(Context context, Tweet tweet);
}
