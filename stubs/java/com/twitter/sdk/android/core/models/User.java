// Stand-in for Twitter Kit (user model); not the real SDK.
package com.twitter.sdk.android.core.models;

public class User {
    public String name;
    public String profileImageUrl;
}
