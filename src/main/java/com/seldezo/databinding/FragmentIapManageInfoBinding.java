/*
 * Gives typed access to the manage-info screen: a ScrollViewEx root with a LinearLayout cancel
 * option, TextViews for that option's title and description, and TextViews for the product name,
 * plan price and support contact text. Callers either inflate the layout or bind an existing one.
 * inflate ends in bind, which resolves the six children in field order and throws on the first one
 * absent, so a built instance never holds a null view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;

public final class FragmentIapManageInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final LinearLayout cancelOption;

  @NonNull
  public final TextView cancelOptionDescription;

  @NonNull
  public final TextView cancelOptionTitle;

  @NonNull
  public final TextView iapManageSubscriptionContactSupportText;

  @NonNull
  public final TextView planPriceTextView;

  @NonNull
  public final TextView productNameTextView;

  private FragmentIapManageInfoBinding(@NonNull ScrollViewEx rootView,
      @NonNull LinearLayout cancelOption, @NonNull TextView cancelOptionDescription,
      @NonNull TextView cancelOptionTitle,
      @NonNull TextView iapManageSubscriptionContactSupportText,
      @NonNull TextView planPriceTextView, @NonNull TextView productNameTextView) {
    this.rootView = rootView;
    this.cancelOption = cancelOption;
    this.cancelOptionDescription = cancelOptionDescription;
    this.cancelOptionTitle = cancelOptionTitle;
    this.iapManageSubscriptionContactSupportText = iapManageSubscriptionContactSupportText;
    this.planPriceTextView = planPriceTextView;
    this.productNameTextView = productNameTextView;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIapManageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is left unattached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIapManageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached because an attached inflate returns the parent, while bind needs the
    // ScrollViewEx root; attaching happens through addView afterwards.
    View root = inflater.inflate(R.layout.fragment_iap_manage_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIapManageInfoBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id set to that view's id.
    int id;
    // Example: with cancelOption, cancelOptionDescription and cancelOptionTitle found but
    // iapManageSubscriptionContactSupportText absent, the block exits at the fourth check.
    // planPriceTextView and productNameTextView are never looked up, and only the fourth id is
    // reported even if those two are missing too.
    missingId: {
      id = R.id.cancelOption;
      LinearLayout cancelOption = ViewBindings.findChildViewById(rootView, id);
      if (cancelOption == null) {
        break missingId;
      }

      id = R.id.cancelOptionDescription;
      TextView cancelOptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (cancelOptionDescription == null) {
        break missingId;
      }

      id = R.id.cancelOptionTitle;
      TextView cancelOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelOptionTitle == null) {
        break missingId;
      }

      id = R.id.iapManageSubscriptionContactSupportText;
      TextView iapManageSubscriptionContactSupportText = ViewBindings.findChildViewById(rootView, id);
      if (iapManageSubscriptionContactSupportText == null) {
        break missingId;
      }

      id = R.id.planPriceTextView;
      TextView planPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (planPriceTextView == null) {
        break missingId;
      }

      id = R.id.productNameTextView;
      TextView productNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ScrollViewEx.
      return new FragmentIapManageInfoBinding((ScrollViewEx) rootView, cancelOption,
          cancelOptionDescription, cancelOptionTitle, iapManageSubscriptionContactSupportText,
          planPriceTextView, productNameTextView);
    }
    // Resolves the int id into its full resource name for the message; id here always holds one of
    // the six R.id values set above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
