/*
 * One cart line: a product, its quantity, which may be fractional, and free-text notes.
 */
package com.example.bbc.dataModels;

public class ShoppingCartItem {
    public Double quantity;
    public WSBarcodeInfo barcodeInfo;
    public String Notes;
}
