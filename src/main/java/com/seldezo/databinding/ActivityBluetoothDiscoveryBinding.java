/*
 * Binds the activity_bluetooth_discovery layout to a single ComposeView under a LinearLayoutEx
 * root. Either inflate method leads to bind, which checks for the compose_view child and builds
 * the binding through the private constructor only when it is found.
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

public final class ActivityBluetoothDiscoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView composeView;

  private ActivityBluetoothDiscoveryBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  /**
   * The narrowed LinearLayoutEx type is safe to return because bind already cast the root to it.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bluetooth_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothDiscoveryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If compose_view is absent, id still holds it when the block is left, so the exception
      // names it.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ActivityBluetoothDiscoveryBinding((LinearLayoutEx) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
