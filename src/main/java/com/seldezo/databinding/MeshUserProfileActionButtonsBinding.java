/*
 * Binds a LinearLayout root whose single tracked child, profileAccountPassword, is itself bound as
 * a MeshUserProfileActionButtonBinding rather than held as a plain view. bind first finds that
 * child by id, then binds its contents through the nested class, so either step can throw. The
 * first throws for a missing profileAccountPassword, the second for a missing menu_image or
 * menu_text inside it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class MeshUserProfileActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeshUserProfileActionButtonBinding profileAccountPassword;

  private MeshUserProfileActionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MeshUserProfileActionButtonBinding profileAccountPassword) {
    this.rootView = rootView;
    this.profileAccountPassword = profileAccountPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mesh_user_profile_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileActionButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.profileAccountPassword;
      // Typed as a plain View because only its id is needed here; its expected structure is
      // checked by the nested bind.
      View profileAccountPassword = ViewBindings.findChildViewById(rootView, id);
      if (profileAccountPassword == null) {
        break missingId;
      }
      // The nested bind treats the found view as its own root, casting it to LinearLayout and
      // looking up its children from there.
      MeshUserProfileActionButtonBinding binding_profileAccountPassword = MeshUserProfileActionButtonBinding.bind(profileAccountPassword);

      return new MeshUserProfileActionButtonsBinding((LinearLayout) rootView,
          binding_profileAccountPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
