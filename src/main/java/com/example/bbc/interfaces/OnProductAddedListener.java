/*
 * Callback that receives a tapped product and the quantity to add for it.
 */
package com.example.bbc.interfaces;

import com.example.bbc.dataModels.WSBarcodeInfo;

public interface OnProductAddedListener {
    void onProductAdded(WSBarcodeInfo product, double quantity);
}
