/*
 * Tests State's requests against a BackOfficeServer: each test starts a server with only the
 * collections it needs, calls State.Instance with a plain Robolectric activity, and uses until to
 * wait for the listener answers gathered in answers. The listeners from record assert that each
 * callback runs on the main looper's thread and log it as ok plus the request type or as the error
 * text. The cases cover loading the store, paged products that append after a skip and replace at
 * skip zero, and the error texts for an HTTP failure and for a stopped server. State.Instance is
 * one shared object, so data a test loads stays in it for the next.
 */
package com.example.bbc.modules;

import static com.example.bbc.BackOfficeHelper.start;
import static com.example.bbc.BackOfficeHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.example.bbc.dataModels.DiningTable;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.OnRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
public class StateTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> answers = new ArrayList<>();

    /** Records each answer as "ok" or "error: message", with the thread and the field it saw. */
    private OnRequestListener record() {
        return new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                answers.add("ok " + requestType);
            }

            @Override
            public void onError(String errorMessage) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                answers.add("error: " + errorMessage);
            }
        };
    }

    @Test
    public void loadSetsItsFieldAndAnswersOnTheUiThread() throws Exception {
        BackOfficeServer server = start("{\"Store\": {\"StoreId\": 7}}");
        State.Instance.loadStore(activity, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
                // The result handed to the listener is the very object State keeps in its store
                // field.
                assertSame(result, State.Instance.store);
                answers.add("ok " + requestType);
            }

            @Override
            public void onError(String errorMessage) {}
        });
        until(() -> answers.size() == 1);
        server.stop();
        assertEquals("ok STORE", answers.get(0));
        assertEquals(7, State.Instance.store.StoreId.intValue());
    }

    @Test
    public void productsPageAppendsAfterSkipAndReplacesAtZero() throws Exception {
        // In name order group T1 (TileMenuCategoryId 1) holds A, C, D, E; B belongs only to
        // subfamily 1 and F to category 2, so neither may appear in the T1 pages.
        BackOfficeServer server = start("{\"Products\": ["
                + "{\"Name\": \"E\", \"TileMenuCategoryId\": 1}, {\"Name\": \"A\", \"TileMenuCategoryId\": 1},"
                + "{\"Name\": \"D\", \"TileMenuCategoryId\": 1}, {\"Name\": \"C\", \"TileMenuCategoryId\": 1},"
                + "{\"Name\": \"B\", \"ProductSubfamilyId\": 1}, {\"Name\": \"F\", \"TileMenuCategoryId\": 2}]}");
        ArrayList<Integer> counters = new ArrayList<>();
        State.Instance.loadProductsView(activity, 2, 0, null, null, "T1", "Name", null, "Name", counters, record());
        // Both pages are asked for before waiting; since answers come in the order asked, the page
        // at skip 2 (D, E) lands behind the page at skip 0 (A, C).
        State.Instance.loadProductsView(activity, 2, 2, null, null, "T1", "Name", null, "Name", counters, record());
        until(() -> answers.size() == 2);
        assertEquals("[A, C, D, E]", names(State.Instance.products));
        // After both pages counters holds a single entry, the group total of 4, not one entry per
        // page.
        assertEquals("[4]", counters.toString());

        State.Instance.loadProductsView(activity, 20, 0, null, null, "S1", "Name", null, "Name", counters, record());
        until(() -> answers.size() == 3);
        server.stop();
        // A request at skip 0 for group S1 drops the earlier products, leaving only B, and
        // counters becomes its total of 1.
        assertEquals("[B]", names(State.Instance.products));
        assertEquals("[1]", counters.toString());
    }

    @Test
    public void failedRequestsAnswerOnError() throws Exception {
        BackOfficeServer server = start("{\"DiningTables\": []}");
        DiningTable missing = new DiningTable();
        // DiningTables is empty, so the server finds no table 5 and answers the PUT with 404.
        missing.DiningTableId = 5;
        State.Instance.updateDiningTable(activity, missing, record());
        until(() -> answers.size() == 1);
        server.stop();
        // With the server stopped the request cannot connect, and the error text must still be a
        // real message rather than null.
        State.Instance.loadStore(activity, record());
        until(() -> answers.size() == 2);
        // The answer doubles as the assertion message, so a failure shows what State actually
        // reported.
        assertTrue(answers.get(0), answers.get(0).startsWith("error: PUT diningTables/5: HTTP 404"));
        assertTrue(answers.get(1), answers.get(1).startsWith("error: ") && !answers.get(1).equals("error: null"));
    }

    private static String names(List<WSBarcodeInfo> products) {
        List<String> names = new ArrayList<>();
        for (WSBarcodeInfo product : products) names.add(product.Name);
        return names.toString();
    }
}
