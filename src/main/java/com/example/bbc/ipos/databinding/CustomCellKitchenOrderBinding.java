/*
 * Binds a kitchen-order cell layout, rooted in a CardView, to its button, its product container
 * and its table-name text. inflate creates the view and bind looks up the three views by id,
 * constructing the binding only when all are found. The product container is only referenced here,
 * so filling it with rows is the caller's job.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class CustomCellKitchenOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnMarkReady;

  @NonNull
  public final LinearLayout productsContainer;

  @NonNull
  public final TextView tvTableName;

  /**
   * Private; instances come only from bind, which has already checked each argument for null.
   */
  private CustomCellKitchenOrderBinding(@NonNull CardView rootView, @NonNull Button btnMarkReady,
      @NonNull LinearLayout productsContainer, @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.btnMarkReady = btnMarkReady;
    this.productsContainer = productsContainer;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCellKitchenOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCellKitchenOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the CardView root itself and not the
    // parent.
    View root = inflater.inflate(R.layout.custom_cell_kitchen_order, parent, false);
    // A null parent here with attachToParent true fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCellKitchenOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run in the order btnMarkReady, productsContainer, tvTableName, and the first missing
    // view ends the block with id set to it.
    missingId: {
      id = R.id.btnMarkReady;
      Button btnMarkReady = rootView.findViewById(id);
      if (btnMarkReady == null) {
        break missingId;
      }

      id = R.id.productsContainer;
      LinearLayout productsContainer = rootView.findViewById(id);
      if (productsContainer == null) {
        break missingId;
      }

      id = R.id.tvTableName;
      TextView tvTableName = rootView.findViewById(id);
      if (tvTableName == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView, otherwise ClassCastException is thrown.
      return new CustomCellKitchenOrderBinding((CardView) rootView, btnMarkReady, productsContainer,
          tvTableName);
    }
    // Maps the failing id back to its resource name so the exception text names the view, such as
    // one ending in id/tvTableName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
