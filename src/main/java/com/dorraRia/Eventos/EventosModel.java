package com.dorraRia.Eventos;

import org.json.JSONException;
import org.json.JSONObject;

public class EventosModel {



    private String titulo; //Titulo del evento
    private String descripcion; //Definicion del evento
    private String fecha; //Fecha para la posicion en el calendario
    private String coordenadas; //Coordenadas del evento
    private String webView; // String html corresponde a nuestra vista Web

    public String getDescripcion(){ return descripcion;}
    public String getTitulo(){ return titulo;}
    public String getFecha(){ return fecha;}
    public String getCoordenadas(){ return coordenadas;}
    public String getWebView(){return webView;}

    public EventosModel() {
    }



    public void parse(JSONObject obj) throws JSONException {

        if (obj.has("titulo")) {
            titulo = obj.getString("titulo");
        }
        if (obj.has("descripcion")) {
            descripcion = obj.getString("descripcion");
        }
        if (obj.has("fecha")) {
            fecha = obj.getString("fecha");
        }
        if (obj.has("coordenadas")) {
            coordenadas = obj.getString("coordenadas");
        }
        if (obj.has("html")) {
            webView = obj.getString("html");
        }
    }
}
