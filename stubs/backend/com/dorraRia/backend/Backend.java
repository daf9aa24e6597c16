// Stand-in for the app's servers (a server): an HTTP server on 127.0.0.1 that the JVM's proxy
// setting points every http:// call at, and the same over TLS behind a CONNECT proxy for https://
// calls, with a certificate made at start that only this JVM trusts; it routes on host and path
// and keeps its data, read from stubs/backend/datos.json, in memory. Not the real service.
package com.dorraRia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class Backend {

    private static HttpServer servidor;
    /** The data file's content; handlers read and change it. */
    public static JSONObject datos;

    /** Starts the servers once for this class loader and points http(s).proxyHost/Port at them. */
    public static synchronized void iniciar() throws Exception {
        if (servidor != null) {
            return;
        }
        datos = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/datos.json")), "UTF-8"));
        HttpHandler manejador = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                atender(exchange);
            }
        };
        servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servidor.createContext("/", manejador);
        servidor.start();
        SSLContext tls = contextoTls();
        HttpsServer seguro = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        seguro.setHttpsConfigurator(new HttpsConfigurator(tls));
        seguro.createContext("/", manejador);
        seguro.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunel(seguro.getAddress().getPort())));
        System.setProperty("http.nonProxyHosts", "");
    }

    /** A new key and self-signed certificate (made with the JDK's keytool) for the https:// hosts, trusted here alone. */
    private static SSLContext contextoTls() throws Exception {
        File almacen = File.createTempFile("backend", ".p12");
        almacen.delete();
        almacen.deleteOnExit();
        char[] clave = "backend".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
                "-alias", "backend", "-dname", "CN=backend", "-ext", "san=dns:contact.example", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", almacen.getPath(), "-storepass", "backend").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore llaves = KeyStore.getInstance("PKCS12");
        try (InputStream entrada = new FileInputStream(almacen)) {
            llaves.load(entrada, clave);
        }
        KeyManagerFactory claves = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        claves.init(llaves, clave);
        TrustManagerFactory confianza = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        confianza.init(llaves);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(claves.getKeyManagers(), confianza.getTrustManagers(), null);
        return tls;
    }

    /** A CONNECT proxy on a free port that joins each client, whatever host it names, to the TLS server's port. */
    private static int tunel(final int puertoTls) throws IOException {
        final ServerSocket escucha = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        hilo(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        final Socket cliente = escucha.accept();
                        hilo(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    InputStream entrada = cliente.getInputStream();
                                    // The CONNECT request's head ends at the first empty line.
                                    for (int fin = 0, b; fin < 4 && (b = entrada.read()) >= 0; ) {
                                        fin = b == '\r' || b == '\n' ? fin + 1 : 0;
                                    }
                                    cliente.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("US-ASCII"));
                                    Socket destino = new Socket("127.0.0.1", puertoTls);
                                    copiar(destino, cliente);
                                    copiar(cliente, destino);
                                } catch (IOException e) {
                                    cerrar(cliente);
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    cerrar(escucha);
                }
            }
        });
        return escucha.getLocalPort();
    }

    /** Copies what arrives on de to a until either side closes, then closes both. */
    private static void copiar(final Socket de, final Socket a) {
        hilo(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream entrada = de.getInputStream();
                    OutputStream salida = a.getOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int leidos; (leidos = entrada.read(buffer)) > 0; ) {
                        salida.write(buffer, 0, leidos);
                        salida.flush();
                    }
                } catch (IOException e) {
                    // the other side closed
                } finally {
                    cerrar(de);
                    cerrar(a);
                }
            }
        });
    }

    private static void hilo(Runnable tarea) {
        Thread hilo = new Thread(tarea);
        hilo.setDaemon(true);
        hilo.start();
    }

    private static void cerrar(java.io.Closeable cerrable) {
        try {
            cerrable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void atender(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> parametros = new HashMap<String, String>();
        leerParametros(uri.getRawQuery(), parametros);
        leerParametros(new String(leer(exchange.getRequestBody()), "UTF-8"), parametros);
        // Proxied http:// calls name the host in the URI; https:// calls through the tunnel, in Host.
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String ruta = host + uri.getPath();
        int codigo = 200;
        byte[] cuerpo;
        String tipo = "application/json; charset=utf-8";
        try {
            String respuesta = responder(ruta, parametros);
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
    static synchronized String responder(String ruta, Map<String, String> p) throws Exception {
        switch (ruta) {
            case "contact.example/AppsCreator/web_service/enviarMailContacto.php":
                if (!p.get("correoRemitente").contains("@")) {
                    return "{\"status\":\"false\"}";
                }
                datos.getJSONArray("correos").put(new JSONObject(p));
                return "{\"status\":\"true\"}";
            case "backend.banda.example/videos/premium":
                return paginaDeVideos(p);
            case "backend.banda.example/musica/canciones":
                return new JSONObject().put("canciones", filtrar("canciones", p, "bundle_id", "premium")).toString();
            case "backend.banda.example/fotos/albumes":
                return delBundle("albumes", "albums", p);
            case "backend.banda.example/eventos":
                return delBundle("eventos", "eventos", p);
            case "chat.banda.example/usuarios/registro":
                return registrarChat(p, p.containsKey("social_id"));
            case "chat.banda.example/usuarios/anonimo":
                return registrarChat(p, p.containsKey("bundle_id"));
            case "chat.banda.example/usuarios/estado": {
                JSONObject usuario = datos.getJSONObject("chat").getJSONObject("usuarios").optJSONObject(p.get("id"));
                return usuario == null ? null : new JSONObject().put("disabled", usuario.getInt("disabled")).toString();
            }
            case "chat.banda.example/mensajes": {
                JSONObject chat = datos.getJSONObject("chat");
                JSONArray sala = chat.getJSONObject("mensajes").getJSONArray(p.get("sala")), lista = new JSONArray();
                for (int i = 0; i < sala.length(); i++) {
                    JSONObject autor = chat.getJSONObject("usuarios").getJSONObject(sala.getJSONObject(i).getString("id"));
                    lista.put(new JSONObject().put("nombre", autor.optString("nombre", "Anónimo")).put("foto", autor.optString("image"))
                            .put("texto", sala.getJSONObject(i).getString("texto")));
                }
                return new JSONObject().put("mensajes", lista).toString();
            }
            case "chat.banda.example/mensajes/nuevo":
                datos.getJSONObject("chat").getJSONObject("mensajes").getJSONArray(p.get("sala")).put(new JSONObject().put("id", p.get("id")).put("texto", p.get("texto")));
                return "{\"status\":\"true\"}";
            // Twitter's token endpoint takes the key and secret as HTTP Basic credentials with
            // grant_type=client_credentials and answers bad ones with an error. This stub instead
            // reads plain key and secret parameters, ignores grant_type, and returns null on a
            // mismatch, which atender turns into a 404 with {}.
            case "api.twitter.example/oauth2/token": {
                JSONObject app = datos.getJSONObject("app_twitter");
                boolean valida = app.getString("key").equals(p.get("key")) && app.getString("secret").equals(p.get("secret"));
                return valida ? new JSONObject().put("token_type", "bearer").put("access_token", "invitado-" + p.get("key")).toString() : null;
            }
            case "api.twitter.example/1.1/statuses/user_timeline.json": {
                JSONArray timeline = datos.getJSONObject("timelines").optJSONArray(p.get("user_id"));
                return timeline == null ? null : timeline.toString();
            }
            case "graph.facebook.example/me": {
                JSONObject perfil = datos.getJSONObject("perfiles_facebook").optJSONObject(p.get("access_token").replaceFirst("^token-", ""));
                return perfil == null ? null : perfil.toString();
            }
            case "api.instagram.example/v1/users/self/media/recent":
                return instagram(p);
            case "api.twitter.example/1.1/search/tweets.json":
                return buscarTweets(p);
            default:
                return null;
        }
    }

    /** The entries of that data list whose named fields equal the request's parameters. */
    static JSONArray filtrar(String lista, Map<String, String> p, String... campos) throws Exception {
        JSONArray todos = datos.getJSONArray(lista);
        JSONArray elegidos = new JSONArray();
        for (int i = 0; i < todos.length(); i++) {
            boolean coincide = true;
            for (String campo : campos) {
                coincide &= todos.getJSONObject(i).optString(campo).equals(p.get(campo));
            }
            if (coincide) {
                elegidos.put(todos.getJSONObject(i));
            }
        }
        return elegidos;
    }

    /** Up to 20 premium videos of the bundle after next_id, with the last one's id as next_id. */
    private static String paginaDeVideos(Map<String, String> p) throws Exception {
        JSONArray videos = filtrar("videos_premium", p, "bundle_id");
        JSONArray pagina = new JSONArray();
        int desde = p.containsKey("next_id") ? Integer.parseInt(p.get("next_id")) : 0;
        for (int i = 0; i < videos.length() && pagina.length() < 20; i++) {
            if (videos.getJSONObject(i).getInt("id") > desde) {
                pagina.put(videos.getJSONObject(i));
            }
        }
        int ultimo = pagina.length() > 0 ? pagina.getJSONObject(pagina.length() - 1).getInt("id") : desde;
        return new JSONObject().put("cantidad", String.valueOf(pagina.length())).put("next_id", String.valueOf(ultimo)).put("videos", pagina).toString();
    }

    /** {status, clave: the items of datos[lista] with p's bundle_id}: status "false" when none; {} without that list. */
    private static String delBundle(String lista, String clave, Map<String, String> p) throws Exception {
        if (!datos.has(lista)) {
            return "{}";
        }
        JSONArray items = filtrar(lista, p, "bundle_id");
        return new JSONObject().put("status", String.valueOf(items.length() > 0)).put(clave, items).toString();
    }

    /** A new chat user from the posted fields; refused ("false") where ok is false. */
    private static String registrarChat(Map<String, String> p, boolean ok) throws Exception {
        if (!ok) {
            return "{\"status\":\"false\",\"id\":\"\"}";
        }
        JSONObject chat = datos.getJSONObject("chat");
        String id = "u" + (chat.getJSONObject("usuarios").length() + 1);
        chat.getJSONObject("usuarios").put(id, new JSONObject().put("nombre", p.get("nombre")).put("image", p.get("url")).put("disabled", 0));
        return new JSONObject().put("status", "true").put("id", id).toString();
    }

    /** Tres publicaciones por pagina desde "desde"; la ultima pagina no trae next_url. */
    private static String instagram(Map<String, String> p) throws Exception {
        JSONObject instagram = datos.getJSONObject("instagram");
        // A wrong token gives null and so a 404 with {}, where Instagram's API answered an invalid
        // token with a 400 and an error object.
        if (!instagram.getString("token").equals(p.get("access_token"))) {
            return null;
        }
        JSONArray media = instagram.getJSONArray("media");
        // Pages here are a fixed three posts from an offset named desde, carried inside next_url,
        // and any count parameter is ignored. Instagram's API paged by a max_id cursor and
        // accepted count.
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
        // A missing count makes parseInt throw, and the request gets a 500, where Twitter's search
        // defaults to 15 results.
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
