package com.example.bbc.dataModels;

/**
 * A product as the back-office's products view lists it. Barcode identifies it in a cart.
 */
public class WSBarcodeInfo {
    public String Barcode;
    public String Name;
    public double Price;
}
