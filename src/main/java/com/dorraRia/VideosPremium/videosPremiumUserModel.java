/*
 * Holds one premium video read from a JSON object: its YouTube id, title and thumbnail URL.
 */
package com.dorraRia.VideosPremium;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Un video premium: su id de YouTube, titulo y miniatura.
 */
public class videosPremiumUserModel {

    private String id_yt;
    private String titulo;
    private String miniatura;

    public String getId_yt() { return id_yt; }
    public String getTitulo() { return titulo; }
    public String getMiniatura() { return miniatura; }

    /**
     * All three keys are required: getString throws JSONException if a key is missing, and the
     * fields read before that key stay set.
     */
    public void parse(JSONObject obj) throws JSONException {
        id_yt = obj.getString("id_yt");
        titulo = obj.getString("titulo");
        miniatura = obj.getString("miniatura");
    }
}
