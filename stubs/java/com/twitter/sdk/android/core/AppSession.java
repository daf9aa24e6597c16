// Stand-in for Twitter Kit (guest session); not the real SDK.
package com.twitter.sdk.android.core;

public class AppSession extends Session {
}
