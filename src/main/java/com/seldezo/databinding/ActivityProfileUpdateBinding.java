package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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

/**
 * View binding for {@code layout/activity_profile_update}.
 */
public final class ActivityProfileUpdateBinding implements ViewBinding {
  /** The root view of the layout. */
  @NonNull
  private final ConstraintLayout rootView;

  /** The appbar. */
  @NonNull
  public final View appbar;

  /** The action button. */
  @NonNull
  public final ActionButton button;

  /** The input box of the layout. */
  @NonNull
  public final EditText editText;

  /** The error display of the layout. */
  @NonNull
  public final TextViewEx error;

  /** The label of the layout. */
  @NonNull
  public final TextViewEx label;

  /** The left guideline of the layout. */
  @NonNull
  public final Guideline leftGuideline;

  /** The plugIn root layout. */
  @NonNull
  public final ConstraintLayout plugInRoot;

  /** The start shift profile view. */
  @NonNull
  public final StartShiftProfile profile;

  /** The right guideline of the layout. */
  @NonNull
  public final Guideline rightGuideline;

  /** The top shadow of the layout. */
  @NonNull
  public final ImageView topShadow;

  /**
   * Constructs an activity profile update binding.
   *
   * @param rootView the root view of the layout
   * @param appbar the appbar
   * @param button the action button
   * @param editText the input box of the layout
   * @param error the error display of the layout
   * @param label the label of the layout
   * @param leftGuideline the left guideline of the layout
   * @param plugInRoot the plugIn root layout
   * @param profile the start shift profile view
   * @param rightGuideline the right guideline of the layout
   * @param topShadow the top shadow of the layout
   */
  private ActivityProfileUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull View appbar,
      @NonNull ActionButton button, @NonNull EditText editText, @NonNull TextViewEx error,
      @NonNull TextViewEx label, @NonNull Guideline leftGuideline,
      @NonNull ConstraintLayout plugInRoot, @NonNull StartShiftProfile profile,
      @NonNull Guideline rightGuideline, @NonNull ImageView topShadow) {
    // Ten required child views plus the root, all taken from non-null lookups in bind, the only
    // caller.
    this.rootView = rootView;
    this.appbar = appbar;
    this.button = button;
    this.editText = editText;
    this.error = error;
    this.label = label;
    this.leftGuideline = leftGuideline;
    this.plugInRoot = plugInRoot;
    this.profile = profile;
    this.rightGuideline = rightGuideline;
    this.topShadow = topShadow;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an activity profile update binding to a view.
   *
   * @param rootView the root view of the layout
   * @return the binding
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static ActivityProfileUpdateBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the first
    // missing view in the order below; later views are not checked.
    int id;
    // Each failed lookup breaks to the throw after this block; the block itself ends only by
    // returning.
    missingId: {
      id = R.id.appbar;
      // appbar is typed as plain View, so any view class with this ID passes. For the typed
      // lookups below, a view with the right ID but another class throws ClassCastException
      // instead of the missing-view error.
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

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

      // The ID name is left_guideline while the field is leftGuideline; right_guideline below
      // follows the same pattern.
      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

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

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityProfileUpdateBinding((ConstraintLayout) rootView, appbar, button, editText,
          error, label, leftGuideline, plugInRoot, profile, rightGuideline, topShadow);
    }
    // The message carries the full resource name; an ID unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates an activity profile update binding without a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @return the newly created binding
   */
  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the layout root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an activity profile update binding from a layout inflater.
   *
   * This method should be used to inflate the object when there is a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @param root the parent view
   * @param attachToParent whether to attach the inflated layout to the parent view
   * @return the newly created binding
   */
  @NonNull
  public static ActivityProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // Always false to the inflater, so the returned view is the layout root and not root.
    // Attaching is done below.
    View view = inflater.inflate(R.layout.activity_profile_update, root, false);
    if (attachToParent) {
      // root must be non-null here when attachToParent is true, or addView throws
      // NullPointerException.
      root.addView(view);
    }
    return bind(view);
  }
}
