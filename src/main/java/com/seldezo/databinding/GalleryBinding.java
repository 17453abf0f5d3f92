/*
 * Binds the gallery layout, rooted in a SlidingFrameLayout, to eight typed child views. inflate
 * builds the tree from R.layout.gallery and passes the root to bind, which looks up each child by
 * id in a fixed order and hands them to the private constructor. Because the constructor is
 * private and bind stops at the first absent view with a NullPointerException naming it, any
 * binding a caller holds has every field non-null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.GalleryImageView;
import com.seldezo.ui.SlidingFrameLayout;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameLayout rootView;

  @NonNull
  public final LinearLayout admin;

  @NonNull
  public final Button approve;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final LinearLayout contactParent;

  @NonNull
  public final Button decline;

  @NonNull
  public final GalleryImageView infoIcon;

  /**
   * Typed as plain View, so bind accepts any view class found under R.id.separator.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView textingShadow;

  /**
   * Only bind calls this, after every lookup returned non-null; the views are stored exactly as
   * given.
   */
  private GalleryBinding(@NonNull SlidingFrameLayout rootView, @NonNull LinearLayout admin,
      @NonNull Button approve, @NonNull LinearLayout buttons,
      @NonNull LinearLayout contactParent, @NonNull Button decline,
      @NonNull GalleryImageView infoIcon, @NonNull View separator,
      @NonNull ImageView textingShadow) {
    this.rootView = rootView;
    this.admin = admin;
    this.approve = approve;
    this.buttons = buttons;
    this.contactParent = contactParent;
    this.decline = decline;
    this.infoIcon = infoIcon;
    this.separator = separator;
    this.textingShadow = textingShadow;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent, if any, only shapes the root's LayoutParams;
    // attachToParent true adds the root via addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Lookups run in declaration order and break on the first null, leaving that view's id in id.
    // For example, if admin, approve and buttons are found but contact_parent is not, the
    // exception names R.id.contact_parent and the later ids are never checked.
    missingId: {
      id = R.id.admin;
      LinearLayout admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.approve;
      Button approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.contact_parent;
      LinearLayout contactParent = ViewBindings.findChildViewById(rootView, id);
      if (contactParent == null) {
        break missingId;
      }

      id = R.id.decline;
      Button decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }

      id = R.id.info_icon;
      GalleryImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.texting_shadow;
      ImageView textingShadow = ViewBindings.findChildViewById(rootView, id);
      if (textingShadow == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a SlidingFrameLayout.
      return new GalleryBinding((SlidingFrameLayout) rootView, admin, approve, buttons,
          contactParent, decline, infoIcon, separator, textingShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
