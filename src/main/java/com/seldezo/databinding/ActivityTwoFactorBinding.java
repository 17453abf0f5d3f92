/*
 * Binds the two-factor screen's layout, a ConstraintLayout root with an edit field, action and
 * resend buttons, prompt and error text and guidelines, to typed fields. bind requires ten views
 * and lets two, left_left_guideline and middle_guideline, be absent. Those optional lookups
 * neither set id nor break, so their fields may be null. The first missing required view in field
 * order aborts construction with a NullPointerException naming its id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityTwoFactorBinding implements ViewBinding {
  /**
   * Private root exposed by getRoot; its type follows from the ConstraintLayout cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appbar;

  @NonNull
  public final ActionButton button;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextViewEx error;

  /**
   * Required here, unlike the left guideline in the start-shift binding, which may be null; a
   * layout lacking left_guideline fails to bind.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * May be null, as bind stores the lookup result without a check; test before use.
   */
  @Nullable
  public final Guideline leftLeftGuideline;

  @Nullable
  public final Guideline middleGuideline;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final TextViewEx promptBody;

  @NonNull
  public final Button resend;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ImageView topShadow;

  /**
   * Private and called only from bind, after the ten required arguments have each passed a null
   * check.
   */
  private ActivityTwoFactorBinding(@NonNull ConstraintLayout rootView, @NonNull View appbar,
      @NonNull ActionButton button, @NonNull EditText editText, @NonNull TextViewEx error,
      @NonNull Guideline leftGuideline, @Nullable Guideline leftLeftGuideline,
      @Nullable Guideline middleGuideline, @NonNull ConstraintLayout plugInRoot,
      @NonNull TextViewEx promptBody, @NonNull Button resend, @NonNull Guideline rightGuideline,
      @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.button = button;
    this.editText = editText;
    this.error = error;
    this.leftGuideline = leftGuideline;
    this.leftLeftGuideline = leftLeftGuideline;
    this.middleGuideline = middleGuideline;
    this.plugInRoot = plugInRoot;
    this.promptBody = promptBody;
    this.resend = resend;
    this.rightGuideline = rightGuideline;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwoFactorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Gives the inflater parent for layout params only; when attachToParent is true the next step
    // adds root by hand, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_two_factor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwoFactorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up required view so a missing one can be reported;
    // optional views are looked up without touching it.
    int id;
    // Breaking here skips the return; since the optional lookups leave id alone, id at the throw
    // always names a required view.
    missingId: {
      id = R.id.appbar;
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

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // Optional: a missing left_left_guideline yields null, not an exception.
      Guideline leftLeftGuideline = ViewBindings.findChildViewById(rootView,
          R.id.left_left_guideline);

      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, R.id.middle_guideline);

      id = R.id.plugInRoot;
      ConstraintLayout plugInRoot = ViewBindings.findChildViewById(rootView, id);
      if (plugInRoot == null) {
        break missingId;
      }

      id = R.id.prompt_body;
      TextViewEx promptBody = ViewBindings.findChildViewById(rootView, id);
      if (promptBody == null) {
        break missingId;
      }

      id = R.id.resend;
      Button resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // Example: if right_guideline is missing but every earlier required view exists, the block
      // breaks here and the message ends in com.seldezo:id/right_guideline.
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

      // The cast fails with ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityTwoFactorBinding((ConstraintLayout) rootView, appbar, button, editText,
          error, leftGuideline, leftLeftGuideline, middleGuideline, plugInRoot, promptBody, resend,
          rightGuideline, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
