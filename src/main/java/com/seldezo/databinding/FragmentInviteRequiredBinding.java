/*
 * Gives typed access to the invite-required screen: a LinearLayoutEx root holding a ComposeView
 * and a platform android.widget.Toolbar. inflate creates the tree and passes its root to bind.
 * bind finds both children by id, reports the first one absent, and is the only path to the
 * private constructor.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.LinearLayoutEx;

public final class FragmentInviteRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ComposeView fragmentInviteRequiredComposeView;

  @NonNull
  public final Toolbar fragmentInviteRequiredToolbar;

  private FragmentInviteRequiredBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ComposeView fragmentInviteRequiredComposeView,
      @NonNull Toolbar fragmentInviteRequiredToolbar) {
    this.rootView = rootView;
    this.fragmentInviteRequiredComposeView = fragmentInviteRequiredComposeView;
    this.fragmentInviteRequiredToolbar = fragmentInviteRequiredToolbar;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container-derived layout parameters and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, since an attached inflate returns the parent rather
    // than the LinearLayoutEx root that bind requires.
    View root = inflater.inflate(R.layout.fragment_invite_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteRequiredBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id set to that view's id.
    int id;
    missingId: {
      id = R.id.fragment_invite_required_compose_view;
      ComposeView fragmentInviteRequiredComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInviteRequiredComposeView == null) {
        break missingId;
      }

      id = R.id.fragment_invite_required_toolbar;
      // Assigning to android.widget.Toolbar casts the found view, so a toolbar class not derived
      // from android.widget.Toolbar fails here with ClassCastException instead of the missing-view
      // error.
      Toolbar fragmentInviteRequiredToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentInviteRequiredToolbar == null) {
        break missingId;
      }

      // Casting the root fails if the layout root is not a LinearLayoutEx.
      return new FragmentInviteRequiredBinding((LinearLayoutEx) rootView,
          fragmentInviteRequiredComposeView, fragmentInviteRequiredToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
