/*
 * Holds a product subfamily's identifier and name, as Gson fills them from the back-office answer.
 */
package com.example.bbc.dataModels;

public class ProductSubfamily {
    private Integer ProductSubfamilyId;
    private String Name;

    public Integer getProductSubfamilyId() {
        return ProductSubfamilyId;
    }

    public String getName() {
        return Name;
    }
}
