/*
 * Binds the self-order payment screen's layout, whose root is a FrameLayout, to typed references
 * for 24 child views. These include the buttons, panels and texts for payment selection, waiting,
 * failure, errors and receipt delivery. The inflate overloads create the view and hand it to bind,
 * which finds each view by id in a fixed order. bind calls the private constructor only after all
 * lookups succeed and otherwise throws, naming the first missing id. The binding holds every panel
 * at once and does not switch between them; showing and hiding them is left to the caller.
 */
package com.example.bbc.ipos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.example.bbc.ipos.R;

public final class ActivitySelfOrderPaymentBinding implements ViewBinding {
  /**
   * The FrameLayout that bind was given; getRoot returns it and it is not reassigned.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is final and set exactly once by the constructor from a lookup that bind has
   * already checked for null.
   */
  @NonNull
  public final Button btCancelOrderAfterFail;

  @NonNull
  public final Button btCancelPayment;

  @NonNull
  public final Button btChangePaymentMethod;

  @NonNull
  public final Button btEmailBack;

  @NonNull
  public final Button btEmailContinue;

  @NonNull
  public final Button btPayByCard;

  @NonNull
  public final Button btPayCash;

  @NonNull
  public final Button btReceiptEmail;

  @NonNull
  public final Button btReceiptPrint;

  /**
   * A FrameLayout field separate from rootView, found by its own id inside the root's subtree.
   */
  @NonNull
  public final FrameLayout errorOverlay;

  @NonNull
  public final EditText etReceiptEmail;

  @NonNull
  public final ImageView ivPaymentFailedIcon;

  /**
   * Typed as NestedScrollView, unlike the other layout panels, which are LinearLayout; if the
   * layout changes this view's type, the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final NestedScrollView layoutPaymentFailed;

  @NonNull
  public final LinearLayout layoutReceiptDelivery;

  @NonNull
  public final LinearLayout layoutReceiptEmail;

  /**
   * The selection, waiting, failure, email and delivery panels are all bound together; this class
   * sets no visibility, so which one shows is decided elsewhere.
   */
  @NonNull
  public final LinearLayout layoutSelection;

  @NonNull
  public final LinearLayout layoutWaiting;

  @NonNull
  public final LinearLayout receiptDeliveryFooter;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvErrorTitle;

  @NonNull
  public final TextView tvPaymentFailedMessage;

  @NonNull
  public final TextView tvPaymentFailedTitle;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only bind calls this, so arguments are never null in practice; they are copied into the fields
   * without further checks.
   */
  private ActivitySelfOrderPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull Button btCancelOrderAfterFail, @NonNull Button btCancelPayment,
      @NonNull Button btChangePaymentMethod, @NonNull Button btEmailBack,
      @NonNull Button btEmailContinue, @NonNull Button btPayByCard, @NonNull Button btPayCash,
      @NonNull Button btReceiptEmail, @NonNull Button btReceiptPrint,
      @NonNull FrameLayout errorOverlay, @NonNull EditText etReceiptEmail,
      @NonNull ImageView ivPaymentFailedIcon, @NonNull NestedScrollView layoutPaymentFailed,
      @NonNull LinearLayout layoutReceiptDelivery, @NonNull LinearLayout layoutReceiptEmail,
      @NonNull LinearLayout layoutSelection, @NonNull LinearLayout layoutWaiting,
      @NonNull LinearLayout receiptDeliveryFooter, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvErrorTitle, @NonNull TextView tvPaymentFailedMessage,
      @NonNull TextView tvPaymentFailedTitle, @NonNull TextView tvStatus,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btCancelOrderAfterFail = btCancelOrderAfterFail;
    this.btCancelPayment = btCancelPayment;
    this.btChangePaymentMethod = btChangePaymentMethod;
    this.btEmailBack = btEmailBack;
    this.btEmailContinue = btEmailContinue;
    this.btPayByCard = btPayByCard;
    this.btPayCash = btPayCash;
    this.btReceiptEmail = btReceiptEmail;
    this.btReceiptPrint = btReceiptPrint;
    this.errorOverlay = errorOverlay;
    this.etReceiptEmail = etReceiptEmail;
    this.ivPaymentFailedIcon = ivPaymentFailedIcon;
    this.layoutPaymentFailed = layoutPaymentFailed;
    this.layoutReceiptDelivery = layoutReceiptDelivery;
    this.layoutReceiptEmail = layoutReceiptEmail;
    this.layoutSelection = layoutSelection;
    this.layoutWaiting = layoutWaiting;
    this.receiptDeliveryFooter = receiptDeliveryFooter;
    this.tvErrorMessage = tvErrorMessage;
    this.tvErrorTitle = tvErrorTitle;
    this.tvPaymentFailedMessage = tvPaymentFailedMessage;
    this.tvPaymentFailedTitle = tvPaymentFailedTitle;
    this.tvStatus = tvStatus;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attachment.
   */
  @NonNull
  public static ActivitySelfOrderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfOrderPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's FrameLayout root, which bind
    // casts; with attachment the inflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_self_order_payment, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfOrderPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any lookup lands after this block with id still set to the lookup that failed,
    // skipping the constructor.
    missingId: {
      // The first null result stops the chain; for example, if btPayByCard and tvTotal were both
      // missing, only btPayByCard would be reported.
      id = R.id.btCancelOrderAfterFail;
      Button btCancelOrderAfterFail = rootView.findViewById(id);
      if (btCancelOrderAfterFail == null) {
        break missingId;
      }

      id = R.id.btCancelPayment;
      Button btCancelPayment = rootView.findViewById(id);
      if (btCancelPayment == null) {
        break missingId;
      }

      id = R.id.btChangePaymentMethod;
      Button btChangePaymentMethod = rootView.findViewById(id);
      if (btChangePaymentMethod == null) {
        break missingId;
      }

      id = R.id.btEmailBack;
      Button btEmailBack = rootView.findViewById(id);
      if (btEmailBack == null) {
        break missingId;
      }

      id = R.id.btEmailContinue;
      Button btEmailContinue = rootView.findViewById(id);
      if (btEmailContinue == null) {
        break missingId;
      }

      id = R.id.btPayByCard;
      Button btPayByCard = rootView.findViewById(id);
      if (btPayByCard == null) {
        break missingId;
      }

      id = R.id.btPayCash;
      Button btPayCash = rootView.findViewById(id);
      if (btPayCash == null) {
        break missingId;
      }

      id = R.id.btReceiptEmail;
      Button btReceiptEmail = rootView.findViewById(id);
      if (btReceiptEmail == null) {
        break missingId;
      }

      id = R.id.btReceiptPrint;
      Button btReceiptPrint = rootView.findViewById(id);
      if (btReceiptPrint == null) {
        break missingId;
      }

      id = R.id.errorOverlay;
      FrameLayout errorOverlay = rootView.findViewById(id);
      if (errorOverlay == null) {
        break missingId;
      }

      id = R.id.etReceiptEmail;
      EditText etReceiptEmail = rootView.findViewById(id);
      if (etReceiptEmail == null) {
        break missingId;
      }

      id = R.id.ivPaymentFailedIcon;
      ImageView ivPaymentFailedIcon = rootView.findViewById(id);
      if (ivPaymentFailedIcon == null) {
        break missingId;
      }

      id = R.id.layoutPaymentFailed;
      NestedScrollView layoutPaymentFailed = rootView.findViewById(id);
      if (layoutPaymentFailed == null) {
        break missingId;
      }

      id = R.id.layoutReceiptDelivery;
      LinearLayout layoutReceiptDelivery = rootView.findViewById(id);
      if (layoutReceiptDelivery == null) {
        break missingId;
      }

      id = R.id.layoutReceiptEmail;
      LinearLayout layoutReceiptEmail = rootView.findViewById(id);
      if (layoutReceiptEmail == null) {
        break missingId;
      }

      id = R.id.layoutSelection;
      LinearLayout layoutSelection = rootView.findViewById(id);
      if (layoutSelection == null) {
        break missingId;
      }

      id = R.id.layoutWaiting;
      LinearLayout layoutWaiting = rootView.findViewById(id);
      if (layoutWaiting == null) {
        break missingId;
      }

      id = R.id.receiptDeliveryFooter;
      LinearLayout receiptDeliveryFooter = rootView.findViewById(id);
      if (receiptDeliveryFooter == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = rootView.findViewById(id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = rootView.findViewById(id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      id = R.id.tvPaymentFailedMessage;
      TextView tvPaymentFailedMessage = rootView.findViewById(id);
      if (tvPaymentFailedMessage == null) {
        break missingId;
      }

      id = R.id.tvPaymentFailedTitle;
      TextView tvPaymentFailedTitle = rootView.findViewById(id);
      if (tvPaymentFailedTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; the cast throws ClassCastException if the root
      // view is not a FrameLayout.
      return new ActivitySelfOrderPaymentBinding((FrameLayout) rootView, btCancelOrderAfterFail,
          btCancelPayment, btChangePaymentMethod, btEmailBack, btEmailContinue, btPayByCard,
          btPayCash, btReceiptEmail, btReceiptPrint, errorOverlay, etReceiptEmail,
          ivPaymentFailedIcon, layoutPaymentFailed, layoutReceiptDelivery, layoutReceiptEmail,
          layoutSelection, layoutWaiting, receiptDeliveryFooter, tvErrorMessage, tvErrorTitle,
          tvPaymentFailedMessage, tvPaymentFailedTitle, tvStatus, tvTotal);
    }
    // getResourceName maps the failing id to a name of the form package:id/entry, so the message
    // shows a view name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
