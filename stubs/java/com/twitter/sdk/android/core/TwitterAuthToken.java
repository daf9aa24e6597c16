// Stand-in for Twitter Kit (user token): empty, as no credentials are sent; not the real SDK.
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
}
