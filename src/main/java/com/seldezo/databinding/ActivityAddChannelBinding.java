/*
 * Binds the activity_add_channel layout's required child views to public fields. inflate creates
 * the view tree detached, optionally adds it to the parent, and then calls bind. bind checks each
 * child in order and throws NullPointerException with the resource name of the first absent one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;

public final class ActivityAddChannelBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as a plain LinearLayout, unlike the LinearLayoutEx container in the add-account binding.
   */
  public final LinearLayout addChannelButtons;

  public final Button addChannelCreate;

  public final Button addChannelFind;

  public final Button addChannelScan;

  public final ScrollViewEx scroll;

  private ActivityAddChannelBinding(LinearLayout rootView,
      LinearLayout addChannelButtons, Button addChannelCreate,
      Button addChannelFind, Button addChannelScan,
      ScrollViewEx scroll) {
    this.rootView = rootView;
    this.addChannelButtons = addChannelButtons;
    this.addChannelCreate = addChannelCreate;
    this.addChannelFind = addChannelFind;
    this.addChannelScan = addChannelScan;
    this.scroll = scroll;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddChannelBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAddChannelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching happens once, through addView, and only when
    // requested.
    View root = inflater.inflate(R.layout.activity_add_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is validated the same way whether or not it was attached.
    return bind(root);
  }

  public static ActivityAddChannelBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID.
    missingId: {
      id = R.id.add_channel_buttons;
      LinearLayout addChannelButtons = ViewBindings.findChildViewById(rootView, id);
      if (addChannelButtons == null) {
        break missingId;
      }

      id = R.id.add_channel_create;
      Button addChannelCreate = ViewBindings.findChildViewById(rootView, id);
      if (addChannelCreate == null) {
        break missingId;
      }

      id = R.id.add_channel_find;
      Button addChannelFind = ViewBindings.findChildViewById(rootView, id);
      if (addChannelFind == null) {
        break missingId;
      }

      id = R.id.add_channel_scan;
      Button addChannelScan = ViewBindings.findChildViewById(rootView, id);
      if (addChannelScan == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Casting the root means the layout must have a LinearLayout at its top.
      return new ActivityAddChannelBinding((LinearLayout) rootView, addChannelButtons,
          addChannelCreate, addChannelFind, addChannelScan, scroll);
    }
    // If add_channel_create and scroll are both absent, only add_channel_create is reported, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
