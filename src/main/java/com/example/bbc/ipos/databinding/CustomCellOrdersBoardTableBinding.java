/*
 * Binds an orders-board table cell, rooted in a CardView, to its order-time and table-name texts.
 * inflate creates the cell view and passes it to bind. bind finds both texts by id and either
 * returns a complete binding or throws, naming the first missing view.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellOrdersBoardTableBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvTableName;

  /**
   * Reached only through bind, so both text views are already known to be non-null.
   */
  private CustomCellOrdersBoardTableBinding(@NonNull CardView rootView,
      @NonNull TextView tvOrderTime, @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.tvOrderTime = tvOrderTime;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellOrdersBoardTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellOrdersBoardTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled separately below, so the inflater returns the cell's own CardView root
    // for bind to cast.
    View root = inflater.inflate(R.layout.custom_cell_orders_board_table, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellOrdersBoardTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If tvOrderTime is missing, tvTableName is never looked up and the error names tvOrderTime.
    missingId: {
      id = R.id.tvOrderTime;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tvTableName;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a CardView.
      return new CustomCellOrdersBoardTableBinding((CardView) rootView, tvOrderTime, tvTableName);
    }
    // Converts the failing id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
