/*
 * Binds a small layout made of a LinearLayout root holding an ImageViewEx and a TextView, so
 * callers can set the image and label through menuImage and menuText. bind finds both children by
 * id and throws a NullPointerException naming whichever is missing first. The inflate overloads
 * create the layout and defer to bind.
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
import com.seldezo.ui.ImageViewEx;

public final class MeshUserProfileActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx menuImage;

  @NonNull
  public final TextView menuText;

  private MeshUserProfileActionButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx menuImage, @NonNull TextView menuText) {
    this.rootView = rootView;
    this.menuImage = menuImage;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is attached to it
    // afterward only when attachToParent is true.
    View root = inflater.inflate(R.layout.mesh_user_profile_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeshUserProfileActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // menu_image is checked before menu_text, so when both are absent only menu_image is
      // reported.
      id = R.id.menu_image;
      ImageViewEx menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = R.id.menu_text;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      return new MeshUserProfileActionButtonBinding((LinearLayout) rootView, menuImage, menuText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
