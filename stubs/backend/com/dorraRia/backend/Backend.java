// Stand-in for the app's servers (a server): an HTTP server on 127.0.0.1 that the JVM's proxy
// setting points every http:// call at; it routes on host and path and keeps its data, read from
// stubs/backend/datos.json, in memory. Not the real service.
package com.dorraRia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {

    private static HttpServer servidor;
    /** The data file's content; handlers read and change it. */
    public static JSONObject datos;

    /** Starts the server once for this class loader and points http.proxyHost/Port at it. */
    public static synchronized void iniciar() throws Exception {
        if (servidor != null) {
            return;
        }
        datos = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/datos.json")), "UTF-8"));
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                atender(exchange);
            }
        });
        servidor.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
    }

    private static void atender(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> parametros = new HashMap<String, String>();
        leerParametros(uri.getRawQuery(), parametros);
        leerParametros(new String(leer(exchange.getRequestBody()), "UTF-8"), parametros);
        String ruta = uri.getHost() + uri.getPath();
        int codigo = 200;
        byte[] cuerpo;
        String tipo = "application/json; charset=utf-8";
        try {
            String respuesta = responder(exchange.getRequestMethod(), ruta, parametros);
            if (respuesta != null) {
                cuerpo = respuesta.getBytes("UTF-8");
            } else if (ruta.matches("(?i).*(\\.(png|jpe?g|gif)|/picture)$")) {
                cuerpo = Files.readAllBytes(Paths.get("stubs/backend/placeholder.png"));
                tipo = "image/png";
            } else {
                codigo = 404;
                cuerpo = "{}".getBytes("UTF-8");
            }
        } catch (Exception e) {
            codigo = 500;
            cuerpo = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", tipo);
        exchange.sendResponseHeaders(codigo, cuerpo.length);
        OutputStream salida = exchange.getResponseBody();
        salida.write(cuerpo);
        salida.close();
    }

    /** The body for a route, or null where this backend holds nothing there. */
    static synchronized String responder(String metodo, String ruta, Map<String, String> p) throws Exception {
        switch (ruta) {
            case "api.instagram.example/v1/users/self/media/recent":
                return instagram(p);
            case "api.twitter.example/1.1/search/tweets.json":
                return buscarTweets(p);
            default:
                return null;
        }
    }

    /** Tres publicaciones por pagina desde "desde"; la ultima pagina no trae next_url. */
    private static String instagram(Map<String, String> p) throws Exception {
        JSONObject instagram = datos.getJSONObject("instagram");
        if (!instagram.getString("token").equals(p.get("access_token"))) {
            return null;
        }
        JSONArray media = instagram.getJSONArray("media");
        int desde = p.containsKey("desde") ? Integer.parseInt(p.get("desde")) : 0;
        int hasta = Math.min(desde + 3, media.length());
        JSONArray data = new JSONArray();
        for (int i = desde; i < hasta; i++) {
            data.put(media.get(i));
        }
        JSONObject paginacion = new JSONObject();
        if (hasta < media.length()) {
            paginacion.put("next_url", "http://api.instagram.example/v1/users/self/media/recent?access_token=" + p.get("access_token") + "&desde=" + hasta);
        }
        return new JSONObject().put("pagination", paginacion).put("data", data).toString();
    }

    /** Los tweets cuyo texto tiene q, con id hasta max_id, del mas nuevo al mas viejo, a lo sumo count. */
    private static String buscarTweets(Map<String, String> p) throws Exception {
        JSONArray tweets = datos.getJSONArray("tweets");
        long maxId = p.containsKey("max_id") ? Long.parseLong(p.get("max_id")) : Long.MAX_VALUE;
        List<JSONObject> hallados = new ArrayList<JSONObject>();
        for (int i = 0; i < tweets.length(); i++) {
            JSONObject tweet = tweets.getJSONObject(i);
            if (tweet.getString("text").toLowerCase().contains(p.get("q").toLowerCase()) && tweet.getLong("id") <= maxId) {
                hallados.add(tweet);
            }
        }
        Collections.sort(hallados, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.optLong("id"), a.optLong("id"));
            }
        });
        return new JSONObject().put("statuses", new JSONArray(hallados.subList(0, Math.min(hallados.size(), Integer.parseInt(p.get("count")))))).toString();
    }

    private static void leerParametros(String texto, Map<String, String> parametros) throws IOException {
        if (texto == null || texto.isEmpty()) {
            return;
        }
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            if (igual > 0) {
                parametros.put(URLDecoder.decode(par.substring(0, igual), "UTF-8"), URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
            }
        }
    }

    private static byte[] leer(InputStream entrada) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int leidos;
        while ((leidos = entrada.read(buffer)) > 0) {
            bytes.write(buffer, 0, leidos);
        }
        return bytes.toByteArray();
    }
}
