/*
 * Binds the fragment_work_domain_upsell layout, whose FrameLayout root holds a ComposeView and a
 * Toolbar. inflate creates the tree and passes its root to bind, which finds both children by id
 * and builds the binding through the private constructor. A missing child makes bind throw a
 * NullPointerException naming its id, so a returned binding always has both fields set.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class FragmentWorkDomainUpsellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeViewWorkDomainWorkspaceUpsell;

  @NonNull
  public final Toolbar fragmentWorkDomainUpsellToolbar;

  private FragmentWorkDomainUpsellBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeViewWorkDomainWorkspaceUpsell,
      @NonNull Toolbar fragmentWorkDomainUpsellToolbar) {
    this.rootView = rootView;
    this.composeViewWorkDomainWorkspaceUpsell = composeViewWorkDomainWorkspaceUpsell;
    this.fragmentWorkDomainUpsellToolbar = fragmentWorkDomainUpsellToolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkDomainUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkDomainUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens through addView when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_work_domain_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkDomainUpsellBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      // The ComposeView is looked up first, so if both children are missing the exception names
      // composeViewWorkDomainWorkspaceUpsell.
      id = R.id.composeViewWorkDomainWorkspaceUpsell;
      ComposeView composeViewWorkDomainWorkspaceUpsell = ViewBindings.findChildViewById(rootView, id);
      if (composeViewWorkDomainWorkspaceUpsell == null) {
        break missingId;
      }

      id = R.id.fragment_work_domain_upsell_toolbar;
      Toolbar fragmentWorkDomainUpsellToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWorkDomainUpsellToolbar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new FragmentWorkDomainUpsellBinding((FrameLayout) rootView,
          composeViewWorkDomainWorkspaceUpsell, fragmentWorkDomainUpsellToolbar);
    }
    // Runs only after a break, turning the id left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
