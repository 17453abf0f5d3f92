/*
 * Binds the history_gallery_portrait layout to its LinearLayoutEx root and a single ImageButtonEx
 * child under R.id.menu. inflate creates the tree and hands the root to bind. bind needs no
 * labeled block for one lookup and throws a NullPointerException with the id's resource name if
 * the child is missing.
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

public final class HistoryGalleryPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageButtonEx menu;

  private HistoryGalleryPortraitBinding(@NonNull LinearLayoutEx rootView,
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
  public static HistoryGalleryPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryGalleryPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams from it; the root
    // joins parent only through addView, which fails without a parent.
    View root = inflater.inflate(R.layout.history_gallery_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryGalleryPortraitBinding bind(@NonNull View rootView) {
    int id = R.id.menu;
    ImageButtonEx menu = ViewBindings.findChildViewById(rootView, id);
    if (menu == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // The root must be a LinearLayoutEx, or this cast throws ClassCastException.
    return new HistoryGalleryPortraitBinding((LinearLayoutEx) rootView, menu);
  }
}
