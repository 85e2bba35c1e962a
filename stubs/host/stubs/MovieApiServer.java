// Stand-in for the movie API (host side): pages, filters and describes movies read from stubs/data/movies.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MovieApiServer {
    public static final File DATA = new File("stubs/data/movies");

    public static HttpServer start(int port) throws IOException {
        JSONObject db;
        try {
            db = new JSONObject(Files.readString(new File(DATA, "movies.json").toPath()));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                handle(ex, db);
            } catch (JSONException e) {
                empty(ex, 500);
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex, JSONObject db) throws IOException, JSONException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JSONArray movies = db.getJSONArray("movies");
        if (path.equals("/version")) {
            send(ex, new JSONObject().put("status", db.getInt("status")));
        } else if (path.equals("/category") || path.equals("/search")) {
            String genre = q.getOrDefault("genre", "0");
            String key = q.getOrDefault("keyword", "").toLowerCase();
            int page = Integer.parseInt(q.getOrDefault("page", "1"));
            int count = Integer.parseInt(q.getOrDefault("count", "32"));
            String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/posters/";
            JSONArray hits = new JSONArray();
            for (int i = 0; i < movies.length(); i++) {
                JSONObject m = movies.getJSONObject(i);
                // Genres listed as strings are matched as an exact quoted token in the serialized
                // array, so genre 1 does not match 12; genre 0 turns the filter off.
                if ((genre.equals("0") || m.getJSONArray("genres").toString().contains("\"" + genre + "\""))
                        && m.getString("name").toLowerCase().contains(key)) {
                    hits.put(new JSONObject().put("id", m.getString("id")).put("name", m.getString("name"))
                            .put("server", m.getString("server")).put("image", base + m.getString("poster"))
                            .put("status", m.getString("status")));
                }
            }
            // Pages are 1-based and page 0 or below acts as page 1; with 40 hits and count 32,
            // page 2 gives hits 32 to 39 and hasMore false.
            int from = Math.min(hits.length(), Math.max(0, (page - 1) * count));
            int to = Math.min(hits.length(), from + count);
            JSONArray pageItems = new JSONArray();
            for (int i = from; i < to; i++) {
                pageItems.put(hits.get(i));
            }
            send(ex, new JSONObject().put("movies", pageItems).put("hasMore", to < hits.length()));
        } else if (path.equals("/detail")) {
            for (int i = 0; i < movies.length(); i++) {
                JSONObject m = movies.getJSONObject(i);
                if (m.getString("id").equals(q.get("id"))) {
                    JSONArray videos = new JSONArray();
                    for (int v = 0; v < m.getJSONArray("videos").length(); v++) {
                        videos.put(new JSONObject().put("name", m.getJSONArray("videos").getString(v)));
                    }
                    send(ex, new JSONObject().put("description", m.getString("description"))
                            .put("info", m.getString("info")).put("videos", videos));
                    return;
                }
            }
            empty(ex, 404);
        } else if (path.startsWith("/posters/") && new File(DATA, path).isFile()) {
            byte[] png = Files.readAllBytes(new File(DATA, path).toPath());
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
        } else {
            empty(ex, 404);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String part : raw.split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    q.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, JSONObject payload) throws IOException {
        // Every payload is wrapped as a data field holding base64 of the JSON text, so clients
        // decode before parsing; errors use bare status codes instead.
        byte[] body = ("{\"data\":\"" + Base64.getEncoder().encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8))
                + "\"}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void empty(HttpExchange ex, int status) throws IOException {
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }
}
