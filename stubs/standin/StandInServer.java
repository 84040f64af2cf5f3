// Stand-in for TMDb's API (api.themoviedb.org/3), its image host (image.tmdb.org) and IMDb's title
// details (app.imdb.com, read by the ImdbApi stand-in), which no machine here reaches. It answers
// all three on port 80 of 127.0.0.1 from stubs/catalog.json; the JVM that calls them is pointed at
// it by -Djdk.net.hosts.file=stubs/hosts. Binding port 80 needs root.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Stand-in for TMDb and IMDb listening on 127.0.0.1:80");
    }

    public static HttpServer start() throws IOException {
        JsonNode catalog = MAPPER.readTree(new File("stubs/catalog.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> answer(exchange, catalog));
        server.start();
        return server;
    }

    // Paths: /3/search/{movie|tv}, /3/{movie|tv}/{id}, /t/p/original/{file}, /title/{imdb id}.
    private static void answer(HttpExchange exchange, JsonNode catalog) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        boolean externalIds = query.getOrDefault("append_to_response", "").contains("external_ids");
        byte[] body = null;
        if (path.length == 4 && path[1].equals("3") && path[2].equals("search")) {
            String field = path[3].equals("movie") ? "title" : "name";
            String words = query.getOrDefault("query", "").toLowerCase();
            ArrayNode results = MAPPER.createArrayNode();
            for (JsonNode entry : catalog.path(path[3])) {
                if (entry.path(field).asText().toLowerCase().contains(words)) results.add(shown(entry, false));
            }
            // All matches go on page 1 with total_pages 1, found by a lowercase substring test,
            // unlike TMDb, which ranks fuzzy matches and pages them 20 at a time.
            ObjectNode page = MAPPER.createObjectNode().put("page", 1).put("total_results", results.size()).put("total_pages", 1);
            page.set("results", results);
            body = MAPPER.writeValueAsBytes(page);
        } else if (path.length == 4 && path[1].equals("3")) {
            for (JsonNode entry : catalog.path(path[2])) {
                if (entry.path("id").asText().equals(path[3])) body = MAPPER.writeValueAsBytes(shown(entry, externalIds));
            }
        } else if (path.length == 5 && path[1].equals("t")) {
            for (JsonNode entry : catalog.findValues("poster_path")) {
                // Any poster path in the catalog gets the same blank 20x30 JPEG, where TMDb's
                // image host serves the stored picture.
                if (entry.asText().equals("/" + path[4])) body = blankJpeg();
            }
        } else if (path.length == 3 && path[1].equals("title") && catalog.path("imdb").has(path[2])) {
            body = MAPPER.writeValueAsBytes(catalog.path("imdb").get(path[2]));
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    // TMDb sends a show's external ids only when append_to_response names them.
    private static JsonNode shown(JsonNode entry, boolean externalIds) {
        ObjectNode copy = entry.deepCopy();
        if (!externalIds) copy.remove("external_ids");
        return copy;
    }

    private static byte[] blankJpeg() throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(20, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return jpeg.toByteArray();
    }
}
