/*
 * Inflates or wraps the landscape camera preview layout and holds typed references to twelve of
 * its views, so callers need no id lookups of their own. Control enters through either inflate
 * overload, which builds the view tree and hands it to bind, or through bind directly for a tree
 * the caller already has. bind looks each view up by id in a fixed order and passes all of them to
 * the private constructor, so an instance exists only when every view was found; the first absent
 * id ends the lookup with an exception.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.camera.CaptionView;

/**
 * The fields and their types match the reverse-landscape and reverse-portrait bindings below; only
 * the layout resource each class inflates differs, so code that reads these fields reads the same
 * set in all three.
 */
public final class ActivityCameraPreviewLandscapeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButtonEx captionButton;

  @NonNull
  public final RelativeLayout captionLayout;

  @NonNull
  public final CaptionView captionView;

  @NonNull
  public final ImageButtonEx confirmButton;

  @NonNull
  public final ImageButtonEx cropButton;

  @NonNull
  public final ImageButtonEx downButton;

  @NonNull
  public final CaptionView invisibleCaptionView;

  @NonNull
  public final ImageButtonEx previewCloseButton;

  @NonNull
  public final ImageButtonEx previewGalleryButton;

  @NonNull
  public final ImageButtonEx retakeButton;

  @NonNull
  public final ImageViewEx takenImageView;

  @NonNull
  public final ImageButtonEx upButton;

  /**
   * Private, so bind is the only way to build an instance, and bind calls it only after every
   * lookup returned a view; that is what keeps the NonNull fields true.
   */
  private ActivityCameraPreviewLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButtonEx captionButton, @NonNull RelativeLayout captionLayout,
      @NonNull CaptionView captionView, @NonNull ImageButtonEx confirmButton,
      @NonNull ImageButtonEx cropButton, @NonNull ImageButtonEx downButton,
      @NonNull CaptionView invisibleCaptionView, @NonNull ImageButtonEx previewCloseButton,
      @NonNull ImageButtonEx previewGalleryButton, @NonNull ImageButtonEx retakeButton,
      @NonNull ImageViewEx takenImageView, @NonNull ImageButtonEx upButton) {
    this.rootView = rootView;
    this.captionButton = captionButton;
    this.captionLayout = captionLayout;
    this.captionView = captionView;
    this.confirmButton = confirmButton;
    this.cropButton = cropButton;
    this.downButton = downButton;
    this.invisibleCaptionView = invisibleCaptionView;
    this.previewCloseButton = previewCloseButton;
    this.previewGalleryButton = previewGalleryButton;
    this.retakeButton = retakeButton;
    this.takenImageView = takenImageView;
    this.upButton = upButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraPreviewLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraPreviewLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type;
    // attaching is done separately below so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_camera_preview_landscape, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraPreviewLandscapeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each step stores its id before searching, so a break leaves id on the first missing view in
    // declared order; if cropButton is absent, the four views before it are found, id equals
    // R.id.cropButton, and the seven after it are never looked up.
    missingId: {
      id = R.id.captionButton;
      ImageButtonEx captionButton = ViewBindings.findChildViewById(rootView, id);
      if (captionButton == null) {
        break missingId;
      }

      id = R.id.captionLayout;
      RelativeLayout captionLayout = ViewBindings.findChildViewById(rootView, id);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.captionView;
      CaptionView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ImageButtonEx confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cropButton;
      ImageButtonEx cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.downButton;
      ImageButtonEx downButton = ViewBindings.findChildViewById(rootView, id);
      if (downButton == null) {
        break missingId;
      }

      id = R.id.invisibleCaptionView;
      CaptionView invisibleCaptionView = ViewBindings.findChildViewById(rootView, id);
      if (invisibleCaptionView == null) {
        break missingId;
      }

      id = R.id.previewCloseButton;
      ImageButtonEx previewCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseButton == null) {
        break missingId;
      }

      id = R.id.previewGalleryButton;
      ImageButtonEx previewGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (previewGalleryButton == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      ImageButtonEx retakeButton = ViewBindings.findChildViewById(rootView, id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.takenImageView;
      ImageViewEx takenImageView = ViewBindings.findChildViewById(rootView, id);
      if (takenImageView == null) {
        break missingId;
      }

      id = R.id.upButton;
      ImageButtonEx upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; another root type fails here with
      // a ClassCastException even after all twelve lookups succeed.
      return new ActivityCameraPreviewLandscapeBinding((RelativeLayout) rootView, captionButton,
          captionLayout, captionView, confirmButton, cropButton, downButton, invisibleCaptionView,
          previewCloseButton, previewGalleryButton, retakeButton, takenImageView, upButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
