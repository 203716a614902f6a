/*
 * Wraps the views of the dialog_self_order_popup layout so callers reach its title, message, two
 * buttons and button row through typed fields. Both inflate methods end in bind, and a caller can
 * also pass an already inflated root to bind directly. bind looks each child up by ID and builds
 * the holder in one step, so a binding object never has a missing view.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

/**
 * Viewbinding pentru {@code dialog_self_order_popup.xml}
 */
public final class DialogSelfOrderPopupBinding implements ViewBinding {
    /**
     * The inflated root. popupOverlay holds this same FrameLayout, because bind assigns the root
     * to both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btNegative;

    @NonNull
    public final Button btPositive;

    @NonNull
    public final LinearLayout buttonsRow;

    @NonNull
    public final FrameLayout popupOverlay;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTitle;

    private DialogSelfOrderPopupBinding(@NonNull FrameLayout rootView,
                                        @NonNull Button btNegative,
                                        @NonNull Button btPositive,
                                        @NonNull LinearLayout buttonsRow,
                                        @NonNull FrameLayout popupOverlay,
                                        @NonNull TextView tvMessage,
                                        @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btNegative = btNegative;
        this.btPositive = btPositive;
        this.buttonsRow = buttonsRow;
        this.popupOverlay = popupOverlay;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelfOrderPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelfOrderPopupBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself rather
        // than the parent. Attaching is then done through addView, which needs a non-null parent
        // whenever attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_self_order_popup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogSelfOrderPopupBinding bind(@NonNull View rootView) {
        int id;

        // Children are checked in a fixed order, and the first one absent throws a
        // NullPointerException naming its resource. For example, a layout without btPositive fails
        // before buttonsRow is looked up.
        id = R.id.btNegative;
        Button btNegative = rootView.findViewById(id);
        if (btNegative == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.btPositive;
        Button btPositive = rootView.findViewById(id);
        if (btPositive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.buttonsRow;
        LinearLayout buttonsRow = rootView.findViewById(id);
        if (buttonsRow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The overlay is not looked up by ID: the root itself is cast, so a root that is not a
        // FrameLayout makes bind throw ClassCastException.
        FrameLayout popupOverlay = (FrameLayout) rootView;

        id = R.id.tvMessage;
        TextView tvMessage = rootView.findViewById(id);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvTitle;
        TextView tvTitle = rootView.findViewById(id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new DialogSelfOrderPopupBinding(
                (FrameLayout) rootView,
                btNegative,
                btPositive,
                buttonsRow,
                popupOverlay,
                tvMessage,
                tvTitle
        );
    }
}
