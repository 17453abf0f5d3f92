/*
 * Binds the contacts_page_work layout, whose ConstraintLayout root holds a title, subtitle, promo
 * image, six item text views, a consent text, an action button inside its own group, and a card
 * with its text. The inflate overloads produce the view tree and hand its root to bind. bind looks
 * up all sixteen children in a fixed order and passes them to the private constructor. The first
 * lookup that finds nothing ends the search, and bind throws a NullPointerException naming that
 * id, so a returned binding never holds a null field.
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

import com.google.android.material.card.MaterialCardView;
import com.seldezo.R;
import com.seldezo.ui.ActionButton;

public final class ContactsPageWorkBinding implements ViewBinding {
  /**
   * Exposed through getRoot with its ConstraintLayout type. It is a different view from
   * actionGroup, which is found as a child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionButton actionButton;

  /**
   * Also a ConstraintLayout, but it is a descendant found by id, not the root. The two fields are
   * distinct views.
   */
  @NonNull
  public final ConstraintLayout actionGroup;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final TextView itemFiveTextView;

  @NonNull
  public final TextView itemFourTextView;

  @NonNull
  public final TextView itemOneTextView;

  @NonNull
  public final TextView itemSixTextView;

  @NonNull
  public final TextView itemThreeTextView;

  @NonNull
  public final TextView itemTwoTextView;

  @NonNull
  public final TextView linkRecipientAddressTextView;

  @NonNull
  public final ImageView promoImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final MaterialCardView workPageAdminRequiredCard;

  @NonNull
  public final TextView workPageAdminRequiredTextView;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ContactsPageWorkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionButton actionButton, @NonNull ConstraintLayout actionGroup,
      @NonNull TextView consentText, @NonNull TextView itemFiveTextView,
      @NonNull TextView itemFourTextView, @NonNull TextView itemOneTextView,
      @NonNull TextView itemSixTextView, @NonNull TextView itemThreeTextView,
      @NonNull TextView itemTwoTextView, @NonNull TextView linkRecipientAddressTextView,
      @NonNull ImageView promoImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull ImageView topShadow,
      @NonNull MaterialCardView workPageAdminRequiredCard,
      @NonNull TextView workPageAdminRequiredTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionGroup = actionGroup;
    this.consentText = consentText;
    this.itemFiveTextView = itemFiveTextView;
    this.itemFourTextView = itemFourTextView;
    this.itemOneTextView = itemOneTextView;
    this.itemSixTextView = itemSixTextView;
    this.itemThreeTextView = itemThreeTextView;
    this.itemTwoTextView = itemTwoTextView;
    this.linkRecipientAddressTextView = linkRecipientAddressTextView;
    this.promoImageView = promoImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.topShadow = topShadow;
    this.workPageAdminRequiredCard = workPageAdminRequiredCard;
    this.workPageAdminRequiredTextView = workPageAdminRequiredTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The caller must add getRoot to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPageWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off lets the inflater derive layout parameters from it
    // while still returning this layout's root.
    View root = inflater.inflate(R.layout.contacts_page_work, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageWorkBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so the error path after the block can name the one that
    // failed.
    int id;
    // Any null lookup breaks to the code after this block. The return at its end is the only way
    // out when every view is found.
    missingId: {
      // findChildViewById searches only below the root, so an id carried by the root itself would
      // not be found.
      id = R.id.actionButton;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionGroup;
      ConstraintLayout actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = R.id.consent_text;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      // The item views are checked in alphabetical order of their id names, not numeric order:
      // five, four, one, six, three, two. For example, with itemOneTextView and itemTwoTextView
      // both missing, the exception names itemOneTextView because it is looked up first.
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

      id = R.id.itemSixTextView;
      TextView itemSixTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSixTextView == null) {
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

      // Same id as in contacts_page. The search here is confined to this root, so that layout does
      // not affect the result.
      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.workPageAdminRequiredCard;
      // The variable's declared type sets the expected class. A view with this id that is not a
      // MaterialCardView throws ClassCastException here rather than the missing-id message.
      MaterialCardView workPageAdminRequiredCard = ViewBindings.findChildViewById(rootView, id);
      if (workPageAdminRequiredCard == null) {
        break missingId;
      }

      id = R.id.workPageAdminRequiredTextView;
      TextView workPageAdminRequiredTextView = ViewBindings.findChildViewById(rootView, id);
      if (workPageAdminRequiredTextView == null) {
        break missingId;
      }

      // All sixteen locals are non-null here. The root is cast to ConstraintLayout only now, so a
      // wrong root type is detected after the children have been found.
      return new ContactsPageWorkBinding((ConstraintLayout) rootView, actionButton, actionGroup,
          consentText, itemFiveTextView, itemFourTextView, itemOneTextView, itemSixTextView,
          itemThreeTextView, itemTwoTextView, linkRecipientAddressTextView, promoImageView,
          subtitleTextView, titleTextView, topShadow, workPageAdminRequiredCard,
          workPageAdminRequiredTextView);
    }
    // getResourceName maps the failing numeric id to its resource name. It runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view. Later lookups were never attempted, so other missing
    // ids stay unreported until this one is added to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
