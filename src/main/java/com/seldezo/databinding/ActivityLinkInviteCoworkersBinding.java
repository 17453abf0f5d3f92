/*
 * Binds a layout whose only looked-up child is a ComposeView under a LinearLayoutEx root. inflate
 * passes the root to bind, which either returns a binding holding both views or throws.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;

public final class ActivityLinkInviteCoworkersBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView composeView;

  private ActivityLinkInviteCoworkersBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkInviteCoworkersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkInviteCoworkersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, the root is added to a parent that must then
    // be non-null.
    View root = inflater.inflate(R.layout.activity_link_invite_coworkers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkInviteCoworkersBinding bind(@NonNull View rootView) {
    // With a single view, the labeled block used for several lookups is not needed; the check and
    // throw sit inline, and id names compose_view in the message.
    int id = R.id.compose_view;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      String errorMessagePrefix = "Missing required view with ID: ";
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(errorMessagePrefix.concat(missingId));
    }

    // Reached only when composeView was found; a root that is not a LinearLayoutEx throws
    // ClassCastException here.
    return new ActivityLinkInviteCoworkersBinding((LinearLayoutEx) rootView, composeView);
  }
}
