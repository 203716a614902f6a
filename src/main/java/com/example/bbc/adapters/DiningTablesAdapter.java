/*
 * Formats how long a table's order has been running, as minutes and zero-padded seconds, from its
 * ISO start instant and the current clock.
 */
package com.example.bbc.adapters;

import com.example.bbc.dataModels.DiningTable;

import java.time.Instant;
import java.util.Locale;

public class DiningTablesAdapter {
    /**
     * Minutes and seconds since the table's OrderStartTime, e.g. "12:05".
     */
    public static String getTimeSinceOrder(DiningTable diningTable) {
        // Whole seconds, truncated: 65 999 ms elapsed gives 65 s, which prints as 1:05.
        long seconds = (System.currentTimeMillis() - Instant.parse(diningTable.OrderStartTime).toEpochMilli()) / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
