/*
 * Holds one album read from a JSON object: id, name, photo count as text, premium flag and photo
 * URLs. parse sets only the fields whose keys are present, so an absent key leaves the previous
 * value, which is null or false on a new object.
 */
package com.dorraRia.FotosBackend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FotosBackendModel {
    //ITEMS DEL ALBUM//
    private String id_album;
    private String nombre;
    private String cantidad;
    private String[] fotos;
    private boolean isPremium;


    public String getId_album() {
        return id_album;
    }


    public String getNombre() {
        return nombre;
    }

    public String getCantidad() {
        return cantidad;
    }

    public String[] getFotos() {
        return fotos;
    }

    public void parse(JSONObject obj) throws JSONException {
        if(obj.has("id_album")){
            this.id_album = obj.getString("id_album");
        }
        if(obj.has("nombre")){
            this.nombre = obj.getString("nombre");
        }
        if(obj.has("cantidad")){
            this.cantidad = obj.getString("cantidad");
        }
        if (obj.has("premium")) {
            // Only the value 1 marks an album premium; 0 or 2 give false, and a non-numeric value
            // makes getInt throw.
            this.isPremium = obj.getInt("premium") == 1;
        }
        if (obj.has("fotos")) {
            //ARRAY FOTOS DEL ALBUM//
            JSONArray items = obj.getJSONArray("fotos");
            // Each entry must be an object with a "url" key. Array order is kept, so index 0 is
            // the cover the list adapter loads, and an empty JSON array yields a zero-length
            // array.
            this.fotos = new String[items.length()];
            for(int i = 0; i<items.length(); i++) {
                JSONObject fotoAlbum = items.getJSONObject(i);
                this.fotos[i] = fotoAlbum.getString("url");
            }

        }
    }

    public boolean isPremium() {
        return isPremium;
    }

    public void setPremium(boolean isPremium) {
        this.isPremium = isPremium;
    }

}
