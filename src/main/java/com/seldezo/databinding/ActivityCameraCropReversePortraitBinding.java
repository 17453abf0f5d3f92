/*
 * Gives typed access to the views of the activity_camera_crop_reverse_portrait layout. The fifteen
 * field names and types match the landscape crop bindings, so one controller can drive any of the
 * three layouts in the same way. inflate produces the tree and hands its root to bind. bind
 * resolves every id before calling the constructor, and throws a NullPointerException naming the
 * first id it cannot find.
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

public final class ActivityCameraCropReversePortraitBinding implements ViewBinding {
  /**
   * The inflated or supplied root, cast to FrameLayout in bind. getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButtonEx confirmCropButton;

  @NonNull
  public final ImageButtonEx cropCloseButton;

  /**
   * Stored as CropImageView, the only non-button, non-layout child, so its specific methods stay
   * reachable.
   */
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
   * A container rather than a control, yet required in the same way as every other field.
   */
  @NonNull
  public final RelativeLayout touchlessLayout;

  @NonNull
  public final ImageButtonEx upButton;

  @NonNull
  public final ImageButtonEx zoomInButton;

  @NonNull
  public final ImageButtonEx zoomOutButton;

  private ActivityCameraCropReversePortraitBinding(@NonNull FrameLayout rootView,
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
  public static ActivityCameraCropReversePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. Layout params from the XML root are not applied
    // against a container, and placing the view is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraCropReversePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root. A given parent only lends
    // its layout params type, and the add is done separately below.
    View root = inflater.inflate(R.layout.activity_camera_crop_reverse_portrait, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    // The result of bind is returned whether or not the view was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraCropReversePortraitBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after an early exit it names the one that was
    // absent.
    int id;
    // Any null lookup breaks out of this block to the throw. The order is alphabetical by field
    // name, so for example if rotateButton and upButton are both missing, rotateButton is
    // reported.
    missingId: {
      id = R.id.confirmCropButton;
      // The assignment casts to the declared type, so a matching id on a view of another class
      // raises ClassCastException instead of breaking out.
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

      // Reached with all fifteen views found. The root must be a FrameLayout for this cast to
      // succeed.
      return new ActivityCameraCropReversePortraitBinding((FrameLayout) rootView, confirmCropButton,
          cropCloseButton, cropImageView, downButton, leftButton, rightButton, rotateButton,
          scaleHeightDownButton, scaleHeightUpButton, scaleWidthDownButton, scaleWidthUpButton,
          touchlessLayout, upButton, zoomInButton, zoomOutButton);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no caller is ever handed a binding with a null view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
