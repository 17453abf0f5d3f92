/*
 * Holds typed references to the fifteen public views of the emergency upsell layout, from the
 * title, subtitle and five item texts to the action, consent and close controls, under a
 * ConstraintLayout root. Callers create it through one of the inflate methods or through bind on
 * an already inflated view, and every path ends in bind. bind resolves the views one by one and
 * never builds a partial binding. Every field is final and non-null once construction succeeds, so
 * screen code can use the fields without checks.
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

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;

public final class ActivityEmergencyUpsellBinding implements ViewBinding {
  /**
   * Kept private and returned only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * A ConstraintLayout nested under the root and distinct from rootView; it is found by id like
   * any other child.
   */
  @NonNull
  public final ConstraintLayout actionGroup;

  @NonNull
  public final TextView actionHeaderTextView;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final MaterialButton dontTellMeAgainButton;

  @NonNull
  public final ImageButtonEx emergencyUpsellCloseButton;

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
  public final ImageView promoImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView topShadow;

  /**
   * Takes the views in the same alphabetical order that bind looks them up; private so only bind,
   * after checking each one for null, can call it.
   */
  private ActivityEmergencyUpsellBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ConstraintLayout actionGroup,
      @NonNull TextView actionHeaderTextView, @NonNull TextView consentText,
      @NonNull MaterialButton dontTellMeAgainButton,
      @NonNull ImageButtonEx emergencyUpsellCloseButton, @NonNull TextView itemFiveTextView,
      @NonNull TextView itemFourTextView, @NonNull TextView itemOneTextView,
      @NonNull TextView itemThreeTextView, @NonNull TextView itemTwoTextView,
      @NonNull ImageView promoImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionGroup = actionGroup;
    this.actionHeaderTextView = actionHeaderTextView;
    this.consentText = consentText;
    this.dontTellMeAgainButton = dontTellMeAgainButton;
    this.emergencyUpsellCloseButton = emergencyUpsellCloseButton;
    this.itemFiveTextView = itemFiveTextView;
    this.itemFourTextView = itemFourTextView;
    this.itemOneTextView = itemOneTextView;
    this.itemThreeTextView = itemThreeTextView;
    this.itemTwoTextView = itemTwoTextView;
    this.promoImageView = promoImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmergencyUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmergencyUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added on the next line instead,
    // so bind always receives the layout root itself and not the parent that LayoutInflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.activity_emergency_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmergencyUpsellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Fifteen lookups run in alphabetical field order, and each null check breaks here; if both
    // consent_text and promoImageView were absent, only consent_text would be named, because
    // promoImageView is never searched.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionGroup;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.actionHeaderTextView;
      TextView actionHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (actionHeaderTextView == null) {
        break missingId;
      }

      // Resource ids here mix snake case such as consent_text and dont_tell_me_again_button with
      // camel case, while the Java fields are camel case either way, so renaming an id in the
      // layout must be matched here.
      id = R.id.consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.dont_tell_me_again_button;
      MaterialButton dontTellMeAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (dontTellMeAgainButton == null) {
        break missingId;
      }

      id = R.id.emergencyUpsellCloseButton;
      ImageButtonEx emergencyUpsellCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (emergencyUpsellCloseButton == null) {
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

      return new ActivityEmergencyUpsellBinding((ConstraintLayout) rootView, actionButton,
          actionGroup, actionHeaderTextView, consentText, dontTellMeAgainButton,
          emergencyUpsellCloseButton, itemFiveTextView, itemFourTextView, itemOneTextView,
          itemThreeTextView, itemTwoTextView, promoImageView, subtitleTextView, titleTextView,
          topShadow);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message ends with
    // a readable name such as id/actionGroup rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown so that a layout lacking a required view fails at bind time instead of producing a
    // binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
