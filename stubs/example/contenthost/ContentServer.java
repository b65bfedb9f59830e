// Stand-in for the content API at api.content-host.example, which can't be had here: an HTTP server
// on 127.0.0.1 that the app reaches through the http.proxyHost and http.proxyPort settings. It
// answers each query from content.json beside it by the query's rule.
package example.contenthost;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {

    /** Serves the API on 127.0.0.1 at the port of the http.proxyPort setting. */
    public static HttpServer start() throws IOException {
        JSONObject content;
        try {
            content = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/example/contenthost/content.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            try {
                URI uri = exchange.getRequestURI();
                body = new JSONObject().put("BENKKSTUDIO", new JSONArray(answer(content, uri.getPath(), uri.getRawQuery())))
                        .toString().getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    static List<JSONObject> answer(JSONObject content, String path, String query) throws JSONException {
        String[] keyValue = (query == null ? "" : query).split("=", 2);
        String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "";
        boolean manga = path.equals("/anime/komik/api.php");
        if (!manga && !path.equals("/anime/api.php")) {
            return new ArrayList<>();
        }
        JSONArray array = content.getJSONArray(manga ? "manga" : "anime");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        switch ((manga ? "manga " : "anime ") + keyValue[0]) {
            case "anime cat_list": return sorted(rows, "cid", true);
            case "anime cat_list_genre": return having(rows, "gen_names", value);
            case "anime cat_list_ongoing": return having(rows, "anime_status", "Ongoing");
            case "anime action": return having(rows, "gen_names", "Action");
            case "anime movie": return having(rows, "gen_names", "Movie");
            case "anime best_rated": return sorted(rows, "rating", true);
            case "anime anime_list": return sorted(rows, "category_name", false);
            case "manga manga_best_rate": return sorted(rows, "rating", true);
            case "manga manga_latest": return sorted(rows, "mid", true);
            case "manga manga_popular": return sorted(rows, "total_views", true);
            case "manga manga_genre": return having(rows, "gen_names", value);
            case "manga manga_list": return sorted(rows, "manga_name", false);
            default: return new ArrayList<>();
        }
    }

    /** Highest number first, or A to Z for text. */
    private static List<JSONObject> sorted(List<JSONObject> rows, String field, boolean number) {
        rows.sort(number ? Comparator.comparingDouble((JSONObject row) -> -row.optDouble(field))
                : Comparator.comparing((JSONObject row) -> row.optString(field).toLowerCase()));
        return rows;
    }

    /** The rows whose field holds the text, in any case. */
    private static List<JSONObject> having(List<JSONObject> rows, String field, String text) {
        rows.removeIf(row -> !row.optString(field).toLowerCase().contains(text.toLowerCase()));
        return rows;
    }
}
