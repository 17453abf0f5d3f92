/*
 * Binds the activity_camera_capture layout to sixteen typed views under a RelativeLayout root.
 * Fifteen are looked up by id in bind, in a fixed order that decides which id is reported when
 * several are missing; the sixteenth, cameraCaptureLayout, is the root itself. Both inflate
 * methods end in bind, the only caller of the private constructor, so a built binding has every
 * field set. cropOverlayView and realCropper share the CropImageView type and are told apart only
 * by their ids.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.TouchIndicatorView;
import com.seldezo.ui.camera.cropping.CropImageView;

public final class ActivityCameraCaptureBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; it is the same object as the public cameraCaptureLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageViewEx blackImageView;

  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final ImageButtonEx cameraButton;

  /**
   * Unlike the other public fields this one is not found by id but is the root view cast to
   * RelativeLayout, so it and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout cameraCaptureLayout;

  @NonNull
  public final ImageButtonEx cameraCloseButton;

  @NonNull
  public final ImageButtonEx cameraGalleryButton;

  @NonNull
  public final TextView cameraImageCounter;

  @NonNull
  public final ConstraintLayout cameraImageCounterContainer;

  /**
   * bind checks only ids and types, so the layout alone decides which CropImageView lands here and
   * which in realCropper.
   */
  @NonNull
  public final CropImageView cropOverlayView;

  @NonNull
  public final ImageButtonEx flashToggleButton;

  @NonNull
  public final ImageButtonEx flipButton;

  @NonNull
  public final CropImageView realCropper;

  @NonNull
  public final TouchIndicatorView touchIndicatorView;

  @NonNull
  public final ImageButtonEx zoomInButton;

  @NonNull
  public final LinearLayout zoomLayout;

  @NonNull
  public final ImageButtonEx zoomOutButton;

  /**
   * Stores all sixteen references as given; rootView and cameraCaptureLayout receive the same
   * object from bind.
   */
  private ActivityCameraCaptureBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageViewEx blackImageView, @NonNull RelativeLayout buttons,
      @NonNull ImageButtonEx cameraButton, @NonNull RelativeLayout cameraCaptureLayout,
      @NonNull ImageButtonEx cameraCloseButton, @NonNull ImageButtonEx cameraGalleryButton,
      @NonNull TextView cameraImageCounter,
      @NonNull ConstraintLayout cameraImageCounterContainer,
      @NonNull CropImageView cropOverlayView, @NonNull ImageButtonEx flashToggleButton,
      @NonNull ImageButtonEx flipButton, @NonNull CropImageView realCropper,
      @NonNull TouchIndicatorView touchIndicatorView, @NonNull ImageButtonEx zoomInButton,
      @NonNull LinearLayout zoomLayout, @NonNull ImageButtonEx zoomOutButton) {
    this.rootView = rootView;
    this.blackImageView = blackImageView;
    this.buttons = buttons;
    this.cameraButton = cameraButton;
    this.cameraCaptureLayout = cameraCaptureLayout;
    this.cameraCloseButton = cameraCloseButton;
    this.cameraGalleryButton = cameraGalleryButton;
    this.cameraImageCounter = cameraImageCounter;
    this.cameraImageCounterContainer = cameraImageCounterContainer;
    this.cropOverlayView = cropOverlayView;
    this.flashToggleButton = flashToggleButton;
    this.flipButton = flipButton;
    this.realCropper = realCropper;
    this.touchIndicatorView = touchIndicatorView;
    this.zoomInButton = zoomInButton;
    this.zoomLayout = zoomLayout;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent nothing is attached; the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout attributes, and attaching is done by the
    // addView below.
    View root = inflater.inflate(R.layout.activity_camera_capture, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose root is a RelativeLayout holding the fifteen ids; the root type is
   * checked by a cast partway through the lookups and again at construction.
   */
  @NonNull
  public static ActivityCameraCaptureBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Example: with both cameraCloseButton and zoomOutButton absent, the message names
      // cameraCloseButton, because lookups stop at the first null.
      id = R.id.blackImageView;
      ImageViewEx blackImageView = ViewBindings.findChildViewById(rootView, id);
      if (blackImageView == null) {
        break missingId;
      }

      id = R.id.buttons;
      RelativeLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cameraButton;
      ImageButtonEx cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here once the first three views are found, before any later missing id
      // can be reported; id is left unchanged because nothing is looked up.
      RelativeLayout cameraCaptureLayout = (RelativeLayout) rootView;

      id = R.id.cameraCloseButton;
      ImageButtonEx cameraCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloseButton == null) {
        break missingId;
      }

      id = R.id.cameraGalleryButton;
      ImageButtonEx cameraGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraGalleryButton == null) {
        break missingId;
      }

      id = R.id.cameraImageCounter;
      TextView cameraImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageCounter == null) {
        break missingId;
      }

      id = R.id.cameraImageCounterContainer;
      // The inferred type means a view of another class under this id fails with
      // ClassCastException instead of being reported as missing.
      ConstraintLayout cameraImageCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (cameraImageCounterContainer == null) {
        break missingId;
      }

      id = R.id.cropOverlayView;
      CropImageView cropOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlayView == null) {
        break missingId;
      }

      id = R.id.flashToggleButton;
      ImageButtonEx flashToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (flashToggleButton == null) {
        break missingId;
      }

      id = R.id.flipButton;
      ImageButtonEx flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }

      id = R.id.realCropper;
      CropImageView realCropper = ViewBindings.findChildViewById(rootView, id);
      if (realCropper == null) {
        break missingId;
      }

      id = R.id.touchIndicatorView;
      TouchIndicatorView touchIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (touchIndicatorView == null) {
        break missingId;
      }

      id = R.id.zoomInButton;
      ImageButtonEx zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      LinearLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.zoomOutButton;
      ImageButtonEx zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      // Reached only with all fifteen lookups non-null; the root is cast again for the rootView
      // argument.
      return new ActivityCameraCaptureBinding((RelativeLayout) rootView, blackImageView, buttons,
          cameraButton, cameraCaptureLayout, cameraCloseButton, cameraGalleryButton,
          cameraImageCounter, cameraImageCounterContainer, cropOverlayView, flashToggleButton,
          flipButton, realCropper, touchIndicatorView, zoomInButton, zoomLayout, zoomOutButton);
    }
    // getResourceName turns the id into its package:type/entry name, and throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no partly bound instance ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
