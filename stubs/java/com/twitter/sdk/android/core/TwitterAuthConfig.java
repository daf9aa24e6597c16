// Stand-in for Twitter Kit (app key and secret, unused as no credentials are sent); not the real SDK.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) { }
}
