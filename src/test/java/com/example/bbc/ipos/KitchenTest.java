/*
 * Exercises the kitchen and orders-board screens under Robolectric against a local back-office
 * server seeded per test with store 3 and a set of occupied tables. Each test fixes the clock at
 * its start time and builds tables whose orders began 65 s earlier, with READY marks in their
 * notes. It then moves the clock with idleFor and waits with until for the screens to poll, redraw
 * or delete. The assertions read card texts, State's table list, toasts and alert dialogs.
 */
package com.example.bbc.ipos;

import static com.example.bbc.BackOfficeHelper.start;
import static com.example.bbc.BackOfficeHelper.texts;
import static com.example.bbc.BackOfficeHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;

import com.example.bbc.dataModels.DiningTable;
import com.example.bbc.modules.State;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import backoffice.BackOfficeServer;

/**
 * The fragments are instrumented so that their System.currentTimeMillis() follows Robolectric's
 * clock, which each test starts at the real time and moves on with idleFor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi", instrumentedPackages = "com.example.bbc.ipos.fragments")
public class KitchenTest {
    /**
     * JUnit makes a new instance per test, so each test has its own start time; open sets the
     * clock to it so that start times and READY stamps line up with what the screens see.
     */
    private final long now = System.currentTimeMillis();
    private BackOfficeServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * The clock is set before the server and activity exist, so the first poll already sees the
     * test's time; StoreId 3 matches the tables' store.
     */
    private void open(String... tables) throws Exception {
        SystemClock.setCurrentTimeMillis(now);
        server = start("{\"Store\": {\"StoreId\": 3}, \"DiningTables\": [" + String.join(",", tables) + "]}");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** An occupied table of store 3 whose order started 65 s ago: 2 x Burger (no onions), 1 x Cola. */
    private String table(int id, int locationId, String name, String notes) {
        JsonObject table = new JsonObject();
        table.addProperty("DiningTableId", id);
        table.addProperty("StoreId", 3);
        table.addProperty("DiningTableLocationId", locationId);
        table.addProperty("Name", name);
        table.addProperty("Notes", notes);
        // Instant.toString gives the ISO-8601 UTC form that DiningTablesAdapter parses; 65 s
        // earlier shows as 1:05.
        table.addProperty("OrderStartTime", Instant.ofEpochMilli(now - 65_000).toString());
        // Quantities appear both as 2 and as 1.0; Gson reads either into the Double field.
        table.addProperty("ProductsJson", "{\"cartItems\": [{\"quantity\": 2, \"barcodeInfo\": {\"Name\": \"Burger\"},"
                + " \"Notes\": \"no onions\"}, {\"quantity\": 1.0, \"barcodeInfo\": {\"Name\": \"Cola\"}}]}");
        return table.toString();
    }

    private ViewGroup cards() {
        return activity.findViewById(R.id.containerTables);
    }

    private String tableIds() {
        List<Integer> ids = new ArrayList<>();
        // Reads whichever list State holds now, so it reflects the latest poll answer.
        for (DiningTable table : State.Instance.occupiedDiningTables) ids.add(table.DiningTableId);
        return ids.toString();
    }

    private static void advance(int seconds) {
        // Moves Robolectric's clock and runs the UI tasks due in that span, which is what fires
        // the screens' timed polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void kitchenShowsACardPerOccupiedTableEveryFiveSeconds() throws Exception {
        open(table(1, -1, "Kiosk 1", null), table(2, 4, "Table 2", null));
        // until idles the main looper, so the first poll's answer is applied and drawn.
        until(() -> cards().getChildCount() == 2);
        List<String> card = texts(cards().getChildAt(0));
        // Card order: table name, one line per item, the item's notes indented below it, then the
        // elapsed time.
        assertEquals("[Kiosk 1, 2 x Burger,     - no onions, 1 x Cola]", card.subList(0, 4).toString());
        // A range allows for the clock moving on during the waits before the card is read.
        assertTrue(card.get(4), card.get(4).matches("1:0[5-7]"));
        assertEquals("Table 2", texts(cards().getChildAt(1)).get(0));

        // Deletes table 2 on the server directly, so the screen can learn of it only at its next
        // poll.
        HttpURLConnection delete = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/diningTables/2").openConnection();
        delete.setRequestMethod("DELETE");
        assertEquals(204, delete.getResponseCode());
        // Runs pending UI work once; both cards must remain, because no poll has happened yet.
        until(() -> true);
        assertEquals(2, cards().getChildCount());
        // Five seconds later the next poll answers without table 2.
        advance(5);
        until(() -> cards().getChildCount() == 1);

        // Back on the kitchen screen must be consumed before the activity's default handling
        // finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        server.stop();
    }

    @Test
    public void markReadySavesReadyNotesAndDisablesTheButton() throws Exception {
        open(table(1, 4, "Table 1", null));
        until(() -> cards().getChildCount() == 1);
        View card = cards().getChildAt(0);
        card.findViewById(R.id.btnMarkReady).performClick();
        // A different view at index 0 shows the card list was rebuilt after the save answered.
        until(() -> ShadowToast.getTextOfLatestToast() != null && cards().getChildCount() == 1 && cards().getChildAt(0) != card);
        server.stop();
        assertEquals("Ready", ShadowToast.getTextOfLatestToast());
        // Notes must become READY, a bar and digits, the same form the other tests build from
        // READY| plus a millisecond time.
        assertTrue(State.Instance.occupiedDiningTables.get(0).Notes, State.Instance.occupiedDiningTables.get(0).Notes.matches("READY\\|\\d+"));
        // The rebuilt card of a ready table keeps its button disabled.
        assertFalse(cards().getChildAt(0).findViewById(R.id.btnMarkReady).isEnabled());
    }

    @Test
    public void markReadyFailureShowsTheErrorAndEnablesTheButtonAgain() throws Exception {
        open(table(1, 4, "Table 1", null));
        until(() -> cards().getChildCount() == 1);
        // Stopped before the click, so the update cannot connect.
        server.stop();
        Button markReady = cards().getChildAt(0).findViewById(R.id.btnMarkReady);
        markReady.performClick();
        // The button is disabled at once, before any answer arrives.
        assertFalse(markReady.isEnabled());
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().length() > 0);
        // After the error alert the same button is enabled again, so the update can be retried.
        assertTrue(markReady.isEnabled());
    }

    @Test
    public void readySelfOrderTablesAreDeletedThirtySecondsAfterReady() throws Exception {
        // Only tables with a negative location are deleted. Table 1 is 31 s past READY and goes on
        // the first poll; table 5 goes 10 s later. Tables 3 and 4 have READY marks without a
        // readable time and go 30 s after the start; table 2 has a positive location and table 6
        // holds READY only inside a word, so both stay.
        open(table(1, -1, "Due", "READY|" + (now - 31_000)),
                table(2, 4, "Ordinary", "READY|" + (now - 31_000)),
                table(3, -2, "No time", "  ready "),
                table(4, -1, "Bad time", "Ready|soon"),
                table(5, -1, "Recent", "READY|" + (now - 20_000)),
                table(6, -1, "Open", "ALREADY SEEN"));
        until(() -> tableIds().equals("[2, 3, 4, 5, 6]") && cards().getChildCount() == 5);
        advance(10);
        // At 10 s table 5 has been ready for 30 s.
        until(() -> tableIds().equals("[2, 3, 4, 6]") && cards().getChildCount() == 4);
        advance(20);
        // At 30 s tables 3 and 4 have also waited 30 s, counted from the start.
        until(() -> tableIds().equals("[2, 6]") && cards().getChildCount() == 2);
        server.stop();
    }

    @Test
    public void bothScreensPollAgainAfterAPauseAndDropAnswersAfterTheyAreLeft() throws Exception {
        // Kiosk 1 is due 5 s after the start and Kiosk 2 20 s after it.
        open(table(1, -1, "Kiosk 1", "READY|" + (now - 25_000)), table(2, -1, "Kiosk 2", "READY|" + (now - 10_000)));
        until(() -> cards().getChildCount() == 2);
        // Polling must carry on after a pause and resume; the poll at 5 s deletes table 1.
        controller.pause().resume();
        advance(5);
        until(() -> tableIds().equals("[2]") && cards().getChildCount() == 1);
        // The list object is kept, since each load replaces State's list with a new one.
        List<DiningTable> shown = State.Instance.occupiedDiningTables;
        // The server answers nothing while its lock is held: the poll's answer comes after the switch.
        synchronized (server) {
            advance(5);
            // The screen changes while the kitchen's poll is in flight; that late answer must not
            // update the kitchen screen that was left.
            shadowOf(activity).clickMenuItem(MainActivity.MENU_ORDERS_BOARD);
            activity.getFragmentManager().executePendingTransactions();
        }
        until(() -> State.Instance.occupiedDiningTables != shown);
        ViewGroup ready = activity.findViewById(R.id.rvReadyOrders);
        // Kiosk 2 is marked READY, so the board lists it among the ready orders.
        until(() -> ready.getChildCount() == 1);
        controller.pause().resume();
        // At 20 s Kiosk 2 is 30 s past READY; after another pause and resume the table must
        // disappear and the ready list must empty.
        advance(10);
        until(() -> tableIds().equals("[]") && ready.getChildCount() == 0);
        server.stop();
    }

    @Test
    public void ordersBoardShowsSelfOrderTablesOpenAndReady() throws Exception {
        // Tables 1 and 2 are open and ready self-order tables, table 3 is an ordinary table, and
        // table 4 becomes due 5 s after the start.
        open(table(1, -1, "Kiosk 1", null), table(2, -1, "Kiosk 2", "READY|" + now),
                table(3, 4, "Table 3", null), table(4, -1, "Kiosk 4", "READY|" + (now - 25_000)));
        shadowOf(activity).clickMenuItem(MainActivity.MENU_ORDERS_BOARD);
        // Waits for the store load that MainActivity.onCreate starts.
        until(() -> State.Instance.store != null);
        advance(10);
        ViewGroup open = activity.findViewById(R.id.rvOpenOrders);
        ViewGroup ready = activity.findViewById(R.id.rvReadyOrders);
        // State still lists table 3, but the board shows only one ready card.
        until(() -> tableIds().equals("[1, 2, 3]") && ready.getChildCount() == 1);
        server.stop();
        assertEquals("Kiosk 1", texts(open).get(0));
        // The open card has exactly two texts, the first being its name.
        assertEquals(2, texts(open).size());
        assertEquals("Kiosk 2", texts(ready).get(0));
        // Open and ready cards are told apart by their background colours.
        assertEquals(activity.getColor(R.color.nearColor), ((CardView) open.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
        assertEquals(activity.getColor(R.color.interColor), ((CardView) ready.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
    }
}
