/*
 * Binds the views of the activity_camera_preview layout to typed fields, under a ConstraintLayout
 * root. The inflate overloads create the tree and delegate to bind. bind checks fourteen required
 * children one by one and throws with the first missing id's name. The mix of field types means
 * each view is exposed with its exact class, so no caller needs a cast: layouts, app-specific
 * buttons and image views, a CaptionView, a RecyclerView and a Material extended floating action
 * button.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.CaptionView;

public final class ActivityCameraPreviewBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so that view must be a ConstraintLayout. getRoot returns it
   * with that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageButtonEx captionButton;

  @NonNull
  public final CaptionView captionView;

  /**
   * The only Material component here. It is an ExtendedFloatingActionButton, unlike the other
   * buttons, which are ImageButtonEx.
   */
  @NonNull
  public final ExtendedFloatingActionButton confirmButton;

  @NonNull
  public final ImageButtonEx cropButton;

  @NonNull
  public final ImageButtonEx deleteButton;

  @NonNull
  public final ImageButtonEx downButton;

  @NonNull
  public final ImageButtonEx imagesPreviewAdd;

  /**
   * Exposed as a RecyclerView so callers can set its adapter and layout manager directly.
   */
  @NonNull
  public final RecyclerView imagesPreviewRecyclerView;

  @NonNull
  public final ImageButtonEx previewCloseButton;

  @NonNull
  public final ImageViewEx takenImageView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ImageButtonEx undoButton;

  @NonNull
  public final ImageButtonEx upButton;

  /**
   * Private, so instances exist only through bind, which guarantees that every argument is
   * non-null.
   */
  private ActivityCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageButtonEx captionButton,
      @NonNull CaptionView captionView, @NonNull ExtendedFloatingActionButton confirmButton,
      @NonNull ImageButtonEx cropButton, @NonNull ImageButtonEx deleteButton,
      @NonNull ImageButtonEx downButton, @NonNull ImageButtonEx imagesPreviewAdd,
      @NonNull RecyclerView imagesPreviewRecyclerView, @NonNull ImageButtonEx previewCloseButton,
      @NonNull ImageViewEx takenImageView, @NonNull ConstraintLayout topLayout,
      @NonNull ImageButtonEx undoButton, @NonNull ImageButtonEx upButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.captionButton = captionButton;
    this.captionView = captionView;
    this.confirmButton = confirmButton;
    this.cropButton = cropButton;
    this.deleteButton = deleteButton;
    this.downButton = downButton;
    this.imagesPreviewAdd = imagesPreviewAdd;
    this.imagesPreviewRecyclerView = imagesPreviewRecyclerView;
    this.previewCloseButton = previewCloseButton;
    this.takenImageView = takenImageView;
    this.topLayout = topLayout;
    this.undoButton = undoButton;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is not given layout params by a container and
    // stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout's own root instead of the parent. A given parent
    // only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_camera_preview, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block, so after a break it still names the lookup that failed.
    int id;
    // Each null lookup leaves the block early and skips the constructor. The ids are tried
    // alphabetically by field name, from bottomLayout to upButton, so if captionView and
    // undoButton were both absent, captionView would be named.
    missingId: {
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.captionButton;
      ImageButtonEx captionButton = ViewBindings.findChildViewById(rootView, id);
      if (captionButton == null) {
        break missingId;
      }

      id = R.id.captionView;
      CaptionView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      // The assignment casts to the declared type, so a view with this id but a different class
      // throws ClassCastException instead of returning null.
      ExtendedFloatingActionButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cropButton;
      ImageButtonEx cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButtonEx deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.imagesPreviewAdd;
      ImageButtonEx imagesPreviewAdd = ViewBindings.findChildViewById(rootView, id);
      if (imagesPreviewAdd == null) {
        break missingId;
      }

      id = R.id.imagesPreviewRecyclerView;
      RecyclerView imagesPreviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesPreviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.previewCloseButton;
      ImageButtonEx previewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseButton == null) {
        break missingId;
      }

      id = R.id.takenImageView;
      ImageViewEx takenImageView = ViewBindings.findChildViewById(rootView, id);
      if (takenImageView == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageButtonEx undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // Reached only when all fourteen views were found. The root must be a ConstraintLayout or
      // this cast throws.
      return new ActivityCameraPreviewBinding((ConstraintLayout) rootView, bottomLayout,
          captionButton, captionView, confirmButton, cropButton, deleteButton, downButton,
          imagesPreviewAdd, imagesPreviewRecyclerView, previewCloseButton, takenImageView,
          topLayout, undoButton, upButton);
    }
    // Gives the package:type/entry name of the missing id, which is clearer in the error than the
    // raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps partly bound objects from reaching callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
