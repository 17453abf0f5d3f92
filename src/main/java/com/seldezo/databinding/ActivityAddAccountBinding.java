/*
 * Holds typed references to the views of the activity_add_account layout. inflate inflates the
 * layout unattached, adds it to the parent only on request, and then hands the root to bind. bind
 * looks up each required child by ID in field order. It returns a binding holding them all, or
 * throws NullPointerException naming the first ID it could not find.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ScrollViewEx;

public final class ActivityAddAccountBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayoutEx addAccountButtons;

  public final TextView addAccountConsumerUpsell;

  public final Button addAccountExisting;

  public final Button addAccountNew;

  public final Button addAccountZellowork;

  public final ScrollViewEx scroll;

  private ActivityAddAccountBinding(LinearLayout rootView,
      LinearLayoutEx addAccountButtons, TextView addAccountConsumerUpsell,
      Button addAccountExisting, Button addAccountNew,
      Button addAccountZellowork, ScrollViewEx scroll) {
    this.rootView = rootView;
    this.addAccountButtons = addAccountButtons;
    this.addAccountConsumerUpsell = addAccountConsumerUpsell;
    this.addAccountExisting = addAccountExisting;
    this.addAccountNew = addAccountNew;
    this.addAccountZellowork = addAccountZellowork;
    this.scroll = scroll;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddAccountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAddAccountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout parameters, while
    // the attach itself is left to addView below.
    View root = inflater.inflate(R.layout.activity_add_account, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the one-argument inflate passes
      // null and false, so it skips this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAddAccountBinding bind(View rootView) {
    // Reassigned before each lookup, so after a break it holds the ID of the view that was
    // missing.
    int id;
    // Labeled block: any break skips the return and falls through to the error path.
    missingId: {
      id = R.id.add_account_buttons;
      LinearLayoutEx addAccountButtons = ViewBindings.findChildViewById(rootView, id);
      if (addAccountButtons == null) {
        break missingId;
      }

      id = R.id.add_account_consumer_upsell;
      TextView addAccountConsumerUpsell = ViewBindings.findChildViewById(rootView, id);
      if (addAccountConsumerUpsell == null) {
        break missingId;
      }

      id = R.id.add_account_existing;
      Button addAccountExisting = ViewBindings.findChildViewById(rootView, id);
      if (addAccountExisting == null) {
        break missingId;
      }

      id = R.id.add_account_new;
      Button addAccountNew = ViewBindings.findChildViewById(rootView, id);
      if (addAccountNew == null) {
        break missingId;
      }

      id = R.id.add_account_zellowork;
      Button addAccountZellowork = ViewBindings.findChildViewById(rootView, id);
      if (addAccountZellowork == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAddAccountBinding((LinearLayout) rootView, addAccountButtons,
          addAccountConsumerUpsell, addAccountExisting, addAccountNew, addAccountZellowork, scroll);
    }
    // For example, a missing scroll view yields a message ending in the full resource name for
    // R.id.scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
