// Stand-in for Twitter Kit (user session): the signed-in user's id; not the real SDK.
package com.twitter.sdk.android.core;

public class TwitterSession extends Session {
    private final long userId;
    private final TwitterAuthToken authToken = new TwitterAuthToken();

    public TwitterSession(long userId) { this.userId = userId; }
    public long getUserId() { return userId; }
    public TwitterAuthToken getAuthToken() { return authToken; }
}
