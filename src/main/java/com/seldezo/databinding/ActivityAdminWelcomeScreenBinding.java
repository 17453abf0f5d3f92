/*
 * Binds the activity_admin_welcome_screen layout, whose FrameLayout root must contain one
 * FragmentContainerView with id permission_priming_navigation. Both inflate methods end in bind,
 * which is the only caller of the private constructor and throws when the container is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityAdminWelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView permissionPrimingNavigation;

  private ActivityAdminWelcomeScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView permissionPrimingNavigation) {
    this.rootView = rootView;
    this.permissionPrimingNavigation = permissionPrimingNavigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the addView below, never by the inflater, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_admin_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminWelcomeScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.permission_priming_navigation;
      FragmentContainerView permissionPrimingNavigation = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingNavigation == null) {
        break missingId;
      }

      return new ActivityAdminWelcomeScreenBinding((FrameLayout) rootView,
          permissionPrimingNavigation);
    }
    // If the container is missing, id still holds its value and its resource name goes into the
    // message; a root that is not a FrameLayout instead fails the cast in the return statement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
