/*
 * Runs the self-order kiosk screen. It places SelfOrderProductsFragment in the content view and
 * owns the session whose cart that fragment fills. The cart listing and the cancel question are
 * shown as a popup layout added on top of the content view, not as a dialog. Confirming a cancel
 * swaps in a new empty cart and asks the fragment to refresh its bottom buttons.
 */
package com.example.bbc.ipos.selforder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.example.bbc.dataModels.ShoppingCart;
import com.example.bbc.dataModels.ShoppingCartItem;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.databinding.DialogSelfOrderPopupBinding;
import com.example.bbc.utility.Util;

/**
 * The self-order kiosk: one order at a time, chosen on SelfOrderProductsFragment.
 */
public class SelfOrderActivity extends Activity {
    private final SelfOrderSession session = new SelfOrderSession();
    private SelfOrderProductsFragment productsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productsFragment = new SelfOrderProductsFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, productsFragment).commit();
    }

    public SelfOrderSession getSession() {
        return session;
    }

    /**
     * True only when at least one whole product is in the cart: quantities are summed, then
     * truncated, so a single 0.5 line gives 0 and counts as empty.
     */
    public boolean canCancelCurrentOrder() {
        return session.cart.getProductsNumber() > 0;
    }

    public void showCart() {
        StringBuilder lines = new StringBuilder();
        for (ShoppingCartItem item : session.cart.cartItems) {
            // The quantity prints truncated, so 1.5 shows as 1, while the line price uses the full
            // quantity: 1.5 x 2.00 gives 3.00.
            lines.append(item.quantity.intValue()).append(" x ").append(item.barcodeInfo.Name).append("   ")
                    .append(Util.getPriceString(item.quantity * item.barcodeInfo.Price)).append('\n');
        }
        // Shows netValue as last set by ShoppingCart.recalculate; the sum is not recomputed here.
        lines.append("\nTotal: ").append(Util.getPriceString(session.cart.netValue.doubleValue()));
        showPopup(getString(R.string.GeneralShoppingCart), lines.toString(), "Close", null, null);
    }

    /**
     * Asks first; yes empties the order.
     */
    public void requestCancelOrder() {
        showPopup("Cancel order", "Remove every product from this order?", "Yes", "No", () -> {
            // A fresh cart also resets netValue to zero.
            session.cart = new ShoppingCart();
            // The bottom buttons reflect the cart, so the fragment refreshes them after the swap.
            productsFragment.refreshBottomButtons();
        });
    }

    /**
     * Shows the self-order popup over the screen. Either button closes it; the positive one then
     * runs onPositive, if given. With no negative text the negative button is hidden.
     */
    private void showPopup(String title, String message, String positive, String negative, Runnable onPositive) {
        ViewGroup content = findViewById(android.R.id.content);
        // attachToRoot true adds the popup as the last child of the content view, drawn above the
        // fragment; each call adds another popup.
        DialogSelfOrderPopupBinding popup = DialogSelfOrderPopupBinding.inflate(getLayoutInflater(), content, true);
        popup.tvTitle.setText(title);
        popup.tvMessage.setText(message);
        popup.btPositive.setText(positive);
        popup.btPositive.setOnClickListener(v -> {
            // Closing means removing this popup's root from the content view.
            content.removeView(popup.getRoot());
            if (onPositive != null) onPositive.run();
        });
        if (negative == null) {
            popup.btNegative.setVisibility(View.GONE);
        } else {
            popup.btNegative.setText(negative);
            popup.btNegative.setOnClickListener(v -> content.removeView(popup.getRoot()));
        }
    }
}
