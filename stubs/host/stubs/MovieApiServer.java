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
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MovieApiServer {
    public static final File DATA = new File("stubs/data/movies");

    @SuppressWarnings("unchecked")
    public static HttpServer start(int port) throws IOException {
        Map<String, Object> db = (Map<String, Object>) new Json(
                Files.readString(new File(DATA, "movies.json").toPath())).value();
        List<Map<String, Object>> movies = (List<Map<String, Object>>) db.get("movies");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (path.equals("/version")) {
                send(ex, "{\"status\":" + db.get("status") + "}");
            } else if (path.equals("/category") || path.equals("/search")) {
                String genre = q.getOrDefault("genre", "0");
                String key = q.getOrDefault("keyword", "").toLowerCase();
                int page = Integer.parseInt(q.getOrDefault("page", "1"));
                int count = Integer.parseInt(q.getOrDefault("count", "32"));
                String base = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/posters/";
                List<String> hits = new ArrayList<>();
                for (Map<String, Object> m : movies) {
                    if ((genre.equals("0") || ((List<Object>) m.get("genres")).contains(genre))
                            && ((String) m.get("name")).toLowerCase().contains(key)) {
                        hits.add("{\"id\":" + str(m.get("id")) + ",\"name\":" + str(m.get("name"))
                                + ",\"server\":" + str(m.get("server")) + ",\"image\":" + str(base + m.get("poster"))
                                + ",\"status\":" + str(m.get("status")) + "}");
                    }
                }
                int from = Math.min(hits.size(), Math.max(0, (page - 1) * count));
                int to = Math.min(hits.size(), from + count);
                send(ex, "{\"movies\":[" + String.join(",", hits.subList(from, to)) + "],\"hasMore\":" + (to < hits.size()) + "}");
            } else if (path.equals("/detail")) {
                Map<String, Object> m = movies.stream().filter(x -> x.get("id").equals(q.get("id"))).findFirst().orElse(null);
                if (m == null) {
                    empty(ex, 404);
                    return;
                }
                List<String> videos = new ArrayList<>();
                for (Object v : (List<Object>) m.get("videos")) {
                    videos.add("{\"name\":" + str(v) + "}");
                }
                send(ex, "{\"description\":" + str(m.get("description")) + ",\"info\":" + str(m.get("info"))
                        + ",\"videos\":[" + String.join(",", videos) + "]}");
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
        });
        server.start();
        return server;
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

    private static void send(HttpExchange ex, String payload) throws IOException {
        byte[] body = ("{\"data\":\"" + Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8))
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

    private static String str(Object v) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : String.valueOf(v).toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    /** Minimal JSON reader: objects to maps, arrays to lists, strings; numbers and literals kept as raw text. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        private char peek() {
            while (Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.charAt(i);
        }

        Object value() {
            char c = peek();
            if (c == '{' || c == '[') {
                Map<String, Object> map = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                for (i++; peek() != (c == '{' ? '}' : ']'); ) {
                    if (peek() == ',') {
                        i++;
                    } else if (c == '{') {
                        String k = (String) value();
                        peek();
                        i++; // ':'
                        map.put(k, value());
                    } else {
                        list.add(value());
                    }
                }
                i++;
                return c == '{' ? map : list;
            }
            StringBuilder b = new StringBuilder();
            if (c == '"') {
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\') {
                        d = s.charAt(++i);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (d == 'n' || d == 't') {
                            d = d == 'n' ? '\n' : '\t';
                        }
                    }
                    b.append(d);
                }
                i++;
                return b.toString();
            }
            while (",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                b.append(s.charAt(i++));
            }
            return b.toString();
        }
    }
}
