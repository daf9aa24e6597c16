// Stand-in for Twitter Kit (search API); not the real SDK.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Search;

public interface SearchService {
    /** GET search/tweets.json with q, count and max_id (when above 0); the other parameters are ignored. */
    void tweets(String q, String geocode, String lang, String locale, String resultType, Integer count,
            String until, Long sinceId, Long maxId, Boolean includeEntities, Callback<Search> cb);
}
