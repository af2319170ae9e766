package imageservice;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the image and video search web service, which can't be had here: a small HTTP
 * server on loopback over a local catalog, a folder of media files with an index.json of
 * entries {file, kind ("image" or "video"), tags, user, likes, favorites}.
 *
 * GET /api/?q=words|category=name&page=N&per_page=N searches the images, /api/videos/ the videos
 * (an entry matches when its tags hold every word); GET /files/NAME serves a file.
 *
 * Start: java -cp target/classes:GSON_JAR imageservice.ImageServiceStandIn CATALOG_DIR PORT
 */
public final class ImageServiceStandIn {

    static final class Entry {
        String file;
        String kind;
        String tags;
        String user;
        int likes;
        int favorites;
    }

    private final File catalog;
    private final List<Entry> entries;
    private final HttpServer server;

    public ImageServiceStandIn(File catalog, int port) throws IOException {
        this.catalog = catalog;
        try (Reader reader = Files.newBufferedReader(new File(catalog, "index.json").toPath())) {
            entries = new Gson().fromJson(reader, new TypeToken<List<Entry>>() { }.getType());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/videos/", exchange -> search(exchange, "video"));
        server.createContext("/api/", exchange -> search(exchange, "image"));
        server.createContext("/files/", this::serveFile);
        server.start();
    }

    /** The base URL the app's client is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange, String kind) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String words = query.containsKey("q") ? query.get("q") : query.getOrDefault("category", "");
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "20"));
        List<Entry> matches = new ArrayList<>();
        for (Entry entry : entries) {
            if (entry.kind.equals(kind) && matches(entry, words)) {
                matches.add(entry);
            }
        }
        List<Map<String, Object>> hits = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(matches.size(), page * perPage); i++) {
            hits.add(hit(matches.get(i), entries.indexOf(matches.get(i)) + 1));
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("total", matches.size());
        body.put("totalHits", matches.size());
        body.put("hits", hits);
        send(exchange, 200, "application/json", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static boolean matches(Entry entry, String words) {
        String tags = entry.tags.toLowerCase(Locale.ROOT);
        for (String word : words.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
            if (!word.isEmpty() && !tags.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> hit(Entry entry, int id) {
        String url = baseUrl() + "files/" + entry.file;
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("id", id);
        hit.put("tags", entry.tags);
        hit.put("user", entry.user);
        hit.put("userImageURL", url);
        hit.put("likes", entry.likes);
        hit.put("favorites", entry.favorites);
        if (entry.kind.equals("video")) {
            Map<String, Object> videos = new HashMap<>();
            videos.put("download", singletonUrl(url));
            videos.put("stream", singletonUrl(url));
            hit.put("videos", videos);
        } else {
            hit.put("webformatURL", url);
            hit.put("largeImageURL", url);
        }
        return hit;
    }

    private static Map<String, Object> singletonUrl(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        return map;
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = new File(catalog, name);
        if (name.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".gif") ? "image/gif" : "image/png";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        ImageServiceStandIn standIn = new ImageServiceStandIn(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("image service stand-in at " + standIn.baseUrl());
    }
}
