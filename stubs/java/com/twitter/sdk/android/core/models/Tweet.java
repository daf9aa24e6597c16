// Stand-in for Twitter Kit (tweet model); not the real SDK.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public long id;
    public String text;
    public User user;
}
