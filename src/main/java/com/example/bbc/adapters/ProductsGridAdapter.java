/*
 * Feeds a RecyclerView with one product cell per list entry. updateData copies a new product list
 * into the adapter's own list and redraws every cell. onBindViewHolder fills each cell's name and
 * two-decimal price and wires its tap. A tap hands the product to the listener together with a
 * quantity read from the supplier at that moment.
 */
package com.example.bbc.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.OnProductAddedListener;
import com.example.bbc.ipos.R;
import com.example.bbc.utility.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleSupplier;

/**
 * One cell per product, with its name and price. Tapping a cell adds the product with the quantity
 * that the supplier gives at that moment.
 */
public class ProductsGridAdapter extends RecyclerView.Adapter<ProductsGridAdapter.ViewHolder> {
    private final Activity activity;
    private final OnProductAddedListener listener;
    /**
     * Read on each tap, not at bind time, so a quantity changed after the cell was drawn still
     * applies.
     */
    private final DoubleSupplier quantity;
    /**
     * Owned by the adapter: updateData copies into it, so later changes to the caller's list reach
     * the grid only through another updateData call.
     */
    private final List<WSBarcodeInfo> products = new ArrayList<>();

    /**
     * selfOrder: no caller shows a use for it, so it does nothing.
     */
    public ProductsGridAdapter(Activity activity, OnProductAddedListener listener, DoubleSupplier quantity,
                               boolean selfOrder) {
        this.activity = activity;
        this.listener = listener;
        this.quantity = quantity;
    }

    /**
     * Replaces the whole list; an empty list leaves an empty grid. notifyDataSetChanged makes
     * RecyclerView rebind every visible cell.
     */
    public void updateData(List<WSBarcodeInfo> newProducts) {
        products.clear();
        products.addAll(newProducts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to its parent itself.
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.custom_cell_self_order_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WSBarcodeInfo product = products.get(position);
        holder.tvProductName.setText(product.Name);
        holder.tvProductPrice.setText(Util.getPriceString(product.Price));
        // The click listener is set again on each bind, so a recycled cell always adds the product
        // now at its position.
        holder.itemView.setOnClickListener(v -> listener.onProductAdded(product, quantity.getAsDouble()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvProductName;
        final TextView tvProductPrice;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both views must exist in the cell layout, or the binding in onBindViewHolder fails
            // on a null view.
            tvProductName = itemView.findViewById(R.id.tvProductName);
            tvProductPrice = itemView.findViewById(R.id.tvProductPrice);
        }
    }
}
