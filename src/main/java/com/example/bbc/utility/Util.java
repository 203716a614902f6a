/*
 * Small UI helpers: two-decimal price text, a toast, and an alert whose only OK button closes it.
 */
package com.example.bbc.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import java.util.Locale;

public class Util {
    /**
     * Two decimals with a dot, e.g. 5.5 gives "5.50".
     */
    public static String getPriceString(double price) {
        // Locale.US fixes the decimal separator whatever the device locale is.
        return String.format(Locale.US, "%.2f", price);
    }

    public static void showToastMessage(Activity activity, String message, int duration) {
        Toast.makeText(activity, message, duration).show();
    }

    public static void showSimpleAlert(Activity activity, String title, String message) {
        // A null listener on the OK button means a tap only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
