/*
 * Holds a product family's identifier, as Gson reads it from back-office JSON.
 */
package com.example.bbc.dataModels;

public class ProductFamily {
    private Integer ProductFamilyId;

    public Integer getProductFamilyId() {
        return ProductFamilyId;
    }
}
