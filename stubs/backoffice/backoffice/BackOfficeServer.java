// Replacement for the store's back-office server, which cannot be had here: a small HTTP server on
// this machine that answers the requests of com.example.bbc.modules.State with JSON. It keeps its
// data in memory, loaded from a JSON file (stubs/backoffice/data.json ships with it).
// Start: BackOfficeServer <data.json> [port, default 8080]
package backoffice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class BackOfficeServer {
    private final JsonObject data;
    private final HttpServer server;

    /**
     * data: {"Store": {...}, "TileMenuCategories": [...], "ProductFamilies": [...],
     * "ProductSubfamilies": [...], "Products": [...], "DiningTables": [...]}. Port 0 takes a free one.
     */
    public BackOfficeServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
        BackOfficeServer backOffice = new BackOfficeServer(data, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        backOffice.start();
        System.out.println("Back-office replacement listening on http://127.0.0.1:" + backOffice.getPort() + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        String route = exchange.getRequestMethod() + " " + path[0];
        JsonElement answer = null;
        int status = 200;
        if (route.equals("GET store")) {
            answer = data.get("Store");
        } else if (route.equals("GET tileMenuCategories")) {
            answer = select("TileMenuCategories", named(query));
        } else if (route.equals("GET productFamilies")) {
            answer = select("ProductFamilies", named(query));
        } else if (route.equals("GET productSubfamilies")) {
            answer = select("ProductSubfamilies", named(query).and(is("ProductFamilyId", query.get("familyId"))));
        } else if (route.equals("GET productsView")) {
            answer = productsView(query);
        } else if (route.equals("GET diningTables")) {
            // Occupied: an order has started at the table.
            answer = select("DiningTables", is("StoreId", query.get("storeId"))
                    .and(table -> table.has("OrderStartTime") && !table.get("OrderStartTime").isJsonNull()));
        } else if (path[0].equals("diningTables") && path.length == 2) {
            JsonObject table = find("DiningTables", is("DiningTableId", path[1]));
            if (table == null) {
                status = 404;
            } else if (route.equals("PUT diningTables")) {
                JsonObject changes = JsonParser.parseReader(
                        new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                changes.entrySet().forEach(field -> table.add(field.getKey(), field.getValue()));
                answer = table;
            } else if (route.equals("DELETE diningTables")) {
                data.getAsJsonArray("DiningTables").remove(table);
                status = 204;
            } else {
                status = 405;
            }
        } else {
            status = 404;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The products of the group (T + TileMenuCategoryId or S + ProductSubfamilyId) that pass the
     * optional filters, sorted by orderBy then thenBy; top of them after skip, with the total.
     */
    private JsonObject productsView(Map<String, String> query) {
        String key = query.get("grouppingKey");
        Predicate<JsonObject> filter = named(query).and(is("Barcode", query.get("barcode"))).and(is("Code", query.get("code")));
        if (key != null) {
            String field = key.startsWith("T") ? "TileMenuCategoryId" : key.startsWith("S") ? "ProductSubfamilyId" : "none";
            filter = filter.and(is(field, key.substring(1)));
        }
        List<JsonObject> products = new ArrayList<>();
        select("Products", filter).forEach(product -> products.add(product.getAsJsonObject()));
        Comparator<JsonObject> order = Comparator.comparing(product -> text(product, query.get("orderBy")));
        products.sort(order.thenComparing(product -> text(product, query.get("thenBy"))));
        int skip = Math.min(products.size(), Integer.parseInt(query.getOrDefault("skip", "0")));
        int top = Integer.parseInt(query.getOrDefault("top", String.valueOf(products.size())));
        JsonArray items = new JsonArray();
        products.subList(skip, Math.min(products.size(), skip + top)).forEach(items::add);
        JsonObject view = new JsonObject();
        view.addProperty("Total", products.size());
        view.add("Items", items);
        return view;
    }

    private JsonArray select(String collection, Predicate<JsonObject> filter) {
        JsonArray selected = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(collection)) {
            if (filter.test(item.getAsJsonObject())) selected.add(item);
        }
        return selected;
    }

    private JsonObject find(String collection, Predicate<JsonObject> filter) {
        JsonArray found = select(collection, filter);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    /** The field's value as text; "" when the field is missing, null or not asked for. */
    private static String text(JsonObject item, String field) {
        return field == null || !item.has(field) || item.get(field).isJsonNull() ? "" : item.get(field).getAsString();
    }

    /** Items whose field equals value; every item when value is null. */
    private static Predicate<JsonObject> is(String field, String value) {
        return item -> value == null || text(item, field).equals(value);
    }

    /** Items whose Name holds the search text, case aside; every item without a search. */
    private static Predicate<JsonObject> named(Map<String, String> query) {
        String search = query.get("search");
        return item -> search == null || text(item, "Name").toLowerCase().contains(search.toLowerCase());
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], nameValue.length < 2 ? "" : URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        return query;
    }
}
