/*
 * Holds one module of the main menu as read from the configuration JSON: the segue that selects
 * the screen, its title, background image, link and premium flag.
 */
package com.dorraRia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Un modulo del menu principal: su segue, titulo, fondo de pantalla, enlace y si es premium.
 */
public class itemsModel {

    private String segue_id;
    private String titulo;
    private String fondo_pantalla;
    private String link;
    private boolean premium;

    public String getSegue_id() { return segue_id; }
    public String getTitulo() { return titulo; }
    public String getFondo_pantalla() { return fondo_pantalla; }
    public String getLink() { return link; }
    public boolean isPremium() { return premium; }

    /**
     * Each key is optional and only overwrites its field when present, so a fresh object keeps
     * null strings and premium false for missing keys, while a reused object keeps the old values.
     */
    public void parse(JSONObject obj) throws JSONException {
        if (obj.has("segue_id")) {
            segue_id = obj.getString("segue_id");
        }
        if (obj.has("titulo")) {
            titulo = obj.getString("titulo");
        }
        if (obj.has("fondo_pantalla")) {
            fondo_pantalla = obj.getString("fondo_pantalla");
        }
        if (obj.has("link")) {
            link = obj.getString("link");
        }
        if (obj.has("premium")) {
            // getBoolean throws JSONException if the value is neither a boolean nor the text
            // "true" or "false".
            premium = obj.getBoolean("premium");
        }
    }
}
