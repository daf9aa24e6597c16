// Stand-in for Twitter Kit (session base type); not the real SDK.
package com.twitter.sdk.android.core;

public abstract class Session {
}
