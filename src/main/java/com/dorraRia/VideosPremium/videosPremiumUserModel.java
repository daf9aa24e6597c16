package com.dorraRia.VideosPremium;

import org.json.JSONException;
import org.json.JSONObject;

public class videosPremiumUserModel {

    private String id_yt;

    public String getId_yt() {
        return id_yt;
    }

    public void parse(JSONObject obj) throws JSONException {
        if (obj.has("id_yt")) {
            id_yt = obj.getString("id_yt");
        }
    }
}
