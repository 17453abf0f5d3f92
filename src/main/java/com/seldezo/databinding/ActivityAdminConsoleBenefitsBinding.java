/*
 * Binds the activity_admin_console_benefits layout to fifteen typed child views under a
 * ConstraintLayout root. Both inflate methods end in bind, and callers can also pass an already
 * inflated view to bind directly. bind looks up each required id in a fixed order and calls the
 * private constructor only after every lookup succeeded, so a built binding never holds a null
 * field. The fields are final and set once, so they keep pointing at the views found at bind time.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ActionButton;
import com.seldezo.ui.ImageButtonEx;

public final class ActivityAdminConsoleBenefitsBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, whose return type is narrowed to ConstraintLayout
   * so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is a child found by id in bind; none can be null once the constructor has
   * run, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final ConstraintLayout actionGroup;

  @NonNull
  public final ImageButtonEx consoleBenefitsCloseButton;

  @NonNull
  public final TextView itemFiveTextView;

  @NonNull
  public final TextView itemFourTextView;

  @NonNull
  public final TextView itemOneTextView;

  @NonNull
  public final TextView itemThreeTextView;

  @NonNull
  public final TextView itemTwoTextView;

  @NonNull
  public final TextView linkRecipientAddressTextView;

  @NonNull
  public final TextView manualLoginInstructionsTextView;

  @NonNull
  public final TextView orLabelTextView;

  @NonNull
  public final ImageView promoImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView topShadow;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument without checks
   * and relies on bind having rejected nulls first.
   */
  private ActivityAdminConsoleBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton actionButton, @NonNull ConstraintLayout actionGroup,
      @NonNull ImageButtonEx consoleBenefitsCloseButton, @NonNull TextView itemFiveTextView,
      @NonNull TextView itemFourTextView, @NonNull TextView itemOneTextView,
      @NonNull TextView itemThreeTextView, @NonNull TextView itemTwoTextView,
      @NonNull TextView linkRecipientAddressTextView,
      @NonNull TextView manualLoginInstructionsTextView, @NonNull TextView orLabelTextView,
      @NonNull ImageView promoImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionGroup = actionGroup;
    this.consoleBenefitsCloseButton = consoleBenefitsCloseButton;
    this.itemFiveTextView = itemFiveTextView;
    this.itemFourTextView = itemFourTextView;
    this.itemOneTextView = itemOneTextView;
    this.itemThreeTextView = itemThreeTextView;
    this.itemTwoTextView = itemTwoTextView;
    this.linkRecipientAddressTextView = linkRecipientAddressTextView;
    this.manualLoginInstructionsTextView = manualLoginInstructionsTextView;
    this.orLabelTextView = orLabelTextView;
    this.promoImageView = promoImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topShadow = topShadow;
  }

  /**
   * Returns the same root object bind received, not a new inflation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the caller must add getRoot() to a view
   * hierarchy itself.
   */
  @NonNull
  public static ActivityAdminConsoleBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminConsoleBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; attaching
    // is always left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_admin_console_benefits, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere as long as its root is a ConstraintLayout and every required
   * id is present; a root of another type fails the cast at construction with ClassCastException.
   */
  @NonNull
  public static ActivityAdminConsoleBenefitsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Example: with both itemFiveTextView and topShadow absent, the message names
      // itemFiveTextView, because lookups stop at the first null and it is checked earlier.
      id = R.id.actionButton;
      // The result type is inferred from the variable, so a view of the wrong class under this id
      // fails with ClassCastException here rather than being reported as missing.
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionGroup;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.consoleBenefitsCloseButton;
      ImageButtonEx consoleBenefitsCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (consoleBenefitsCloseButton == null) {
        break missingId;
      }

      id = R.id.itemFiveTextView;
      TextView itemFiveTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemFiveTextView == null) {
        break missingId;
      }

      id = R.id.itemFourTextView;
      TextView itemFourTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemFourTextView == null) {
        break missingId;
      }

      id = R.id.itemOneTextView;
      TextView itemOneTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemOneTextView == null) {
        break missingId;
      }

      id = R.id.itemThreeTextView;
      TextView itemThreeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemThreeTextView == null) {
        break missingId;
      }

      id = R.id.itemTwoTextView;
      TextView itemTwoTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTwoTextView == null) {
        break missingId;
      }

      id = R.id.linkRecipientAddressTextView;
      TextView linkRecipientAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkRecipientAddressTextView == null) {
        break missingId;
      }

      id = R.id.manualLoginInstructionsTextView;
      TextView manualLoginInstructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (manualLoginInstructionsTextView == null) {
        break missingId;
      }

      id = R.id.orLabelTextView;
      TextView orLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (orLabelTextView == null) {
        break missingId;
      }

      id = R.id.promoImageView;
      ImageView promoImageView = ViewBindings.findChildViewById(rootView, id);
      if (promoImageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups were non-null; the root cast happens here, after the
      // child checks.
      return new ActivityAdminConsoleBenefitsBinding((ConstraintLayout) rootView, actionButton,
          actionGroup, consoleBenefitsCloseButton, itemFiveTextView, itemFourTextView,
          itemOneTextView, itemThreeTextView, itemTwoTextView, linkRecipientAddressTextView,
          manualLoginInstructionsTextView, orLabelTextView, promoImageView, subtitleTextView,
          titleTextView, topShadow);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
