/*
 * Checks the generated view binding classes: each inflate with attachToParent true adds its layout
 * to the given parent and reports that added view as its root, and bind rejects a layout that
 * lacks a required view with a NullPointerException naming the resource. The fields build, for
 * every test, a BackOfficeServer holding empty collections and a created SelfOrderActivity whose
 * inflater and resources the checks use; stop shuts the server after each test.
 */
package com.example.bbc.ipos.databinding;

import static com.example.bbc.BackOfficeHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;
import com.example.bbc.ipos.selforder.SelfOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

import backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Field initializers run once per test instance, so each test gets its own server, stopped
     * again in stop.
     */
    private final BackOfficeServer server = start("{\"TileMenuCategories\": [], \"ProductFamilies\": [], \"Products\": []}");
    /**
     * Only create() runs, so the activity is created but never started or resumed before the
     * bindings are inflated.
     */
    private final SelfOrderActivity activity = Robolectric.buildActivity(SelfOrderActivity.class).create().get();
    private final LayoutInflater inflater = activity.getLayoutInflater();

    /**
     * Needed because the field initializers call start, which can throw a checked exception, so
     * the constructor must declare it.
     */
    public BindingsTest() throws Exception {}

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void eachBindingInflatesItsLayoutWithTheLayoutRootAsRoot() {
        FrameLayout parent = new FrameLayout(activity);
        ViewBinding[] bindings = {
                FragmentSelfOrderProductsBinding.inflate(inflater, parent, true),
                DialogSelfOrderPopupBinding.inflate(inflater, parent, true),
                CustomCellKitchenOrderBinding.inflate(inflater, parent, true),
                CustomCellOrdersBoardTableBinding.inflate(inflater, parent, true),
                ActivityProductDetailsNewSelfOrderBinding.inflate(inflater, parent, true),
                ActivitySelfOrderPaymentBinding.inflate(inflater, parent, true)};
        // Each inflate appends its root to the parent in turn, so child i must be the root of
        // binding i.
        for (int i = 0; i < bindings.length; i++) assertSame(parent.getChildAt(i), bindings[i].getRoot());
        // Binding the popup's root yields that same view as popupOverlay, so the layout root
        // doubles as that bound field.
        assertSame(parent.getChildAt(1), DialogSelfOrderPopupBinding.bind(parent.getChildAt(1)).popupOverlay);
    }

    @Test
    public void bindNamesTheMissingView() {
        assertMissing(R.layout.dialog_self_order_popup, R.id.btPositive, DialogSelfOrderPopupBinding::bind);
        assertMissing(R.layout.custom_cell_kitchen_order, R.id.productsContainer, CustomCellKitchenOrderBinding::bind);
    }

    private void assertMissing(int layout, int id, Function<View, ViewBinding> bind) {
        // With no parent the inflated root is detached, so removing a child below does not touch
        // any other view.
        View root = inflater.inflate(layout, null);
        View missing = root.findViewById(id);
        ((ViewGroup) missing.getParent()).removeView(missing);
        try {
            bind.apply(root);
            fail("bind accepted a layout without " + id);
        } catch (NullPointerException expected) {
            // The expected message carries the full resource name from getResourceName, in
            // package:id/name form, not the numeric id.
            assertEquals("Missing required view with ID: " + activity.getResources().getResourceName(id), expected.getMessage());
        }
    }
}
