/*
 * Holds typed references to the views of the login layout: a FrameLayout root containing a
 * ComposeView, a LinearLayoutEx and two extended floating action buttons. The inflate overloads
 * build the view tree from R.layout.login and hand its root to bind. bind looks up each required
 * child by id and throws a NullPointerException naming the first id it cannot find. Every field is
 * set once in the private constructor, so a binding can only be obtained through inflate or bind.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView loginAccounts;

  @NonNull
  public final ExtendedFloatingActionButton loginAdd;

  @NonNull
  public final LinearLayoutEx loginButtons;

  @NonNull
  public final ExtendedFloatingActionButton loginQr;

  private LoginBinding(@NonNull FrameLayout rootView, @NonNull ComposeView loginAccounts,
      @NonNull ExtendedFloatingActionButton loginAdd, @NonNull LinearLayoutEx loginButtons,
      @NonNull ExtendedFloatingActionButton loginQr) {
    this.rootView = rootView;
    this.loginAccounts = loginAccounts;
    this.loginAdd = loginAdd;
    this.loginButtons = loginButtons;
    this.loginQr = loginQr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params. The view is
    // then added by hand only when asked, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id pointing
    // at the first missing view in the order accounts, add, buttons, qr.
    missingId: {
      id = R.id.login_accounts;
      ComposeView loginAccounts = ViewBindings.findChildViewById(rootView, id);
      if (loginAccounts == null) {
        break missingId;
      }

      id = R.id.login_add;
      ExtendedFloatingActionButton loginAdd = ViewBindings.findChildViewById(rootView, id);
      if (loginAdd == null) {
        break missingId;
      }

      id = R.id.login_buttons;
      LinearLayoutEx loginButtons = ViewBindings.findChildViewById(rootView, id);
      if (loginButtons == null) {
        break missingId;
      }

      id = R.id.login_qr;
      ExtendedFloatingActionButton loginQr = ViewBindings.findChildViewById(rootView, id);
      if (loginQr == null) {
        break missingId;
      }

      // The cast requires the given root to be a FrameLayout; any other root type fails here with
      // a ClassCastException after all four children were found.
      return new LoginBinding((FrameLayout) rootView, loginAccounts, loginAdd, loginButtons,
          loginQr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
