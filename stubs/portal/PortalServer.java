// Stand-in for the IPTV portal server, which can't be reached from here: a small HTTP server on
// 127.0.0.1 that answers ApiClient's XOR-encoded JSON requests from a JSON data file. The app's
// own address is left as AppConfig builds it; runs and tests point the JVM's HTTP proxy
// (http.proxyHost / http.proxyPort) at this server, which answers the proxied POST itself, and
// answers every GET (icons, logos, posters) with one plain placeholder PNG.
package portal;

import com.jalroza.myhdiptv.AppConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class PortalServer {

    public static final String DATA_FILE = "stubs/portal/portal.json";
    private final JSONObject data;
    private final byte[] image = Files.readAllBytes(Paths.get("stubs/portal/placeholder.png"));
    private final HttpServer server;

    public PortalServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server and routes the JVM's plain HTTP traffic to it. */
    public PortalServer start() {
        server.start();
        return route();
    }

    /** Routes the JVM's plain HTTP traffic to this server. */
    public PortalServer route() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The reply last posted for a code id's message, or null. */
    public synchronized String reply(String codeId) {
        JSONObject message = data.optJSONObject("messages").optJSONObject(codeId);
        return message == null ? null : message.optString("reply", null);
    }

    private static String xor(String text) {
        char[] key = new AppConfig().getNumericCode().toCharArray();
        char[] out = text.toCharArray();
        for (int i = 0; i < out.length; i++) out[i] = (char) (out[i] ^ key[i % key.length]);
        return new String(out);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            send(exchange, 200, "image/png", image);
            return;
        }
        int status = 200;
        String body;
        try {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String json = null;
            for (String pair : form.split("&")) {
                if (pair.startsWith("json=")) json = URLDecoder.decode(pair.substring(5), "UTF-8");
            }
            if (!"POST".equals(exchange.getRequestMethod()) || json == null) throw new IllegalArgumentException("no json");
            body = xor(answer(new JSONObject(xor(json))).toString());
        } catch (IllegalArgumentException | JSONException ex) {
            status = 400;
            body = ex.getMessage();
        } catch (IllegalStateException ex) {
            status = 404;
            body = ex.getMessage();
        }
        send(exchange, status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object answer(JSONObject request) throws JSONException {
        switch (request.getString("mode")) {
            case "live_cat":
                return data.getJSONArray("live_categories");
            case "live_list":
                return data.getJSONArray("live_channels");
            case "movies_cat":
                int parent = request.getInt("parent");
                if (parent != 0) find(data.getJSONArray("movie_categories"), "id", parent);
                return select(data.getJSONArray("movie_categories"), "parent_id", parent);
            case "series_cat":
                return data.getJSONArray("series_categories");
            case "movies_list":
                int movieCategory = request.getInt("catid");
                find(data.getJSONArray("movie_categories"), "id", movieCategory);
                return select(data.getJSONArray("movies"), "category_id", movieCategory);
            case "series_list":
                int seriesCategory = request.getInt("catid");
                find(data.getJSONArray("series_categories"), "id", seriesCategory);
                JSONArray list = new JSONArray();
                JSONArray series = select(data.getJSONArray("series"), "category_id", seriesCategory);
                for (int i = 0; i < series.length(); i++) {
                    JSONObject info = series.getJSONObject(i).getJSONObject("info");
                    list.put(new JSONObject().put("id", info.get("id")).put("title", info.get("title"))
                            .put("icon", info.get("icon")));
                }
                return list;
            case "series_details":
                JSONObject found = null;
                JSONArray all = data.getJSONArray("series");
                for (int i = 0; i < all.length(); i++) {
                    JSONObject info = all.getJSONObject(i).getJSONObject("info");
                    if (info.getInt("id") == request.getInt("series_id")) found = all.getJSONObject(i);
                }
                if (found == null) throw new IllegalStateException("no series " + request.get("series_id"));
                return new JSONObject().put("info", found.get("info")).put("seasons", found.get("seasons"));
            case "osd":
                JSONObject message = data.getJSONObject("messages").optJSONObject(request.optString("code_id"));
                if (request.optInt("read") == 1) {
                    if (message == null) throw new IllegalStateException("no message");
                    message.put("read", true).put("reply", request.optString("reply"));
                    return new JSONObject().put("status", "ok");
                }
                boolean pending = message != null && !message.optBoolean("read");
                return new JSONObject().put("message", pending ? message.getString("message") : "");
            default:
                throw new IllegalArgumentException("unknown mode " + request.getString("mode"));
        }
    }

    private static JSONArray select(JSONArray items, String key, int value) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getInt(key) == value) out.put(items.get(i));
        }
        return out;
    }

    private static void find(JSONArray items, String key, int value) throws JSONException {
        if (select(items, key, value).length() == 0) throw new IllegalStateException("no " + key + " " + value);
    }
}
