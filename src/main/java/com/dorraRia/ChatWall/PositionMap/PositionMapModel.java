/*
 * Holds one user's map entry read from a JSON object. parse copies each of the keys coordenadas,
 * idusuario, nombre and foto that is present into its field and leaves absent ones unchanged. The
 * getters just return those fields.
 */
package com.dorraRia.ChatWall.PositionMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionMapModel {

	private String nombre;
	private String foto;
	private String coordenadas;
	private String latitud;
	private String longitud;
	private String idusuario;

	public String getCoordenadas() {
		return coordenadas;
	}

	public String getIdusuario() {
		return idusuario;
	}

	public String getNombre() {
		return nombre;
	}

	public String getFoto() {
		return foto;
	}

	public String getLatitud() {
		return latitud;
	}

	public String getLongitud() {
		return longitud;
	}

	public void parse(JSONObject obj) throws JSONException {

		if (obj.has("coordenadas")) {
			// coordinates come as "latitude, longitude"
			this.coordenadas = obj.getString("coordenadas");
			this.latitud = coordenadas.substring(0, coordenadas.indexOf(","));
			// The +2 skips the comma and the single space after it: "12.5, -3.1" gives latitud
			// "12.5" and longitud "-3.1".
			this.longitud = coordenadas.substring(coordenadas.indexOf(",") + 2,
					coordenadas.length());
		}

		if (obj.has("idusuario")) {
			this.idusuario = obj.getString("idusuario");
		}

		if (obj.has("nombre")) {
			this.nombre = obj.getString("nombre");
		}

		if (obj.has("foto")) {
			this.foto = obj.getString("foto");
		}

	}
}
