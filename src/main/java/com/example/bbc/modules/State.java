/*
 * Holds the app's shared back-office data in a replaceable singleton and loads it over HTTP. Each
 * load method builds a path with an optional query string and passes send a response type and a
 * setter. send runs the request on one background thread and parses the JSON body with Gson. Then,
 * on the UI thread, it stores the result through the setter before it notifies the listener, so a
 * listener sees the field already updated. The back-office base address comes from shared
 * preferences, with a string resource as fallback.
 */
package com.example.bbc.modules;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.example.bbc.dataModels.DiningTable;
import com.example.bbc.dataModels.ProductFamily;
import com.example.bbc.dataModels.ProductSubfamily;
import com.example.bbc.dataModels.Store;
import com.example.bbc.dataModels.TileMenuCategories;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The data the screens share, loaded from the store's back-office over HTTP with JSON. Each load
 * sets its field and then answers its listener, both in one step on the UI thread.
 */
public class State {
    /**
     * Not final, so it can be replaced; BackOfficeHelper installs a fresh State for each test.
     */
    public static State Instance = new State();

    /** Preferences file and key that override the back-office address of R.string.back_office_url. */
    public static final String SETTINGS = "settings";
    public static final String BACK_OFFICE_URL = "back_office_url";

    /**
     * Passed back with each successful answer, so one listener can tell which load finished;
     * onError carries no type.
     */
    public enum RequestType {
        STORE, TILE_MENU_CATEGORIES, PRODUCT_FAMILIES, PRODUCT_SUBFAMILIES, PRODUCTS_VIEW,
        OCCUPIED_DINING_TABLES, UPDATE_DINING_TABLE, DELETE_DINING_TABLE
    }

    /** One worker sends the requests in the order they were made, so they answer in that order. */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Gson's default mapping matches JSON names to field names exactly, which is why the model
     * fields use the back-office's capitalised names.
     */
    private static final Gson gson = new Gson();

    /**
     * Null until loadStore succeeds.
     */
    public Store store;
    /**
     * Each list is replaced whole by its load, not refilled in place, so a caller holding the old
     * list keeps the old contents; KitchenTest checks for this change of reference.
     */
    public ArrayList<TileMenuCategories> tileMenuCategories = new ArrayList<>();
    public ArrayList<ProductFamily> productFamilies = new ArrayList<>();
    public ArrayList<ProductSubfamily> productSubfamilies = new ArrayList<>();
    public ArrayList<WSBarcodeInfo> products = new ArrayList<>();
    public ArrayList<DiningTable> occupiedDiningTables = new ArrayList<>();

    /**
     * Zero until getScreenResolution runs.
     */
    private int screenWidth;
    /**
     * Starts at 1 so the column formula has a nonzero divisor before getScreenResolution runs.
     */
    private float density = 1;

    /**
     * Must run before setGridColumnWidthBasedOnResolution; until then screenWidth is 0 and the
     * grid gets one column.
     */
    public void getScreenResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        density = metrics.density;
    }

    /**
     * One product column per 180 dp of the three quarters of the screen right of the categories.
     */
    public int setGridColumnWidthBasedOnResolution(Activity activity) {
        // Example: 1280 px at density 2 gives 1280 * 0.75 / 360 = 2.67, truncated to 2 columns;
        // Math.max keeps at least 1 on narrow screens.
        return Math.max(1, (int) (screenWidth * 0.75f / (180 * density)));
    }

    /**
     * On success store is set before the listener runs; on failure it keeps its previous value.
     */
    public void loadStore(Activity activity, OnRequestListener listener) {
        send(activity, "GET", "store", null, Store.class, RequestType.STORE, listener,
                (Store result) -> store = result);
    }

    public void loadTileMenuCategories(Activity activity, String search, OnRequestListener listener) {
        // A null search leaves the parameter out of the URL.
        send(activity, "GET", "tileMenuCategories" + query("search", search), null,
                new TypeToken<ArrayList<TileMenuCategories>>() {}.getType(), RequestType.TILE_MENU_CATEGORIES, listener,
                (ArrayList<TileMenuCategories> result) -> tileMenuCategories = result);
    }

    public void loadProductFamilies(Activity activity, String search, OnRequestListener listener) {
        send(activity, "GET", "productFamilies" + query("search", search), null,
                new TypeToken<ArrayList<ProductFamily>>() {}.getType(), RequestType.PRODUCT_FAMILIES, listener,
                (ArrayList<ProductFamily> result) -> productFamilies = result);
    }

    public void loadProductSubfamilies(Activity activity, Integer familyId, String search, OnRequestListener listener) {
        // familyId and search are each left out of the URL when null.
        send(activity, "GET", "productSubfamilies" + query("familyId", familyId, "search", search), null,
                new TypeToken<ArrayList<ProductSubfamily>>() {}.getType(), RequestType.PRODUCT_SUBFAMILIES, listener,
                (ArrayList<ProductSubfamily> result) -> productSubfamilies = result);
    }

    /**
     * Loads top products of the group after skip, sorted by orderBy then thenBy. skip 0 replaces
     * products, a larger skip appends to them; counters gets the total the back-office reports.
     * search, barcode and code are optional filters.
     */
    public void loadProductsView(Activity activity, Integer top, Integer skip, String search, String barcode,
                                 String grouppingKey, String orderBy, String code, String thenBy,
                                 ArrayList<Integer> counters, OnRequestListener listener) {
        send(activity, "GET", "productsView" + query("top", top, "skip", skip, "search", search, "barcode", barcode,
                        "grouppingKey", grouppingKey, "orderBy", orderBy, "code", code, "thenBy", thenBy),
                null, ProductsView.class, RequestType.PRODUCTS_VIEW, listener, (ProductsView result) -> {
                    // A null skip counts as 0, so a first page replaces the list and later pages
                    // append: top 20 with skip 20 adds the second 20 items after the first.
                    if (skip == null || skip == 0) products = result.Items;
                    else products.addAll(result.Items);
                    // counters is an out-parameter: after success it holds exactly one element,
                    // the reported total.
                    counters.clear();
                    counters.add(result.Total);
                });
    }

    public void loadOccupiedDiningTables(Activity activity, Integer storeId, OnRequestListener listener) {
        // A null storeId sends the request without that parameter.
        send(activity, "GET", "diningTables" + query("storeId", storeId), null,
                new TypeToken<ArrayList<DiningTable>>() {}.getType(), RequestType.OCCUPIED_DINING_TABLES, listener,
                (ArrayList<DiningTable> result) -> occupiedDiningTables = result);
    }

    public void updateDiningTable(Activity activity, DiningTable diningTable, OnRequestListener listener) {
        // The table goes out as a JSON body; Gson skips the transient ShoppingCart, so only
        // ProductsJson carries the order. The answer is parsed as a DiningTable for the listener,
        // but no State field changes.
        send(activity, "PUT", "diningTables/" + diningTable.DiningTableId, diningTable, DiningTable.class,
                RequestType.UPDATE_DINING_TABLE, listener, null);
    }

    /**
     * showProgress: no caller asks for it, so it does nothing.
     */
    public void deleteDiningTable(Activity activity, DiningTable diningTable, OnRequestListener listener,
                                  boolean showProgress) {
        // There is no body and no response type, so the listener gets a null result and
        // occupiedDiningTables is not touched.
        send(activity, "DELETE", "diningTables/" + diningTable.DiningTableId, null, null,
                RequestType.DELETE_DINING_TABLE, listener, null);
    }

    /**
     * Shape of the productsView answer: one page of Items and the Total that the back-office
     * reports.
     */
    private static class ProductsView {
        int Total;
        ArrayList<WSBarcodeInfo> Items;
    }

    /** "?name=value&..." of the pairs whose value is not null. */
    private static String query(Object... pairs) {
        // Example: query("top", 20, "skip", null, "search", "a b") gives "?top=20&search=a%20b".
        // Pairs come as name, value; an odd count throws ArrayIndexOutOfBoundsException.
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] == null) continue;
            query.append(query.length() == 0 ? '?' : '&').append(pairs[i]).append('=')
                    .append(Uri.encode(pairs[i + 1].toString()));
        }
        return query.toString();
    }

    /**
     * Sends the request on the worker; on a 2xx answer reads the body as responseType (none when
     * it is null), then on the UI thread applies it and answers. Any failure answers onError.
     */
    private <T> void send(Activity activity, String method, String path, Object body, Type responseType,
                          RequestType requestType, OnRequestListener listener, Consumer<T> apply) {
        // Read on the calling thread for each request, so a changed preference applies to the next
        // one; the base must end with a slash because path is appended directly.
        String url = activity.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE)
                .getString(BACK_OFFICE_URL, activity.getString(R.string.back_office_url)) + path;
        // Everything inside runs off the UI thread, so views and State fields are touched only
        // through runOnUiThread.
        worker.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                // Of the shown callers only updateDiningTable passes a body; requests without one
                // send no Content-Type.
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                // A non-2xx status such as 404 or 500 becomes an IOException, which reaches
                // onError with a message naming the method, path and status.
                if (status / 100 != 2) {
                    throw new IOException(method + " " + path + ": HTTP " + status + " " + connection.getResponseMessage());
                }
                T result = null;
                // With a null responseType the body is never read, as for a DELETE answered with
                // 204.
                if (responseType != null) {
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        result = gson.fromJson(reader, responseType);
                    }
                }
                // Copied into an effectively final local, because the lambda cannot capture the
                // reassigned result.
                T answer = result;
                // apply runs before the listener in the same UI-thread task, so no other UI work
                // sees the field changed without the listener having run.
                activity.runOnUiThread(() -> {
                    if (apply != null) apply.accept(answer);
                    listener.onSuccessfulResponse(answer, requestType);
                });
            } catch (Exception e) {
                // Connection failures, status errors and JSON parse errors all end here, reported
                // on the UI thread.
                activity.runOnUiThread(() -> listener.onError(e.getMessage()));
            }
        });
    }
}
