// Stand-in for Twitter Kit (search result model); not the real SDK.
package com.twitter.sdk.android.core.models;

import java.util.List;

public class Search {
    public List<Tweet> tweets;
}
