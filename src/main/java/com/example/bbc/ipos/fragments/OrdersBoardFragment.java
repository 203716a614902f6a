/*
 * Shows a kitchen board of self-order dining tables in two three-column grids, open orders and
 * ready orders, refreshed by a Handler loop every ten seconds. Each pass asks State to load
 * occupied tables and then, on the UI thread, keeps only negative location ids, requests deletion
 * of tables ready for 30 seconds, and splits the rest between the two adapters. The ready time
 * comes from a number after a pipe in the notes, or else from when this fragment first saw the
 * table as ready. Lifecycle callbacks stop and restart the loop so that only one loop runs.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.adapters.DiningTablesAdapter;
import com.example.bbc.dataModels.DiningTable;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class OrdersBoardFragment extends Fragment
{
    private Activity activity;
    private RecyclerView rvOpen;
    private RecyclerView rvReady;
    private TablesAdapter openAdapter;
    private TablesAdapter readyAdapter;
    /**
     * Delay between refresh passes; each pass schedules the next one after this delay.
     */
    private static final int REFRESH_INTERVAL_MS = 10000;
    /**
     * A ready table stays on the board this long (30 000 ms) before a delete is requested.
     */
    private static final long READY_AUTO_DELETE_MS = TimeUnit.SECONDS.toMillis(30);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * the refresh runnable runs there.
     */
    private final Handler handler = new Handler();
    private Runnable refreshRunnable;
    /**
     * Ids whose delete request is still running, so refreshes during that request do not send a
     * second delete for the same table.
     */
    private final Set<Integer> deletingTableIds = new HashSet<>();
    /**
     * Per table id, the time this fragment first saw the table as ready; it is used only when the
     * notes carry no usable timestamp.
     */
    private final Map<Integer, Long> readyFirstSeenAtByTableId = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_orders_board, container, false);

        activity = getActivity();
        if (activity != null)
            activity.setTitle(getString(R.string.GeneralKitchen));

        rvOpen = view.findViewById(R.id.rvOpenOrders);
        rvReady = view.findViewById(R.id.rvReadyOrders);

        // The flag only picks the card colour; both adapters otherwise behave the same.
        openAdapter = new TablesAdapter(false);
        readyAdapter = new TablesAdapter(true);

        rvOpen.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvReady.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        rvOpen.setAdapter(openAdapter);
        rvReady.setAdapter(readyAdapter);

        // Posts the first pass; the adapters above must already exist because the response calls
        // setTables on them.
        setupAutoRefresh();

        return view;
    }

    private void setupAutoRefresh()
    {
        refreshRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                loadTables();
                // Reschedules itself even when loadTables returns early, so the loop runs until
                // onPause or onDestroyView removes it.
                handler.postDelayed(this, REFRESH_INTERVAL_MS);
            }
        };

        // Load once immediately then schedule refresh
        handler.post(refreshRunnable);
    }

    private void loadTables()
    {
        // With no activity or no selected store there is nothing to request; the loop keeps
        // ticking and tries again on the next pass.
        if (activity == null || State.Instance.store == null)
            return;

        State.Instance.loadOccupiedDiningTables(activity, State.Instance.store.StoreId, new OnRequestListener()
        {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType)
            {
                // The response can arrive after the fragment has detached, and then its data is
                // dropped.
                if (getActivity() == null)
                    return;

                getActivity().runOnUiThread(() ->
                {
                    List<DiningTable> open = new ArrayList<>();
                    List<DiningTable> ready = new ArrayList<>();

                    // Reads the shared list that State filled, not the result argument.
                    for (DiningTable dt : State.Instance.occupiedDiningTables)
                    {
                        if (dt == null)
                            continue;

                        // Only self-order tables (negative location id) are shown on the board
                        if (dt.DiningTableLocationId >= 0)
                            continue;

                        // The expiry check runs before classification, so an expired table is left
                        // out of both lists while its delete is pending.
                        if (shouldAutoDeleteReadySelfOrderTable(dt))
                        {
                            tryDeleteDiningTable(dt);
                            continue;
                        }

                        // A table that is neither ready nor has an order start time lands in
                        // neither list.
                        if (isTableReady(dt))
                            ready.add(dt);
                        else if (isTableOpenOrder(dt))
                            open.add(dt);
                    }

                    openAdapter.setTables(open);
                    readyAdapter.setTables(ready);
                });
            }

            // Errors are ignored: the adapters keep their last lists and the next pass tries
            // again.
            @Override
            public void onError(String message)
            {
            }
        });
    }

    /**
     * Notes are trimmed and upper-cased first, so " ready|500" counts as ready.
     */
    private boolean isTableReady(DiningTable dt)
    {
        return dt != null && dt.Notes != null && dt.Notes.trim().toUpperCase().startsWith("READY");
    }

    /**
     * Reads the second pipe-separated field as epoch milliseconds: "READY|123456" gives 123456,
     * while "READY", "READY|x" or null notes give -1.
     */
    private long getReadyAtMillis(DiningTable dt)
    {
        if (dt == null || dt.Notes == null)
            return -1;

        String[] parts = dt.Notes.trim().split("\\|");
        if (parts.length < 2)
            return -1;

        try
        {
            return Long.parseLong(parts[1]);
        }
        catch (Exception ex)
        {
            return -1;
        }
    }

    /**
     * Clearing the fallback entry when a table is not ready means a table that becomes ready again
     * starts a fresh 30 s timer.
     */
    private boolean shouldAutoDeleteReadySelfOrderTable(DiningTable dt)
    {
        if (!isTableReady(dt))
        {
            if (dt != null)
                readyFirstSeenAtByTableId.remove(dt.DiningTableId);

            return false;
        }

        long readyAt = getReadyAtMillis(dt);
        // Fallback trace: first seen ready at pass time t, the 10 s passes at t+10 s and t+20 s
        // keep it, and the pass at t+30 s meets the 30 000 ms limit and deletes it.
        if (readyAt <= 0)
        {
            // Fallback: start the auto-delete timer when we first see this table as READY.
            long nowMs = System.currentTimeMillis();
            Long firstSeenAt = readyFirstSeenAtByTableId.get(dt.DiningTableId);
            if (firstSeenAt == null)
            {
                readyFirstSeenAtByTableId.put(dt.DiningTableId, nowMs);
                readyAt = nowMs;
            }
            else
            {
                readyAt = firstSeenAt;
            }
        }

        // With a timestamp: readyAt 100000 and now 130000 gives 30000, which is at least 30000, so
        // the table is deleted.
        return System.currentTimeMillis() - readyAt >= READY_AUTO_DELETE_MS;
    }

    private void tryDeleteDiningTable(DiningTable dt)
    {
        // Tables with non-positive ids are never sent for deletion.
        if (activity == null || dt == null || dt.DiningTableId <= 0)
            return;

        if (deletingTableIds.contains(dt.DiningTableId))
            return;

        deletingTableIds.add(dt.DiningTableId);

        State.Instance.deleteDiningTable(activity, dt, new OnRequestListener()
        {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType)
            {
                // A success reloads at once instead of waiting up to ten seconds for the next
                // tick.
                deletingTableIds.remove(dt.DiningTableId);
                // Reload so the table disappears immediately after it's been deleted.
                loadTables();
            }

            @Override
            public void onError(String message)
            {
                // The id is freed, so a later pass that still finds the table expired sends the
                // delete again.
                deletingTableIds.remove(dt.DiningTableId);
            }
        }, false);
    }

    private boolean isTableOpenOrder(DiningTable dt)
    {
        if (dt == null)
            return false;

        // "Open orders" are tables that have an order started and are not ready yet.
        return dt.OrderStartTime != null
                && !dt.OrderStartTime.isEmpty()
                && !isTableReady(dt);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops further passes while paused; a request already sent may still update the adapters
        // when it returns.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts the refresh loop after a pause; removing first keeps a single loop.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    @Override
    public void onDestroyView()
    {
        // Stops the loop once the view is gone, so no later pass is scheduled for the destroyed
        // lists.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
    }

    /**
     * Backs one column; it holds its own list, which each refresh replaces in full.
     */
    private class TablesAdapter extends RecyclerView.Adapter<TablesAdapter.ViewHolder>
    {
        private final List<DiningTable> tables = new ArrayList<>();
        private final boolean isReadyColumn;

        TablesAdapter(boolean isReadyColumn)
        {
            this.isReadyColumn = isReadyColumn;
            // Ids come from DiningTableId, so a table keeps the same item identity across
            // refreshes.
            setHasStableIds(true);
        }

        void setTables(List<DiningTable> newTables)
        {
            tables.clear();
            if (newTables != null)
                tables.addAll(newTables);
            // Rebinds every row on each refresh, which also updates the elapsed-time text.
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position)
        {
            DiningTable table = tables.get(position);
            // Null entries get NO_ID; loadTables itself skips null tables.
            return table == null ? RecyclerView.NO_ID : table.DiningTableId;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_cell_orders_board_table, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position)
        {
            DiningTable table = tables.get(position);
            holder.tvTableName.setText(table == null ? "" : table.Name);

            // Show how long ago the order was placed
            if (table == null || table.OrderStartTime == null || table.OrderStartTime.isEmpty())
            {
                holder.tvOrderTime.setText("");
            }
            else
            {
                // The shared helper in DiningTablesAdapter formats the elapsed-time text.
                holder.tvOrderTime.setText(DiningTablesAdapter.getTimeSinceOrder(table));
            }

            // The ready column uses interColor and the open column uses nearColor.
            int fillColor = isReadyColumn ? R.color.interColor : R.color.nearColor;
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(
                    holder.itemView.getContext(),
                    fillColor));
        }

        @Override
        public int getItemCount()
        {
            return tables.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder
        {
            final CardView cardView;
            final TextView tvTableName;
            final TextView tvOrderTime;

            ViewHolder(@NonNull View itemView)
            {
                super(itemView);
                // The root of the item layout must be a CardView, or this cast throws.
                cardView = (CardView) itemView;
                tvTableName = itemView.findViewById(R.id.tvTableName);
                tvOrderTime = itemView.findViewById(R.id.tvOrderTime);
            }
        }
    }
}
