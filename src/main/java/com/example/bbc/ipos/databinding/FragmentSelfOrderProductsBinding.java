/*
 * Holds typed references to the views of the fragment_self_order_products layout: the category
 * scroller, the subfamilies container, the products RecyclerView, and a footer with the total and
 * the cancel and view-cart buttons. Both inflate methods end in bind. bind looks every child up by
 * ID under the given root and either returns a fully populated binding or throws, so no field is
 * null once an instance exists. getRoot hands back the ConstraintLayout root for the caller to
 * place on screen.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * Viewbinding pentru {@code fragment_self_order_products.xml}
 */
public final class FragmentSelfOrderProductsBinding implements ViewBinding {
    /**
     * Root of the layout. bind obtains it by casting the view it receives, not by an ID lookup.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btCancelOrder;

    @NonNull
    public final Button btViewCart;

    @NonNull
    public final ScrollView categoriesScroll;

    @NonNull
    public final LinearLayout footerBar;

    /**
     * A Guideline is an invisible positioning helper of ConstraintLayout. It is bound like any
     * other child, so the layout must still give it this ID.
     */
    @NonNull
    public final Guideline guidelineCategories;

    @NonNull
    public final RecyclerView productsRecyclerView;

    @NonNull
    public final LinearLayout subfamiliesContainer;

    /**
     * Holds a LinearLayout, and bind looks it up as one. The displayed total value is the separate
     * TextView tvFooterTotalValue.
     */
    @NonNull
    public final LinearLayout tvFooterTotal;

    @NonNull
    public final TextView tvFooterTotalValue;

    private FragmentSelfOrderProductsBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull Button btCancelOrder,
                                             @NonNull Button btViewCart,
                                             @NonNull ScrollView categoriesScroll,
                                             @NonNull LinearLayout footerBar,
                                             @NonNull Guideline guidelineCategories,
                                             @NonNull RecyclerView productsRecyclerView,
                                             @NonNull LinearLayout subfamiliesContainer,
                                             @NonNull LinearLayout tvFooterTotal,
                                             @NonNull TextView tvFooterTotalValue) {
        this.rootView = rootView;
        this.btCancelOrder = btCancelOrder;
        this.btViewCart = btViewCart;
        this.categoriesScroll = categoriesScroll;
        this.footerBar = footerBar;
        this.guidelineCategories = guidelineCategories;
        this.productsRecyclerView = productsRecyclerView;
        this.subfamiliesContainer = subfamiliesContainer;
        this.tvFooterTotal = tvFooterTotal;
        this.tvFooterTotalValue = tvFooterTotalValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelfOrderProductsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching, so the returned root has no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelfOrderProductsBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root. Attaching
        // happens afterwards through addView, which requires a parent whenever attachToParent is
        // true.
        View view = inflater.inflate(R.layout.fragment_self_order_products, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentSelfOrderProductsBinding bind(@NonNull View rootView) {
        // id is reused for every lookup so the error branch can name whichever resource was being
        // checked when it failed.
        int id;

        // Lookups run in a fixed order and stop at the first missing view. For example, a layout
        // lacking both footerBar and tvFooterTotalValue reports only footerBar. findViewById
        // searches the whole tree under rootView, so these views may be nested at any depth.
        id = R.id.btCancelOrder;
        Button btCancelOrder = rootView.findViewById(id);
        if (btCancelOrder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btViewCart;
        Button btViewCart = rootView.findViewById(id);
        if (btViewCart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.categoriesScroll;
        ScrollView categoriesScroll = rootView.findViewById(id);
        if (categoriesScroll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.footerBar;
        LinearLayout footerBar = rootView.findViewById(id);
        if (footerBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.guidelineCategories;
        Guideline guidelineCategories = rootView.findViewById(id);
        if (guidelineCategories == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.productsRecyclerView;
        // The found view is cast to the declared type at assignment. A view with this ID but of
        // another class fails here with ClassCastException rather than with the missing-view
        // message.
        RecyclerView productsRecyclerView = rootView.findViewById(id);
        if (productsRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.subfamiliesContainer;
        LinearLayout subfamiliesContainer = rootView.findViewById(id);
        if (subfamiliesContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvFooterTotal;
        LinearLayout tvFooterTotal = rootView.findViewById(id);
        if (tvFooterTotal == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvFooterTotalValue;
        TextView tvFooterTotalValue = rootView.findViewById(id);
        if (tvFooterTotalValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast to ConstraintLayout only here, after every lookup has succeeded, so a
        // missing child is reported before a wrong root type.
        return new FragmentSelfOrderProductsBinding(
                (ConstraintLayout) rootView,
                btCancelOrder,
                btViewCart,
                categoriesScroll,
                footerBar,
                guidelineCategories,
                productsRecyclerView,
                subfamiliesContainer,
                tvFooterTotal,
                tvFooterTotalValue
        );
    }
}
