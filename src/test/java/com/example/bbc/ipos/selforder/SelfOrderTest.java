/*
 * Drives the self-order screen against a BackOfficeServer loaded with two tile categories, three
 * subfamilies and a set of products. open starts the server, sets up the activity and waits until
 * the subfamilies container holds five buttons and the product grid has a child; the helpers then
 * find buttons and grid cells by their text and tap them. footer folds the total, the cart label
 * and the enabled states of the cart and cancel buttons into one string, so each assertion checks
 * all four at once. The tests cover the opening layout, filtering, paging, answers after the
 * screen is gone, cart totals and the cart and cancel dialogs; stop shuts whichever server the
 * field holds after each test.
 */
package com.example.bbc.ipos.selforder;

import static com.example.bbc.BackOfficeHelper.start;
import static com.example.bbc.BackOfficeHelper.texts;
import static com.example.bbc.BackOfficeHelper.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.modules.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backoffice.BackOfficeServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class SelfOrderTest {
    /**
     * Written without outer braces so open can join it with a products fragment into one JSON
     * object.
     */
    private static final String MENU = "\"TileMenuCategories\": [{\"TileMenuCategoryId\": 1, \"Name\": \"Burgers\"},"
            + " {\"TileMenuCategoryId\": 2, \"Name\": \"Drinks\"}],"
            + " \"ProductFamilies\": [{\"ProductFamilyId\": 1}, {\"ProductFamilyId\": 2}],"
            + " \"ProductSubfamilies\": [{\"ProductSubfamilyId\": 1, \"ProductFamilyId\": 1, \"Name\": \"Beef\"},"
            + " {\"ProductSubfamilyId\": 2, \"ProductFamilyId\": 2, \"Name\": \"Soft drinks\"},"
            + " {\"ProductSubfamilyId\": 3, \"ProductFamilyId\": 2, \"Name\": \"Juices\"}]";
    /**
     * Both burgers sit in category 1 and subfamily 1; Cola (subfamily 2) and Orange Juice
     * (subfamily 3) sit in category 2, so each button picks a distinct set.
     */
    private static final String PRODUCTS = "\"Products\": ["
            + "{\"Barcode\": \"1\", \"Name\": \"Cheeseburger\", \"Price\": 7.2, \"TileMenuCategoryId\": 1, \"ProductSubfamilyId\": 1},"
            + "{\"Barcode\": \"2\", \"Name\": \"Beef Burger\", \"Price\": 6.5, \"TileMenuCategoryId\": 1, \"ProductSubfamilyId\": 1},"
            + "{\"Barcode\": \"3\", \"Name\": \"Cola\", \"Price\": 2.2, \"TileMenuCategoryId\": 2, \"ProductSubfamilyId\": 2},"
            + "{\"Barcode\": \"4\", \"Name\": \"Orange Juice\", \"Price\": 2.8, \"TileMenuCategoryId\": 2, \"ProductSubfamilyId\": 3}]";

    private BackOfficeServer server;
    private SelfOrderActivity activity;
    private RecyclerView grid;

    private void open(String products) throws Exception {
        server = start("{" + MENU + ", " + products + "}");
        activity = Robolectric.buildActivity(SelfOrderActivity.class).setup().get();
        grid = activity.findViewById(R.id.productsRecyclerView);
        // Five is the two category names plus the three subfamily names, all in one container.
        until(() -> buttons().size() == 5 && grid.getChildCount() > 0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private List<String> buttons() {
        return texts(activity.findViewById(R.id.subfamiliesContainer));
    }

    private Button button(String text) {
        ViewGroup container = activity.findViewById(R.id.subfamiliesContainer);
        for (int i = 0; i < container.getChildCount(); i++) {
            // Every child is cast to Button, so any other view in the container would fail with a
            // ClassCastException.
            if (((Button) container.getChildAt(i)).getText().toString().equals(text)) return (Button) container.getChildAt(i);
        }
        throw new AssertionError("no button " + text);
    }

    private void tapProduct(String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(name)) {
                grid.getChildAt(i).performClick();
                until(() -> true);
                return;
            }
        }
        throw new AssertionError("no product " + name);
    }

    private String footer() {
        Button cart = activity.findViewById(R.id.btViewCart);
        Button cancel = activity.findViewById(R.id.btCancelOrder);
        // For example an empty order reads "0.00 Cart (0) false false": total, cart label, then
        // whether cart and cancel are enabled.
        return ((TextView) activity.findViewById(R.id.tvFooterTotalValue)).getText() + " " + cart.getText()
                + " " + cart.isEnabled() + " " + cancel.isEnabled();
    }

    @Test
    public void opensWithCategoryAndSubfamilyButtonsAndTheFirstCategorysProducts() throws Exception {
        open(PRODUCTS);
        assertEquals("[Burgers, Drinks, Beef, Soft drinks, Juices]", buttons().toString());
        assertTrue(button("Burgers").isSelected());
        // The grid lists by name, Beef Burger before Cheeseburger, each followed by its price at
        // two decimals, 6.50 and 7.20.
        assertEquals("[Beef Burger, 6.50, Cheeseburger, 7.20]", texts(grid).toString());
        assertEquals("0.00 Cart (0) false false", footer());
    }

    @Test
    public void tappingACategoryOrSubfamilyShowsItsProducts() throws Exception {
        open(PRODUCTS);
        button("Drinks").performClick();
        until(() -> texts(grid).contains("Cola"));
        assertEquals("[Cola, 2.20, Orange Juice, 2.80]", texts(grid).toString());
        assertTrue(button("Drinks").isSelected());
        assertFalse(button("Burgers").isSelected());

        button("Juices").performClick();
        // Juices holds only Orange Juice, so Cola leaving the grid marks the new answer as shown.
        until(() -> !texts(grid).contains("Cola"));
        assertEquals("[Orange Juice, 2.80]", texts(grid).toString());
        // Picking a subfamily also clears the selection of the category button.
        assertFalse(button("Drinks").isSelected());
    }

    @Test
    public void scrollingToTheEndOfAHundredProductsLoadsTheNextTwenty() throws Exception {
        StringBuilder products = new StringBuilder("\"Products\": [");
        for (int i = 0; i < 130; i++) {
            // Zero-padded names such as P007 and P100 sort by name in index order, so the page
            // boundaries fall at P100 and P120; these products carry no Price.
            products.append(i == 0 ? "" : ",").append(String.format("{\"Barcode\": \"%d\", \"Name\": \"P%03d\", \"TileMenuCategoryId\": 1}", i, i));
        }
        open(products + "]");
        assertEquals(100, grid.getAdapter().getItemCount());
        // After the jump to the end, the small move back and forth gives the list further scroll
        // events at its bottom.
        grid.scrollBy(0, 1_000_000);
        grid.scrollBy(0, -1);
        grid.scrollBy(0, 1);
        until(() -> grid.getAdapter().getItemCount() > 100);
        // 120 is the first page of 100 plus one page of 20 appended behind it.
        assertEquals(120, State.Instance.products.size());
        assertEquals("P100", State.Instance.products.get(100).Name);
        assertEquals(120, grid.getAdapter().getItemCount());
        grid.scrollBy(0, 1_000_000);
        until(() -> grid.getAdapter().getItemCount() > 120);
        assertEquals("P120", State.Instance.products.get(120).Name);
        // Only 10 products are left after 120, so the last page brings the count to 130.
        assertEquals(130, grid.getAdapter().getItemCount());
    }

    @Test
    public void answersThatComeAfterLeavingTheScreenAreDropped() throws Exception {
        open(PRODUCTS);
        // Stopping first makes the requests fired by the Drinks click fail.
        server.stop();
        button("Drinks").performClick();
        leave();
        waitForAnswers();
        // Reassigning the field makes stop shut this server after the test; the first one is
        // already stopped.
        server = start("{" + MENU + ", " + PRODUCTS + "}");
        // The server answers nothing while its lock is held: the first answers come after the start.
        synchronized (server) {
            activity = Robolectric.buildActivity(SelfOrderActivity.class).setup().get();
        }
        until(() -> !State.Instance.productFamilies.isEmpty());
        // Leaving again after the families arrive but before the two subfamilies do, so that
        // answer lands when the fragment is gone.
        leave();
        until(() -> State.Instance.productSubfamilies.size() == 2);
        // No toast at all means neither the failures from the stopped server nor the late answer
        // produced one.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    private void leave() {
        FragmentManager fragments = activity.getFragmentManager();
        // commitNow removes the fragment at once, so later answers meet a screen that is already
        // gone.
        fragments.beginTransaction().remove(fragments.findFragmentById(android.R.id.content)).commitNow();
    }

    /** State answers in the order it was asked, so this returns once the earlier answers are in. */
    private void waitForAnswers() {
        // A one-element array lets the anonymous listener set the flag that the until condition
        // reads.
        boolean[] answered = {false};
        // With the server stopped this request is expected to fail, so onError is the path
        // normally taken; either answer ends the wait.
        State.Instance.loadStore(activity, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                answered[0] = true;
            }

            @Override
            public void onError(String errorMessage) {
                answered[0] = true;
            }
        });
        until(() -> answered[0]);
    }

    @Test
    public void addingProductsUpdatesTotalCountAndCancel() throws Exception {
        open(PRODUCTS);
        tapProduct("Cheeseburger");
        tapProduct("Beef Burger");
        tapProduct("Cheeseburger");
        // Two Cheeseburgers and a Beef Burger: 7.20 + 6.50 + 7.20 = 20.90, three items, and both
        // buttons enabled once the order is not empty.
        assertEquals("20.90 Cart (3) true true", footer());
        SelfOrderProductsFragment fragment = (SelfOrderProductsFragment) activity.getFragmentManager()
                .findFragmentById(android.R.id.content);
        // The first loaded product is Beef Burger, the first in name order, so adding it through
        // the fragment gives 20.90 + 6.50 = 27.40 and four items.
        fragment.onProductAdded(State.Instance.products.get(0), 0);
        until(() -> true);
        assertEquals("27.40 Cart (4) true true", footer());
    }

    @Test
    public void viewCartListsTheLinesAndTheTotal() throws Exception {
        open(PRODUCTS);
        tapProduct("Cheeseburger");
        tapProduct("Cheeseburger");
        tapProduct("Beef Burger");
        activity.findViewById(R.id.btViewCart).performClick();
        // Lines group repeated products, 2 x 7.20 = 14.40, in the order first added, then the
        // total of 14.40 + 6.50 = 20.90.
        assertEquals("2 x Cheeseburger   14.40\n1 x Beef Burger   6.50\n\nTotal: 20.90",
                ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btNegative).getVisibility());
        activity.findViewById(R.id.btPositive).performClick();
        // After OK the dialog is gone, so its message view can no longer be found.
        assertEquals(null, activity.findViewById(R.id.tvMessage));
    }

    @Test
    public void cancelOrderAsksAndYesEmptiesTheOrder() throws Exception {
        open(PRODUCTS);
        tapProduct("Cheeseburger");
        activity.findViewById(R.id.btCancelOrder).performClick();
        activity.findViewById(R.id.btNegative).performClick();
        // No keeps the order: the dialog closes and the footer still shows one Cheeseburger.
        assertEquals(null, activity.findViewById(R.id.btNegative));
        assertEquals("7.20 Cart (1) true true", footer());

        activity.findViewById(R.id.btCancelOrder).performClick();
        activity.findViewById(R.id.btPositive).performClick();
        assertEquals(null, activity.findViewById(R.id.btPositive));
        assertEquals("0.00 Cart (0) false false", footer());
        // Yes empties the session's cart as well as resetting the footer and disabling both
        // buttons.
        assertEquals(0, activity.getSession().cart.cartItems.size());
    }
}
