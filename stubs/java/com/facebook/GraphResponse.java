// Stand-in for the Facebook SDK (Graph API response): holds the parsed reply; not the real SDK.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) { this.jsonObject = jsonObject; }
    public JSONObject getJSONObject() { return jsonObject; }
}
