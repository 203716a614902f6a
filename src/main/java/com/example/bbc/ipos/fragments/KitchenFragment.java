/*
 * Shows the kitchen a live board of occupied dining tables: one card per table with its items,
 * notes and waiting time, refreshed every five seconds. A Handler loop calls loadTables, which
 * first makes sure the store is loaded and then fetches the occupied tables. It parses each
 * table's ProductsJson into a ShoppingCart, then either builds that table's card or, for a
 * self-order table that has been ready long enough, asks the server to delete it. Marking a table
 * ready writes a READY prefix and a timestamp into its Notes and saves it, so later loads show the
 * button disabled. The loop is stopped on pause and when the view is destroyed, and restarted on
 * resume.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bbc.adapters.DiningTablesAdapter;
import com.example.bbc.dataModels.DiningTable;
import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class KitchenFragment extends Fragment {
    private static final int REFRESH_INTERVAL = 5000;
    /**
     * 30 seconds, i.e. 30 000 ms after a table's ready time before a self-order table is deleted.
     */
    private static final long READY_AUTO_DELETE_MS = TimeUnit.SECONDS.toMillis(30);

    private LinearLayout containerTables;
    /**
     * Handler() binds to the looper of the thread that creates the fragment, so the refresh
     * runnable and its view updates run on that thread.
     */
    private Handler handler = new Handler();
    private Runnable refreshRunnable;

    /**
     * Table IDs with a delete request in flight. Each ID is added before the request and removed
     * in both callbacks, so refreshes that happen while waiting send only one delete per table.
     */
    private final Set<Integer> deletingTableIds = new HashSet<>();
    /**
     * Maps a table ID to the time a ready table without a usable timestamp was first seen. An
     * entry is dropped when its table is seen not ready or not self-order.
     */
    private final Map<Integer, Long> readyFirstSeenAtByTableId = new HashMap<>();

    Activity activity;
    List<DiningTable> diningTables;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kitchen, container, false);
        containerTables = view.findViewById(R.id.containerTables);
        activity = getActivity();

        if (activity != null) {
            activity.setTitle("Kitchen");
        }

        setupAutoRefresh();
        return view;
    }

    private void setupAutoRefresh() {
        // A new runnable is made each time the view is created. The lifecycle methods remove this
        // instance by reference, so it must be the one that is posted.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                loadTables();
                // Rescheduling does not depend on the load's outcome, so a failed request is
                // simply retried on the next tick.
                handler.postDelayed(this, REFRESH_INTERVAL);
            }
        };
        handler.post(refreshRunnable);
    }

    private void loadTables() {
        if (activity == null) return;

        // The table query needs StoreId, so the store is loaded first. On success loadTables runs
        // again on the UI thread; on error nothing happens until the next tick.
        if (State.Instance.store == null) {
            State.Instance.loadStore(activity, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object responseBody, State.RequestType requestType) {
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> loadTables());
                }

                @Override
                public void onError(String errorMessage) {}
            });
            return;
        }

        State.Instance.loadOccupiedDiningTables(activity, State.Instance.store.StoreId.intValue(), new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object responseBody, State.RequestType requestType) {
                // A callback that arrives after the fragment has left its activity is ignored.
                if (getActivity() == null) return;
                // Every refresh rebuilds the board from scratch, so cards for tables no longer
                // returned disappear.
                containerTables.removeAllViews();
                // Iterates the shared State list rather than responseBody.
                for (DiningTable diningTable : State.Instance.occupiedDiningTables) {
                    // A table with no ProductsJson gets an empty ShoppingCart instead of being
                    // parsed, so the card builder still has a cart to read.
                    if (diningTable.ProductsJson == null) {
                        diningTable.ShoppingCart = new ShoppingCart();
                    } else {
                        // The pattern expects ISO-style timestamps with milliseconds, a literal T
                        // and a literal Z.
                        Gson gson = new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                .create();
                        diningTable.ShoppingCart = gson.fromJson(diningTable.ProductsJson, ShoppingCart.class);
                    }

                    Log.i("DEBUG", "Masa adaugata:" + diningTable.DiningTableId);
                    // A ready self-order table past its timeout gets no card. A delete is
                    // requested instead, and its success triggers another load.
                    if (shouldAutoDeleteReadySelfOrderTable(diningTable)) {
                        tryDeleteDiningTable(diningTable);
                    } else {
                        addTableCard(diningTable);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                handleLoadError(errorMessage);
            }
        });
    }

    private void addTableCard(DiningTable diningTable) {
        View tableView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_cell_kitchen_order, containerTables, false);
        float scale = getResources().getDisplayMetrics().density;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // Converts 250 dp to pixels, rounding to nearest: at density 2.0, 250 * 2 + 0.5 = 500.5,
        // which truncates to 500 px. Each card takes half the screen height, e.g. 960 px on a 1920
        // px screen. The margins are raw pixels, not dp.
        int cardWidth = (int) (250 * scale + 0.5f);
        int cardHeight = screenHeight / 2;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cardWidth, cardHeight);
        layoutParams.setMargins(8, 8, 8, 8);
        tableView.setLayoutParams(layoutParams);

        TextView tvTableName = tableView.findViewById(R.id.tvTableName);

        Button btnMarkReady = tableView.findViewById(R.id.btnMarkReady);
        LinearLayout productsContainer = tableView.findViewById(R.id.productsContainer);

        tvTableName.setText(diningTable.Name);

        // A table already marked ready shows a disabled, dimmed button so it cannot be marked
        // again from this card.
        boolean readyForPickup = isTableReady(diningTable);
        btnMarkReady.setEnabled(!readyForPickup);
        btnMarkReady.setAlpha(readyForPickup ? 0.6f : 1.0f);
        btnMarkReady.setOnClickListener(v -> markTableReady(diningTable, btnMarkReady));

        productsContainer.removeAllViews();
        // Each item adds a name line such as "2 x Soup" and a notes line. The notes view is added
        // even when the item has no notes, leaving an empty TextView.
        for (ShoppingCartItem item : diningTable.ShoppingCart.cartItems) {
            TextView productName = new TextView(getActivity());
            TextView productNotes = new TextView(getActivity());

            productName.setText(item.quantity.intValue() + " x " + item.barcodeInfo.Name);
            productName.setTextSize(16);
            productName.setPadding(6, 0, 0, 0);

            if (item.Notes != null && !item.Notes.isEmpty()) {
                productNotes.setText("    - " + item.Notes);
                productNotes.setTextSize(14);
                productNotes.setPadding(12, 0, 0, 0);
            }

            productsContainer.addView(productName);
            productsContainer.addView(productNotes);
        }

        // The timer row is only added when the order has a start time. Its text comes from
        // DiningTablesAdapter.getTimeSinceOrder, and the icon is 24 dp, converted with the same
        // rounding as the card width.
        if (diningTable.OrderStartTime != null) {
            String timeSinceOrder = DiningTablesAdapter.getTimeSinceOrder(diningTable);

            LinearLayout timeContainer = new LinearLayout(getActivity());
            timeContainer.setOrientation(LinearLayout.HORIZONTAL);
            timeContainer.setPadding(0, 6, 2, 0);
            timeContainer.setGravity(android.view.Gravity.CENTER_VERTICAL);

            ImageView stopwatchIcon = new ImageView(getActivity());
            stopwatchIcon.setImageResource(R.drawable.stopwatch);
            int iconSizePx = (int) (24 * scale + 0.5f);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSizePx, iconSizePx);
            iconParams.setMargins(0, 0, 10, 0);
            stopwatchIcon.setLayoutParams(iconParams);

            TextView timeTextView = new TextView(getActivity());
            timeTextView.setText(timeSinceOrder);
            timeTextView.setTextSize(16);
            timeTextView.setTextColor(Color.BLACK);
            timeTextView.setPadding(0, 30, 0, 0);

            timeContainer.addView(stopwatchIcon);
            timeContainer.addView(timeTextView);
            productsContainer.addView(timeContainer);
        }

        containerTables.addView(tableView);
    }

    private void handleLoadError(String errorMessage) {
        Log.e("LoadDiningTables", "Error: " + errorMessage);
    }

    private void markTableReady(DiningTable diningTable, Button readyButton) {
        // The button is disabled before the request so repeated taps cannot send several updates.
        readyButton.setEnabled(false);
        readyButton.setAlpha(0.6f);

        // Prefix special in Notes pentru a seta "READY".
        diningTable.Notes = "READY|" + System.currentTimeMillis();

        // Notes now holds READY|<current millis>, replacing any earlier note; isTableReady and
        // getReadyAtMillis read this back. On success a toast appears and the board reloads. On
        // error the button is re-enabled and an alert shows the message, or a generic one when it
        // is null.
        State.Instance.updateDiningTable(activity, diningTable, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object responseBody, State.RequestType requestType) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    Util.showToastMessage(activity, getString(R.string.GeneralReady), Toast.LENGTH_SHORT);
                    loadTables();
                });
            }

            @Override
            public void onError(String errorMessage) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    readyButton.setEnabled(true);
                    readyButton.setAlpha(1.0f);
                    Util.showSimpleAlert(activity, "Error", errorMessage == null ? getString(R.string.GeneralError) : errorMessage);
                });
            }
        });
    }

    private boolean isTableReady(DiningTable diningTable) {
        if (diningTable == null || diningTable.Notes == null) return false;
        // Trims and upper-cases before testing the prefix, so " ready|5" counts as ready, as does
        // a bare READY with no timestamp.
        String note = diningTable.Notes.trim();
        return note.toUpperCase().startsWith("READY");
    }

    private long getReadyAtMillis(DiningTable diningTable) {
        if (diningTable == null || diningTable.Notes == null) return -1;
        String note = diningTable.Notes.trim();
        // The pipe is escaped because split takes a regex. "READY|12345" yields 12345, while
        // "READY" or "READY|abc" yields -1, which the caller treats as no timestamp.
        String[] parts = note.split("\\|");
        if (parts.length < 2) return -1;
        try {
            return Long.parseLong(parts[1]);
        } catch (Exception e) {
            return -1;
        }
    }

    private boolean shouldAutoDeleteReadySelfOrderTable(DiningTable diningTable) {
        // Clearing the first-seen entry when a table is not ready means a table marked ready again
        // starts a fresh 30 second wait.
        if (!isTableReady(diningTable)) {
            if (diningTable != null) {
                readyFirstSeenAtByTableId.remove(diningTable.DiningTableId);
            }
            return false;
        }

        // Auto-delete doar pe precomenzi self-order (locationId negativ).
        if (diningTable.DiningTableLocationId >= 0) {
            // Only tables with a negative location ID are auto-deleted; any other table is kept on
            // the board here.
            readyFirstSeenAtByTableId.remove(diningTable.DiningTableId);
            return false;
        }

        long readyAtMillis = getReadyAtMillis(diningTable);
        // Fallback: daca notes nu are timestamp, luam momentul primei vizualizari.
        if (readyAtMillis <= 0) {
            // Without a timestamp, the first refresh that sees the table ready records the current
            // time, and later refreshes reuse it, so the 30 seconds count from first sighting.
            readyAtMillis = System.currentTimeMillis();
            Long existing = readyFirstSeenAtByTableId.get(diningTable.DiningTableId);
            if (existing == null) {
                readyFirstSeenAtByTableId.put(diningTable.DiningTableId, readyAtMillis);
            } else {
                readyAtMillis = existing;
            }
        }

        // For example, ready at 10 000 ms and now at 40 000 ms gives 30 000, which meets the
        // threshold, so the table is deleted.
        return (System.currentTimeMillis() - readyAtMillis) >= READY_AUTO_DELETE_MS;
    }

    private void tryDeleteDiningTable(DiningTable diningTable) {
        // IDs of zero or below are skipped, as are tables already being deleted.
        if (diningTable == null || diningTable.DiningTableId <= 0) return;
        if (deletingTableIds.contains(diningTable.DiningTableId)) return;

        deletingTableIds.add(diningTable.DiningTableId);
        State.Instance.deleteDiningTable(activity, diningTable, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object responseBody, State.RequestType requestType) {
                // The in-flight mark is cleared before reloading, so a table the server still
                // returns can be deleted again on a later refresh.
                deletingTableIds.remove(diningTable.DiningTableId);
                loadTables();
            }

            @Override
            public void onError(String errorMessage) {
                deletingTableIds.remove(diningTable.DiningTableId);
            }
        }, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the polling loop and discards any pending delayed run.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling after a pause; removing first keeps a single refresh loop.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    @Override
    public void onDestroyView() {
        // Stops the periodic loop before the view hierarchy it fills is released.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    public boolean onBackPressed() {
        // Returns true without any other action.
        return true;
    }

    /**
     * Accepts an intent and ignores it.
     */
    public void handleIntent(Intent i) {}
}
