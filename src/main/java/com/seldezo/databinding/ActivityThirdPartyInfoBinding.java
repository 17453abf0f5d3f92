/*
 * Binds a small layout, R.layout.activity_third_party_info, holding a ScrollViewEx and a TextView
 * under a LinearLayout root. bind requires both views, checking scroll before text, and throws a
 * NullPointerException naming the first one absent; inflate builds the tree and attaches it to
 * parent only when asked.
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

public final class ActivityThirdPartyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollViewEx scroll;

  @NonNull
  public final TextView text;

  private ActivityThirdPartyInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollViewEx scroll, @NonNull TextView text) {
    this.rootView = rootView;
    this.scroll = scroll;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params here; with attachToParent true it must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_third_party_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up required view so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, even though both
      // children were found.
      return new ActivityThirdPartyInfoBinding((LinearLayout) rootView, scroll, text);
    }
    // If both views are missing, only scroll is named, since the block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
