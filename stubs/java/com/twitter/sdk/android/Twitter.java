// Stand-in for Twitter Kit (main kit): the signed-in session and API clients; not the real SDK.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    private static final SessionManager SESSION_MANAGER = new SessionManager();

    public Twitter(TwitterAuthConfig authConfig) { }
    public static SessionManager getSessionManager() { return SESSION_MANAGER; }
    public static TwitterApiClient getApiClient() { return new TwitterApiClient(); }
    /** No credentials are sent, so the session is unused. */
    public static TwitterApiClient getApiClient(Session session) { return new TwitterApiClient(); }
}
