package com.example.bbc.ipos.selforder;

import com.example.bbc.dataModels.ShoppingCart;

/**
 * The order in progress at the kiosk.
 */
public class SelfOrderSession {
    public ShoppingCart cart = new ShoppingCart();
}
