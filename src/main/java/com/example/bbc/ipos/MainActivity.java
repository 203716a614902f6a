/*
 * Hosts the kitchen screens in one activity. It starts the store load once, shows KitchenFragment,
 * and lets the options menu swap between it and OrdersBoardFragment. It keeps a reference to the
 * fragment now shown, so the back key can reach that fragment before the activity's default
 * handling.
 */
package com.example.bbc.ipos;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.fragments.KitchenFragment;
import com.example.bbc.ipos.fragments.OrdersBoardFragment;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

/**
 * The kitchen side: the kitchen screen first, the orders board from the options menu.
 */
public class MainActivity extends Activity {
    /**
     * Menu item ids; KitchenTest clicks MENU_ORDERS_BOARD by this value, so both ids must stay
     * package-visible and distinct.
     */
    static final int MENU_KITCHEN = 1;
    static final int MENU_ORDERS_BOARD = 2;

    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orders board reads the store but never loads it.
        State.Instance.loadStore(this, new OnRequestListener() {
            // Success needs no action here, because State.loadStore has already stored the result
            // before it calls the listener.
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {}

            @Override
            public void onError(String errorMessage) {
                Util.showToastMessage(MainActivity.this, errorMessage, Toast.LENGTH_LONG);
            }
        });
        show(new KitchenFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_KITCHEN, Menu.NONE, R.string.GeneralKitchen);
        menu.add(Menu.NONE, MENU_ORDERS_BOARD, Menu.NONE, R.string.GeneralOrdersBoard);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each selection creates a fresh fragment, even when that screen is already shown.
        if (item.getItemId() == MENU_KITCHEN) show(new KitchenFragment());
        else if (item.getItemId() == MENU_ORDERS_BOARD) show(new OrdersBoardFragment());
        else return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The kitchen fragment gets the back key first; only if its onBackPressed returns false
        // does the activity's default handling run.
        if (shown instanceof KitchenFragment && ((KitchenFragment) shown).onBackPressed()) return;
        super.onBackPressed();
    }

    private void show(Fragment fragment) {
        // shown is set before the transaction, which commit only schedules, so onBackPressed
        // already sees the new fragment.
        shown = fragment;
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
