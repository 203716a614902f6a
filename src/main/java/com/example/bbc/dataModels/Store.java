/*
 * Holds the store identifier that State.loadStore reads from the back-office.
 */
package com.example.bbc.dataModels;

public class Store {
    public Integer StoreId;
}
