/*
 * Binds the start-shift screen's layout, rooted in a ConstraintLayout, to typed fields, mixing
 * required views with optional ones. bind looks up ten views that must exist and four that may be
 * absent: boundary, left_guideline, right_guideline and space. The optional lookups skip id and
 * the null check, so their fields can be null and callers must check them before use. A missing
 * required view aborts with a NullPointerException naming the first such id in field order.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ActionButton;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile;
import com.seldezo.ui.shareddevicesplugin.TrackingButton;

public final class ActivityStartShiftBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the incoming view to ConstraintLayout,
   * which fixes this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appbar;

  /**
   * May be null: bind stores whatever the lookup returned without checking, so read it only after
   * a null test.
   */
  @Nullable
  public final View boundary;

  @NonNull
  public final ActionButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TrackingButton emergency;

  @NonNull
  public final Space emergencySpace;

  @NonNull
  public final TextViewEx error;

  @NonNull
  public final TextViewEx label;

  @Nullable
  public final Guideline leftGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final StartShiftProfile profile;

  @Nullable
  public final Guideline rightGuideline;

  @Nullable
  public final Space space;

  @NonNull
  public final ImageView topShadow;

  /**
   * Nullable parameters mirror the four optional lookups in bind; the rest have passed a null
   * check before this private constructor runs.
   */
  private ActivityStartShiftBinding(@NonNull ConstraintLayout rootView, @NonNull View appbar,
      @Nullable View boundary, @NonNull ActionButton button, @NonNull EditText editText,
      @NonNull TrackingButton emergency, @NonNull Space emergencySpace,
      @NonNull TextViewEx error, @NonNull TextViewEx label, @Nullable Guideline leftGuideline,
      @NonNull ConstraintLayout plugInRoot, @NonNull StartShiftProfile profile,
      @Nullable Guideline rightGuideline, @Nullable Space space, @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.boundary = boundary;
    this.button = button;
    this.editText = editText;
    this.emergency = emergency;
    this.emergencySpace = emergencySpace;
    this.error = error;
    this.label = label;
    this.leftGuideline = leftGuideline;
    this.plugInRoot = plugInRoot;
    this.profile = profile;
    this.rightGuideline = rightGuideline;
    this.space = space;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can fit layout params to it; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_start_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Required and optional lookups interleave in field order. The optional ones pass their ids
   * straight to findChildViewById, so id still names the previous required view, which does no
   * harm because an optional null never breaks out of the block.
   */
  @NonNull
  public static ActivityStartShiftBinding bind(@NonNull View rootView) {
    // id holds the last looked-up required view so a missing one can be reported;
    // optional views are looked up without touching it.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // Optional: a null result is kept and stored, never reported.
      View boundary = ViewBindings.findChildViewById(rootView, R.id.boundary);

      id = R.id.button;
      ActionButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.emergency;
      TrackingButton emergency = ViewBindings.findChildViewById(rootView, id);
      if (emergency == null) {
        break missingId;
      }

      id = R.id.emergency_space;
      Space emergencySpace = ViewBindings.findChildViewById(rootView, id);
      if (emergencySpace == null) {
        break missingId;
      }

      id = R.id.error;
      TextViewEx error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Optional here, so a layout without left_guideline still binds and leaves leftGuideline
      // null.
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, R.id.left_guideline);

      id = R.id.plugInRoot;
      ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, id);
      if (plugInRoot == null) {
        break missingId;
      }

      id = R.id.profile;
      StartShiftProfile profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, R.id.right_guideline);

      // Like boundary and the guidelines, space may come back null without stopping the bind.
      Space space = ViewBindings.findChildViewById(rootView, R.id.space);

      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Reached only when all ten required views were found; the four optional arguments may be
      // null.
      return new ActivityStartShiftBinding((ConstraintLayout) rootView, appbar, boundary, button,
          editText, emergency, emergencySpace, error, label, leftGuideline, plugInRoot, profile,
          rightGuideline, space, topShadow);
    }
    // For example, a missing editText after appbar and button were found yields a message naming
    // com.seldezo:id/editText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
