/*
 * Binds the product-details self-order layout to typed references for its views, so callers do not
 * look each one up by hand. Both inflate methods end in bind, and callers can also pass an
 * existing view to bind directly. bind looks up 27 child views by id in a fixed order and calls
 * the private constructor only when every lookup succeeds. If any view is missing, bind throws
 * instead of returning a partly filled object, so each public field on a returned instance refers
 * to a view that was found.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.example.bbc.ipos.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityProductDetailsNewSelfOrderBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and assigned once in the constructor, so it keeps pointing at
   * the view found during bind for the life of this object; the widgets themselves stay mutable.
   */
  @NonNull
  public final BottomNavigationView bnProductDetails;

  @NonNull
  public final Button btnBackSelfOrder;

  @NonNull
  public final Button btnCancelExtras;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnQtyMinus;

  @NonNull
  public final Button btnQtyPlus;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CardView detailsCard;

  /**
   * The only EditText in this binding; reading or validating the note text is left to the caller.
   */
  @NonNull
  public final EditText etExtraNote;

  @NonNull
  public final LinearLayout layoutQtyStepper;

  @NonNull
  public final LinearLayout llToppingsAndNote;

  /**
   * Only the RecyclerView reference is held here; no adapter or layout manager is set by this
   * class.
   */
  @NonNull
  public final RecyclerView rvToppingsList;

  @NonNull
  public final ScrollView svProductDetails;

  /**
   * The TabLayout and the ViewPager below are stored as separate references, and nothing here
   * links them, so any pairing is up to the caller.
   */
  @NonNull
  public final TabLayout tlProductImages;

  @NonNull
  public final TextView tvExtraNote;

  @NonNull
  public final TextView tvProductBarcode;

  @NonNull
  public final TextView tvProductCode;

  @NonNull
  public final TextView tvProductColor;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductPrice;

  @NonNull
  public final TextView tvProductPromoPrice;

  @NonNull
  public final TextView tvProductSize;

  @NonNull
  public final TextView tvProductStock;

  @NonNull
  public final TextView tvQtyValue;

  @NonNull
  public final TextView tvToppings;

  @NonNull
  public final ViewPager vpProductImages;

  /**
   * Private, so bind is the only way to get an instance; it stores the arguments unchanged and
   * does no null checks of its own, relying on bind having rejected missing views.
   */
  private ActivityProductDetailsNewSelfOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bnProductDetails, @NonNull Button btnBackSelfOrder,
      @NonNull Button btnCancelExtras, @NonNull Button btnConfirm, @NonNull Button btnQtyMinus,
      @NonNull Button btnQtyPlus, @NonNull LinearLayout buttonsLayout,
      @NonNull CardView detailsCard, @NonNull EditText etExtraNote,
      @NonNull LinearLayout layoutQtyStepper, @NonNull LinearLayout llToppingsAndNote,
      @NonNull RecyclerView rvToppingsList, @NonNull ScrollView svProductDetails,
      @NonNull TabLayout tlProductImages, @NonNull TextView tvExtraNote,
      @NonNull TextView tvProductBarcode, @NonNull TextView tvProductCode,
      @NonNull TextView tvProductColor, @NonNull TextView tvProductDescription,
      @NonNull TextView tvProductName, @NonNull TextView tvProductPrice,
      @NonNull TextView tvProductPromoPrice, @NonNull TextView tvProductSize,
      @NonNull TextView tvProductStock, @NonNull TextView tvQtyValue, @NonNull TextView tvToppings,
      @NonNull ViewPager vpProductImages) {
    this.rootView = rootView;
    this.bnProductDetails = bnProductDetails;
    this.btnBackSelfOrder = btnBackSelfOrder;
    this.btnCancelExtras = btnCancelExtras;
    this.btnConfirm = btnConfirm;
    this.btnQtyMinus = btnQtyMinus;
    this.btnQtyPlus = btnQtyPlus;
    this.buttonsLayout = buttonsLayout;
    this.detailsCard = detailsCard;
    this.etExtraNote = etExtraNote;
    this.layoutQtyStepper = layoutQtyStepper;
    this.llToppingsAndNote = llToppingsAndNote;
    this.rvToppingsList = rvToppingsList;
    this.svProductDetails = svProductDetails;
    this.tlProductImages = tlProductImages;
    this.tvExtraNote = tvExtraNote;
    this.tvProductBarcode = tvProductBarcode;
    this.tvProductCode = tvProductCode;
    this.tvProductColor = tvProductColor;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
    this.tvProductPromoPrice = tvProductPromoPrice;
    this.tvProductSize = tvProductSize;
    this.tvProductStock = tvProductStock;
    this.tvQtyValue = tvQtyValue;
    this.tvToppings = tvToppings;
    this.vpProductImages = vpProductImages;
  }

  /**
   * Returns the view bind received, already typed as ConstraintLayout, ready to pass to something
   * like setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from any
   * container.
   */
  @NonNull
  public static ActivityProductDetailsNewSelfOrderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailsNewSelfOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, which bind
    // needs because it casts its argument to ConstraintLayout; a non-null parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_product_details_new_self_order, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the root is attached before binding, so the returned object wraps a view that is
    // already in the hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the listed ids, whether freshly inflated or already
   * on screen; findViewById searches rootView itself and its descendants.
   */
  @NonNull
  public static ActivityProductDetailsNewSelfOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call to the
    // error path below; id always holds the id of the lookup that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so the error names only the
      // first absent view even when several are missing; a view of the wrong type throws
      // ClassCastException on assignment instead.
      id = R.id.bnProductDetails;
      BottomNavigationView bnProductDetails = rootView.findViewById(id);
      if (bnProductDetails == null) {
        break missingId;
      }

      id = R.id.btnBackSelfOrder;
      Button btnBackSelfOrder = rootView.findViewById(id);
      if (btnBackSelfOrder == null) {
        break missingId;
      }

      id = R.id.btnCancelExtras;
      Button btnCancelExtras = rootView.findViewById(id);
      if (btnCancelExtras == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = rootView.findViewById(id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnQtyMinus;
      Button btnQtyMinus = rootView.findViewById(id);
      if (btnQtyMinus == null) {
        break missingId;
      }

      id = R.id.btnQtyPlus;
      Button btnQtyPlus = rootView.findViewById(id);
      if (btnQtyPlus == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.detailsCard;
      CardView detailsCard = rootView.findViewById(id);
      if (detailsCard == null) {
        break missingId;
      }

      id = R.id.etExtraNote;
      EditText etExtraNote = rootView.findViewById(id);
      if (etExtraNote == null) {
        break missingId;
      }

      id = R.id.layoutQtyStepper;
      LinearLayout layoutQtyStepper = rootView.findViewById(id);
      if (layoutQtyStepper == null) {
        break missingId;
      }

      id = R.id.llToppingsAndNote;
      LinearLayout llToppingsAndNote = rootView.findViewById(id);
      if (llToppingsAndNote == null) {
        break missingId;
      }

      id = R.id.rvToppingsList;
      RecyclerView rvToppingsList = rootView.findViewById(id);
      if (rvToppingsList == null) {
        break missingId;
      }

      id = R.id.svProductDetails;
      ScrollView svProductDetails = rootView.findViewById(id);
      if (svProductDetails == null) {
        break missingId;
      }

      id = R.id.tlProductImages;
      TabLayout tlProductImages = rootView.findViewById(id);
      if (tlProductImages == null) {
        break missingId;
      }

      id = R.id.tvExtraNote;
      TextView tvExtraNote = rootView.findViewById(id);
      if (tvExtraNote == null) {
        break missingId;
      }

      id = R.id.tvProductBarcode;
      TextView tvProductBarcode = rootView.findViewById(id);
      if (tvProductBarcode == null) {
        break missingId;
      }

      id = R.id.tvProductCode;
      TextView tvProductCode = rootView.findViewById(id);
      if (tvProductCode == null) {
        break missingId;
      }

      id = R.id.tvProductColor;
      TextView tvProductColor = rootView.findViewById(id);
      if (tvProductColor == null) {
        break missingId;
      }

      id = R.id.tvProductDescription;
      TextView tvProductDescription = rootView.findViewById(id);
      if (tvProductDescription == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = rootView.findViewById(id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tvProductPrice;
      TextView tvProductPrice = rootView.findViewById(id);
      if (tvProductPrice == null) {
        break missingId;
      }

      id = R.id.tvProductPromoPrice;
      TextView tvProductPromoPrice = rootView.findViewById(id);
      if (tvProductPromoPrice == null) {
        break missingId;
      }

      id = R.id.tvProductSize;
      TextView tvProductSize = rootView.findViewById(id);
      if (tvProductSize == null) {
        break missingId;
      }

      id = R.id.tvProductStock;
      TextView tvProductStock = rootView.findViewById(id);
      if (tvProductStock == null) {
        break missingId;
      }

      id = R.id.tvQtyValue;
      TextView tvQtyValue = rootView.findViewById(id);
      if (tvQtyValue == null) {
        break missingId;
      }

      id = R.id.tvToppings;
      TextView tvToppings = rootView.findViewById(id);
      if (tvToppings == null) {
        break missingId;
      }

      id = R.id.vpProductImages;
      ViewPager vpProductImages = rootView.findViewById(id);
      if (vpProductImages == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded; the cast still throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityProductDetailsNewSelfOrderBinding((ConstraintLayout) rootView,
          bnProductDetails, btnBackSelfOrder, btnCancelExtras, btnConfirm, btnQtyMinus, btnQtyPlus,
          buttonsLayout, detailsCard, etExtraNote, layoutQtyStepper, llToppingsAndNote,
          rvToppingsList, svProductDetails, tlProductImages, tvExtraNote, tvProductBarcode,
          tvProductCode, tvProductColor, tvProductDescription, tvProductName, tvProductPrice,
          tvProductPromoPrice, tvProductSize, tvProductStock, tvQtyValue, tvToppings, vpProductImages);
    }
    // Turns the numeric id back into its resource name, in the form package:id/entry; for example,
    // if the tvProductStock lookup failed, the name ends in id/tvProductStock, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id therefore fails here at bind time, not later when the
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
