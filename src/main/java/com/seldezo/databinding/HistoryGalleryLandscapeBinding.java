/*
 * Binds the history_gallery_landscape layout, whose LinearLayoutEx root holds one ImageButtonEx
 * found by R.id.menu. inflate builds the tree and bind looks up that single child. With only one
 * view to find, bind checks it directly and throws a NullPointerException naming the id when it is
 * absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;

public final class HistoryGalleryLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageButtonEx menu;

  private HistoryGalleryLandscapeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ImageButtonEx menu) {
    this.rootView = rootView;
    this.menu = menu;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams; addView attaches the root when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.history_gallery_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding bind(@NonNull View rootView) {
    int id = R.id.menu;
    ImageButtonEx menu = ViewBindings.findChildViewById(rootView, id);
    if (menu == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root is not a LinearLayoutEx.
    return new HistoryGalleryLandscapeBinding((LinearLayoutEx) rootView, menu);
  }
}
