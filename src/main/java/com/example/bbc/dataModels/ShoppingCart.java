package com.example.bbc.dataModels;

import android.app.Activity;

import com.example.bbc.interfaces.OnRequestListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShoppingCart {
    public List<ShoppingCartItem> cartItems = new ArrayList<>();
    public BigDecimal netValue = BigDecimal.ZERO;

    /**
     * Adds the quantity to the line of the same product (same Barcode), or opens a new line.
     */
    public void addItem(WSBarcodeInfo product, double quantity) {
        for (ShoppingCartItem item : cartItems) {
            if (item.barcodeInfo.Barcode.equals(product.Barcode)) {
                item.quantity += quantity;
                return;
            }
        }
        ShoppingCartItem item = new ShoppingCartItem();
        item.barcodeInfo = product;
        item.quantity = quantity;
        cartItems.add(item);
    }

    /**
     * Number of products: the quantities of all lines added up.
     */
    public int getProductsNumber() {
        double n = 0;
        for (ShoppingCartItem item : cartItems) n += item.quantity;
        return (int) n;
    }

    /**
     * netValue becomes the sum of price x quantity over the lines; answers on the UI thread.
     */
    public void recalculate(Activity activity, OnRequestListener listener) {
        BigDecimal total = BigDecimal.ZERO;
        for (ShoppingCartItem item : cartItems) {
            total = total.add(BigDecimal.valueOf(item.barcodeInfo.Price).multiply(BigDecimal.valueOf(item.quantity)));
        }
        netValue = total;
        activity.runOnUiThread(() -> listener.onSuccessfulResponse(this, null));
    }
}
