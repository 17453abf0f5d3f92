/*
 * Binds the overlay layout, whose root is an OverlayButton containing an ImageButtonEx, two
 * ImageViews (icon and iconBack) and a TextView. inflate creates the tree from R.layout.overlay
 * and hands it to bind. bind resolves the four children by id in a fixed order and throws a
 * NullPointerException naming the first missing one. getRoot returns the root typed as
 * OverlayButton, so callers can use its own methods without a cast.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.overlay.OverlayButton;

public final class OverlayBinding implements ViewBinding {
  @NonNull
  private final OverlayButton rootView;

  @NonNull
  public final ImageButtonEx button;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final TextView text;

  private OverlayBinding(@NonNull OverlayButton rootView, @NonNull ImageButtonEx button,
      @NonNull ImageView icon, @NonNull ImageView iconBack, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.icon = icon;
    this.iconBack = iconBack;
    this.text = text;
  }

  @Override
  @NonNull
  public OverlayButton getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets it provide layout params without attaching.
    // Attachment follows only on request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      ImageButtonEx button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be an OverlayButton; a different root type fails with a ClassCastException
      // after the children are found.
      return new OverlayBinding((OverlayButton) rootView, button, icon, iconBack, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
