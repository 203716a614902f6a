/*
 * Holds a tile menu category's identifier and name, as Gson fills them from back-office JSON.
 */
package com.example.bbc.dataModels;

public class TileMenuCategories {
    private Integer TileMenuCategoryId;
    private String Name;

    public Integer getTileMenuCategoryId() {
        return TileMenuCategoryId;
    }

    public String getName() {
        return Name;
    }
}
