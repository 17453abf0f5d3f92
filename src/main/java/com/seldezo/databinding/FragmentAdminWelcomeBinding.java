/*
 * Wraps a layout that consists of a single ComposeView, so the root and
 * adminIntroWelcomeComposeView are one and the same object. bind does no child lookup; it only
 * checks for null and casts the given view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.seldezo.R;

public final class FragmentAdminWelcomeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView adminIntroWelcomeComposeView;

  private FragmentAdminWelcomeBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView adminIntroWelcomeComposeView) {
    this.rootView = rootView;
    this.adminIntroWelcomeComposeView = adminIntroWelcomeComposeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdminWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdminWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the ComposeView itself; an attached inflate would return the
    // parent.
    View root = inflater.inflate(R.layout.fragment_admin_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdminWelcomeBinding bind(@NonNull View rootView) {
    // Checked by hand because the non-null annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    ComposeView adminIntroWelcomeComposeView = (ComposeView) rootView;

    return new FragmentAdminWelcomeBinding((ComposeView) rootView, adminIntroWelcomeComposeView);
  }
}
