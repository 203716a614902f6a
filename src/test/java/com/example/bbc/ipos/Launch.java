/*
 * Starts two app screens under Robolectric with native graphics, waits through until for a list on
 * each to gain a child view, then hands the screen to show, which prints its texts and draws the
 * decor view into a PNG under target. The kitchen test captures the tables screen first and only
 * then opens the orders board through the MainActivity menu, so its two captures come from one
 * activity in that order. Each wait comes before the capture so the image shows filled rows rather
 * than an empty list.
 */
package com.example.bbc.ipos;

import static com.example.bbc.BackOfficeHelper.texts;
import static com.example.bbc.BackOfficeHelper.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.example.bbc.ipos.selforder.SelfOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts a program entry in Robolectric against the back-office at the app's default address
 * (start the replacement in stubs/ first), prints the texts on screen and writes target/NAME.png.
 * Run as mvn -q test -Dtest=Launch#kitchen (or #selfOrder).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class Launch {
    @Test
    public void kitchen() throws IOException {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Holds the test until the tables container has at least one child, so the first
        // screenshot is taken only after rows exist.
        until(() -> ((ViewGroup) activity.findViewById(R.id.containerTables)).getChildCount() > 0);
        show(activity, "kitchen");
        // The Robolectric shadow delivers a menu item click with this id to the activity, which
        // opens the orders board.
        shadowOf(activity).clickMenuItem(MainActivity.MENU_ORDERS_BOARD);
        until(() -> ((ViewGroup) activity.findViewById(R.id.rvOpenOrders)).getChildCount() > 0);
        show(activity, "orders-board");
    }

    @Test
    public void selfOrder() throws IOException {
        Activity activity = Robolectric.buildActivity(SelfOrderActivity.class).setup().get();
        until(() -> ((ViewGroup) activity.findViewById(R.id.productsRecyclerView)).getChildCount() > 0);
        show(activity, "self-order");
    }

    private static void show(Activity activity, String name) throws IOException {
        // The decor view is the top of the window's view tree, so the capture covers the whole
        // window, not just the content view.
        View screen = activity.getWindow().getDecorView();
        System.out.println(name + ": " + texts(screen));
        // The bitmap takes the laid-out size of the decor view; under the configured mdpi
        // qualifier one dp is one pixel.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist, as it does in a Maven
        // build.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            // PNG is lossless, so Android ignores the quality argument of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/" + name + ".png");
    }
}
