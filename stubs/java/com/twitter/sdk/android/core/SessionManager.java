// Stand-in for Twitter Kit (session store): the session the login button signed in; not the real SDK.
package com.twitter.sdk.android.core;

public class SessionManager {
    private volatile TwitterSession activeSession;

    public TwitterSession getActiveSession() { return activeSession; }
    public void setActiveSession(TwitterSession session) { activeSession = session; }
}
