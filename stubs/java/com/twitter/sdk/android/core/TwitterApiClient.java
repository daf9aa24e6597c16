// Stand-in for Twitter Kit (REST client): plain HTTP GETs to the backend stand-in; not the real SDK.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.models.Search;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.SearchService;
import com.twitter.sdk.android.core.services.StatusesService;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.List;

public class TwitterApiClient {
    private static final String API = "http://api.twitter.example/1.1/";

    public StatusesService getStatusesService() {
        return new StatusesService() {
            @Override
            public void userTimeline(Long userId, String screenName, Integer count, Long sinceId, Long maxId,
                    Boolean trimUser, Boolean excludeReplies, Boolean contributeDetails, Boolean includeRts,
                    Callback<List<Tweet>> cb) {
                // Unlike Twitter Kit, which signs each request with the session or guest token,
                // this stub sends no authorization and passes only user_id, ignoring count and the
                // other arguments.
                Http.get(API + "statuses/user_timeline.json?user_id=" + userId, new Http.Parser<List<Tweet>>() {
                    @Override
                    public List<Tweet> parse(String body) throws Exception { return Http.tweets(new JSONArray(body)); }
                }, cb);
            }
        };
    }

    public SearchService getSearchService() {
        return new SearchService() {
            @Override
            public void tweets(String q, String geocode, String lang, String locale, String resultType,
                    Integer count, String until, Long sinceId, Long maxId, Boolean includeEntities,
                    Callback<Search> cb) {
                String url;
                try {
                    url = API + "search/tweets.json?q=" + URLEncoder.encode(q, "UTF-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
                if (count != null) url += "&count=" + count;
                if (maxId != null && maxId > 0) url += "&max_id=" + maxId;
                Http.get(url, new Http.Parser<Search>() {
                    @Override
                    public Search parse(String body) throws Exception {
                        JSONArray statuses = new JSONObject(body).optJSONArray("statuses");
                        Search search = new Search();
                        search.tweets = Http.tweets(statuses != null ? statuses : new JSONArray());
                        return search;
                    }
                }, cb);
            }
        };
    }
}
