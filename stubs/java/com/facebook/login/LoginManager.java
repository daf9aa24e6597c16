// Stand-in for the Facebook SDK (login manager): keeps no session, so logOut does nothing; not the real SDK.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() { return INSTANCE; }
    public void logOut() { }
}
