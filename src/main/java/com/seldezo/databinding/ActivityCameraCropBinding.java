/*
 * Binds the activity_camera_crop layout to fifteen child views under a FrameLayout root: thirteen
 * ImageButtonEx controls, one CropImageView and the RelativeLayout touchlessLayout. Both inflate
 * methods end in bind, which looks each id up in a fixed order and calls the private constructor
 * only after every lookup succeeded. Since most fields share the ImageButtonEx type, bind's type
 * checks cannot tell them apart, and only the ids in the layout decide which button each field
 * holds.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.camera.cropping.CropImageView;

public final class ActivityCameraCropBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, typed as FrameLayout because bind casts the root to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonEx confirmCropButton;

  @NonNull
  public final ImageButtonEx cropCloseButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageButtonEx downButton;

  @NonNull
  public final ImageButtonEx leftButton;

  @NonNull
  public final ImageButtonEx rightButton;

  @NonNull
  public final ImageButtonEx rotateButton;

  @NonNull
  public final ImageButtonEx scaleHeightDownButton;

  @NonNull
  public final ImageButtonEx scaleHeightUpButton;

  @NonNull
  public final ImageButtonEx scaleWidthDownButton;

  @NonNull
  public final ImageButtonEx scaleWidthUpButton;

  /**
   * Looked up like the buttons; bind checks only that each id exists among the root's descendants,
   * not whether the buttons sit inside this layout.
   */
  @NonNull
  public final RelativeLayout touchlessLayout;

  @NonNull
  public final ImageButtonEx upButton;

  /**
   * The capture binding looks up the same zoomInButton and zoomOutButton id constants, so one id
   * serves both layouts and each binding finds its own copy within its own root.
   */
  @NonNull
  public final ImageButtonEx zoomInButton;

  @NonNull
  public final ImageButtonEx zoomOutButton;

  /**
   * Private, so bind is the only way to build an instance; the arguments are stored without checks
   * because bind has already rejected nulls.
   */
  private ActivityCameraCropBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButtonEx confirmCropButton, @NonNull ImageButtonEx cropCloseButton,
      @NonNull CropImageView cropImageView, @NonNull ImageButtonEx downButton,
      @NonNull ImageButtonEx leftButton, @NonNull ImageButtonEx rightButton,
      @NonNull ImageButtonEx rotateButton, @NonNull ImageButtonEx scaleHeightDownButton,
      @NonNull ImageButtonEx scaleHeightUpButton, @NonNull ImageButtonEx scaleWidthDownButton,
      @NonNull ImageButtonEx scaleWidthUpButton, @NonNull RelativeLayout touchlessLayout,
      @NonNull ImageButtonEx upButton, @NonNull ImageButtonEx zoomInButton,
      @NonNull ImageButtonEx zoomOutButton) {
    this.rootView = rootView;
    this.confirmCropButton = confirmCropButton;
    this.cropCloseButton = cropCloseButton;
    this.cropImageView = cropImageView;
    this.downButton = downButton;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.rotateButton = rotateButton;
    this.scaleHeightDownButton = scaleHeightDownButton;
    this.scaleHeightUpButton = scaleHeightUpButton;
    this.scaleWidthDownButton = scaleWidthDownButton;
    this.scaleWidthUpButton = scaleWidthUpButton;
    this.touchlessLayout = touchlessLayout;
    this.upButton = upButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the caller must add getRoot() to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout attributes; attaching is always done by the
    // addView below.
    View root = inflater.inflate(R.layout.activity_camera_crop, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere as long as its root is a FrameLayout and all fifteen ids
   * are present; a root of another type fails the cast at construction with ClassCastException.
   */
  @NonNull
  public static ActivityCameraCropBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Example: with both rotateButton and upButton absent, the message names rotateButton,
      // because it is checked earlier and the lookups stop at the first null.
      id = R.id.confirmCropButton;
      ImageButtonEx confirmCropButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCropButton == null) {
        break missingId;
      }

      id = R.id.cropCloseButton;
      ImageButtonEx cropCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cropCloseButton == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      // The inferred type means a view of another class under this id fails with
      // ClassCastException here instead of being reported as missing.
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.leftButton;
      ImageButtonEx leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ImageButtonEx rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      ImageButtonEx rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.scaleHeightDownButton;
      ImageButtonEx scaleHeightDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleHeightDownButton == null) {
        break missingId;
      }

      id = R.id.scaleHeightUpButton;
      ImageButtonEx scaleHeightUpButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleHeightUpButton == null) {
        break missingId;
      }

      id = R.id.scaleWidthDownButton;
      ImageButtonEx scaleWidthDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleWidthDownButton == null) {
        break missingId;
      }

      id = R.id.scaleWidthUpButton;
      ImageButtonEx scaleWidthUpButton = ViewBindings.findChildViewById(rootView, id);
      if (scaleWidthUpButton == null) {
        break missingId;
      }

      id = R.id.touchlessLayout;
      RelativeLayout touchlessLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchlessLayout == null) {
        break missingId;
      }

      id = R.id.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      ImageButtonEx zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      ImageButtonEx zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root cast is done here, after all
      // child checks.
      return new ActivityCameraCropBinding((FrameLayout) rootView, confirmCropButton, cropCloseButton,
          cropImageView, downButton, leftButton, rightButton, rotateButton, scaleHeightDownButton,
          scaleHeightUpButton, scaleWidthDownButton, scaleWidthUpButton, touchlessLayout, upButton,
          zoomInButton, zoomOutButton);
    }
    // getResourceName turns the id into its package:type/entry name for the message, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // The labelled block is left only by a break, so reaching this throw always means a required
    // view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
