// Stand-in for Twitter Kit (statuses API); not the real SDK.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

public interface StatusesService {
    /** GET statuses/user_timeline.json?user_id=...; the other parameters are ignored. */
    void userTimeline(Long userId, String screenName, Integer count, Long sinceId, Long maxId, Boolean trimUser,
            Boolean excludeReplies, Boolean contributeDetails, Boolean includeRts, Callback<List<Tweet>> cb);
}
