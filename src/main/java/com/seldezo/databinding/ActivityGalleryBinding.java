/*
 * Binds the gallery layout, whose SlidingFrameLayout root is exposed twice: as the private
 * rootView and as the public root field. The views found under it are a TextView named empty, a
 * ViewPagerVerticalEx pager and a Toolbar. inflate delegates to bind, which requires all three.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.viewpager.ViewPagerVerticalEx;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ViewPagerVerticalEx pager;

  /**
   * Same object as rootView; bind fills it by casting the root rather than searching for it.
   */
  @NonNull
  public final SlidingFrameLayout root;

  @NonNull
  public final Toolbar toolbar;

  private ActivityGalleryBinding(@NonNull SlidingFrameLayout rootView, @NonNull TextView empty,
      @NonNull ViewPagerVerticalEx pager, @NonNull SlidingFrameLayout root,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.empty = empty;
    this.pager = pager;
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPagerVerticalEx pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root is the view passed in. id is not
      // changed here, so a failure on toolbar below still reports toolbar.
      SlidingFrameLayout root = (SlidingFrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The rootView and root arguments receive the same SlidingFrameLayout, cast twice.
      return new ActivityGalleryBinding((SlidingFrameLayout) rootView, empty, pager, root, toolbar);
    }
    // getResourceName resolves the last id assigned, which can only be empty, pager or toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
