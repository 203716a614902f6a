/*
 * Runs the kiosk product screen of a self-order session. It shows a column of category and
 * subfamily buttons, a paged product grid, and a footer with the cart total, a cart button and a
 * cancel button. Category data is requested through State.Instance, and the buttons are built when
 * the responses arrive. Clicking a button requests products for a grouping key ("T" plus a tile
 * menu id, or "S" plus a subfamily id), and the adapter then shows State.Instance.products. Adding
 * a product changes the session cart, asks the cart to recalculate, and refreshes the footer after
 * success or failure. The host must be SelfOrderActivity, because getActivity() is cast to it to
 * reach the session and the cart actions.
 */
package com.example.bbc.ipos.selforder;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.adapters.ProductsGridAdapter;
import com.example.bbc.dataModels.ProductSubfamily;
import com.example.bbc.dataModels.TileMenuCategories;
import com.example.bbc.dataModels.WSBarcodeInfo;
import com.example.bbc.interfaces.OnProductAddedListener;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;

import java.util.ArrayList;

/**
 * Acts as the grid's product-added listener: setLayout passes this fragment to the adapter, so
 * grid taps arrive in onProductAdded.
 */
public class SelfOrderProductsFragment extends Fragment implements OnProductAddedListener {

    private RecyclerView productsRecyclerView;
    private ProductsGridAdapter adapter;
    private LinearLayout subfamiliesContainer;
    private Button selectedCategoryButton;
    private Button firstCategoryButton;
    private TextView tvFooterTotalValue;
    private Button btViewCart;
    private Button btCancelOrder;

    /**
     * Key of the last product request, which scroll paging reuses. It stays null until a category
     * button is set up or clicked.
     */
    private String grouppingKey;
    /**
     * Set when a product request starts and cleared in both of its callbacks, so scroll paging
     * cannot start a second request while one is running.
     */
    private boolean loadingProducts;
    /**
     * Captured once in onCreate. Used as the context for the layout manager, the adapter, cart
     * recalculation and toasts, and may be null.
     */
    private Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.GeneralSelfOrder));
        }
        this.setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_order_products,
                container, false);

        tvFooterTotalValue    = view.findViewById(R.id.tvFooterTotalValue);
        subfamiliesContainer  = view.findViewById(R.id.subfamiliesContainer);
        productsRecyclerView  = view.findViewById(R.id.productsRecyclerView);
        btViewCart            = view.findViewById(R.id.btViewCart);
        btCancelOrder         = view.findViewById(R.id.btCancelOrder);

        // The cast assumes SelfOrderActivity is the host. The null check covers a click that
        // arrives after the fragment has been detached.
        btViewCart.setOnClickListener(v -> {
            SelfOrderActivity soa = (SelfOrderActivity) getActivity();
            if (soa != null) soa.showCart();
        });
        btCancelOrder.setOnClickListener(v -> {
            SelfOrderActivity soa = (SelfOrderActivity) getActivity();
            if (soa != null) soa.requestCancelOrder();
        });

        // Must run before the category loads, because the first category's auto-click and every
        // product response call into the adapter that setLayout creates.
        setLayout();
        loadProductsCategories();
        refreshFooterTotal();
        refreshCartButton();
        refreshCancelButton();

        productsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because setLayout installs a GridLayoutManager. The manager is
                // null if setLayout returned early with no activity.
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    int totalItems       = layoutManager.getItemCount();
                    int lastVisibleItem  = layoutManager.findLastVisibleItemPosition();
                    // Paging rule: only when the last grid item is visible, at least 100 items
                    // are loaded and no product load is in flight, fetch 20 more, skipping the
                    // number already held in State.Instance.products. A first page under 100
                    // items never pages.
                    if (lastVisibleItem + 1 >= totalItems && totalItems >= 100 && !loadingProducts) {
                        // The skip count grows with the list. For example, 100 products loaded
                        // gives top 20 with skip 100, and the next page is top 20 with skip 120.
                        loadProductsByGrouppingKey(20, State.Instance.products.size(), grouppingKey);
                    }
                }
            }
        });

        return view;
    }

    private void setLayout() {
        if (activity == null) return;
        State.Instance.getScreenResolution(activity);
        int cols = State.Instance.setGridColumnWidthBasedOnResolution(activity);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, cols);
        productsRecyclerView.setLayoutManager(gridLayoutManager);

        // The adapter gets this fragment as its listener, a supplier that always returns 1.0, and
        // true.
        adapter = new ProductsGridAdapter(activity, this, () -> 1.0, true);
        productsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the session when the fragment becomes visible, so cart changes made while it
        // was hidden appear in the footer.
        refreshFooterTotal();
        refreshCartButton();
        refreshCancelButton();
    }

    /**
     * Returns null when the fragment is not attached, and every caller checks for that before
     * using the cart.
     */
    private SelfOrderSession session() {
        SelfOrderActivity soa = (SelfOrderActivity) getActivity();
        return soa == null ? null : soa.getSession();
    }

    private void refreshFooterTotal() {
        SelfOrderSession ord = session();
        if (ord == null) return;
        // A session without a cart shows the price string for 0.0.
        String totalDisplayValue = Util.getPriceString(ord.cart == null ? 0.0 : ord.cart.netValue.doubleValue());
        if (tvFooterTotalValue != null) tvFooterTotalValue.setText(totalDisplayValue);
    }

    private void refreshCartButton() {
        SelfOrderSession ord = session();
        // Counts 0 when there is no session or no cart. The button is disabled at 0; with 3
        // products it shows the cart label followed by " (3)".
        int n = (ord == null || ord.cart == null) ? 0 : ord.cart.getProductsNumber();
        btViewCart.setText(getString(R.string.GeneralShoppingCart) + " (" + n + ")");
        btViewCart.setEnabled(n > 0);
    }

    private void refreshCancelButton() {
        SelfOrderActivity soa = (SelfOrderActivity) getActivity();
        // A disabled cancel button is also dimmed to 60% opacity, so its state is visible as well
        // as enforced.
        boolean can = soa != null && soa.canCancelCurrentOrder();
        btCancelOrder.setEnabled(can);
        btCancelOrder.setAlpha(can ? 1.0f : 0.6f);
    }

    /**
     * Public entry that runs the same three refreshes as onResume, for callers outside this
     * fragment.
     */
    public void refreshBottomButtons() {
        refreshFooterTotal();
        refreshCartButton();
        refreshCancelButton();
    }

    @Override
    public void onProductAdded(WSBarcodeInfo product, double quantity) {
        SelfOrderSession ord = session();
        if (ord == null || ord.cart == null) return;
        // A quantity of exactly 0 becomes 1, so a tap that passes 0 adds one unit. Any other
        // value, fractional ones included, is added as given.
        if (quantity == 0) quantity = 1;
        // The item is added before recalculation. Both callbacks refresh the footer, so the
        // display follows whatever the cart holds after either outcome.
        ord.cart.addItem(product, quantity);
        ord.cart.recalculate(activity, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                // Redraws the grid from State.Instance.products once the recalculation succeeds.
                adapter.updateData(State.Instance.products);
                refreshFooterTotal();
                refreshCartButton();
                refreshCancelButton();
            }

            @Override
            public void onError(String errorMessage) {
                // A null error message falls back to the default error string.
                String msg = errorMessage == null ? getString(R.string.ErrorDefaultMessage) : errorMessage;
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                refreshFooterTotal();
                refreshCartButton();
                refreshCancelButton();
            }
        });
    }

    /**
     * Starts both requests without waiting for either. The tile category builder clears
     * subfamiliesContainer, while the subfamily builder only appends to it.
     */
    private void loadProductsCategories() {
        loadTileMenuCategories(null);
        loadProductFamiliesAndSubFamilies(null);
    }

    private void loadProductFamiliesAndSubFamilies(String searchFilter) {
        State.Instance.loadProductFamilies(getActivity(), searchFilter, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                // The isAdded() check stops a late response from touching views or resources after
                // the fragment has been detached.
                if (isAdded()) loadAllSubfamilies();
            }

            @Override
            public void onError(String errorMessage) {
                if (isAdded() && getContext() != null)
                    Toast.makeText(getContext(), "Error loading product families: " + errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadTileMenuCategories(String searchFilter) {
        State.Instance.loadTileMenuCategories(getActivity(), searchFilter, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                if (isAdded()) loadTileMenuCategoriesButtons();
            }

            @Override
            public void onError(String errorMessage) {
                if (isAdded() && getContext() != null)
                    Toast.makeText(getContext(), "Error loading categories: " + errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadTileMenuCategoriesButtons() {
        // Clears the old buttons and the first-button reference before rebuilding from
        // State.Instance.tileMenuCategories.
        subfamiliesContainer.removeAllViews();
        firstCategoryButton = null;

        for (int i = 0; i < State.Instance.tileMenuCategories.size(); i++) {
            TileMenuCategories cat = State.Instance.tileMenuCategories.get(i);

            // Full-width category button
            Button btn = new Button(getActivity());
            btn.setText(cat.getName());
            btn.setAllCaps(false);
            btn.setTextSize(14);
            btn.setMaxLines(1);
            btn.setEllipsize(TextUtils.TruncateAt.END);
            btn.setTextColor(getResources().getColor(R.color.kiosk_text));
            btn.setBackgroundResource(R.drawable.kiosk_category_btn);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts an 8dp margin to pixels, for example 16px at density 2.0. The padding set
            // below is in raw pixels.
            btnParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            btn.setLayoutParams(btnParams);
            btn.setPadding(16, 12, 16, 12);

            // Deselects the previous button, marks this one with white text, and loads the first
            // 100 products for "T" plus the category id, for example "T5".
            btn.setOnClickListener(v -> {
                unselectCategory();
                selectedCategoryButton = btn;
                btn.setSelected(true);
                selectedCategoryButton.setTextColor(Color.WHITE);
                loadProductsByGrouppingKey(100, 0, "T" + cat.getTileMenuCategoryId());
            });

            subfamiliesContainer.addView(btn);

            // The first category is selected automatically through performClick, so the grid is
            // filled on open without a tap.
            if (i == 0) {
                grouppingKey = "T" + cat.getTileMenuCategoryId();
                firstCategoryButton = btn;
                firstCategoryButton.performClick();
            }
        }
    }

    private void loadAllSubfamilies() {
        // Sends one subfamily request per product family. Each successful response calls
        // loadSubfamilyButtons, which appends buttons for whatever
        // State.Instance.productSubfamilies holds at that moment.
        for (int i = 0; i < State.Instance.productFamilies.size(); i++) {
            Integer familyId = State.Instance.productFamilies.get(i).getProductFamilyId();
            State.Instance.loadProductSubfamilies(getActivity(), familyId, null, new OnRequestListener() {
                @Override
                public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                    if (isAdded()) loadSubfamilyButtons();
                }

                @Override
                public void onError(String errorMessage) {
                    if (isAdded() && getContext() != null)
                        Toast.makeText(getActivity(), "Error loading subfamilies: " + errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void loadSubfamilyButtons() {
        for (int j = 0; j < State.Instance.productSubfamilies.size(); j++) {
            ProductSubfamily sub = State.Instance.productSubfamilies.get(j);

            Button btn = new Button(getActivity());
            btn.setText(sub.getName());
            btn.setAllCaps(false);
            btn.setTextSize(14);
            btn.setMaxLines(1);
            btn.setEllipsize(TextUtils.TruncateAt.END);
            btn.setTextColor(getResources().getColor(R.color.kiosk_text));
            btn.setBackgroundResource(R.drawable.kiosk_category_btn);

            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            btnParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            btn.setLayoutParams(btnParams);
            btn.setPadding(16, 12, 16, 12);

            btn.setOnClickListener(v -> {
                unselectCategory();
                selectedCategoryButton = btn;
                btn.setSelected(true);
                selectedCategoryButton.setTextColor(Color.WHITE);
                // A subfamily click requests the first 120 products with the key "S" plus the
                // subfamily id, for example "S12", starting at skip 0.
                loadProductsByGrouppingKey(120, 0, "S" + sub.getProductSubfamilyId());
            });

            subfamiliesContainer.addView(btn);
        }
    }

    /**
     * Restores the previous selection's normal look and then clears the reference. It does nothing
     * when no button is selected.
     */
    private void unselectCategory() {
        if (selectedCategoryButton != null) {
            selectedCategoryButton.setSelected(false);
            selectedCategoryButton.setTextColor(getResources().getColor(R.color.kiosk_text));
        }
        selectedCategoryButton = null;
    }

    private void loadProductsByGrouppingKey(Integer top, Integer skip, String grouppingKey) {
        // Stored before the request so that later scroll paging continues the same category or
        // subfamily.
        this.grouppingKey = grouppingKey;

        // Passed to loadProductsView as an empty list.
        ArrayList<Integer> counters = new ArrayList<>();
        loadingProducts = true;
        // Requests products with the given top, skip and key, using "Name" for two of the
        // arguments. The response is read from State.Instance.products, not from the result
        // parameter.
        State.Instance.loadProductsView(getActivity(), top, skip, null, null, grouppingKey, "Name", null, "Name",
                counters, new OnRequestListener() {
                    @Override
                    public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                        // Cleared on success and on error alike. If it stayed set, the scroll
                        // listener would never page again.
                        loadingProducts = false;
                        adapter.updateData(State.Instance.products);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        loadingProducts = false;
                        if (isAdded() && getContext() != null)
                            Toast.makeText(getActivity(), "Error loading products: " + errorMessage, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
