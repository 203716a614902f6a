package com.example.bbc.dataModels;

/**
 * An occupied table as the back-office lists it. A negative DiningTableLocationId marks a
 * self-order table.
 */
public class DiningTable {
    public int DiningTableId;
    public int DiningTableLocationId;
    public String Name;
    public String Notes;
    /** ISO-8601 UTC instant, e.g. 2026-12-16T19:40:00.000Z. */
    public String OrderStartTime;
    /** The table's order, a ShoppingCart as JSON. */
    public String ProductsJson;
    /** Read from ProductsJson by the kitchen; never sent back to the back-office. */
    public transient ShoppingCart ShoppingCart;
}
