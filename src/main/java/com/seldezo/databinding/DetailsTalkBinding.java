/*
 * Holds typed references to the views of the details_talk layout, so callers can reach each view
 * without looking it up again. Both inflate overloads inflate that layout and then call bind. bind
 * searches for every required child by id in a fixed order. Only when all of them are found does
 * it hand them, with the root cast to LinearLayout, to the private constructor. If any lookup
 * fails, bind throws and builds no binding, so every binding it returns has all its fields set.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.WrapContentHeightViewPager;

/**
 * Instances come only from bind, because the constructor is private. A binding reads no view state
 * itself. It keeps the view objects it was given, so it stays valid only while that view tree is
 * in use.
 */
public final class DetailsTalkBinding implements ViewBinding {
  /**
   * This is the same object that bind received as rootView, narrowed to LinearLayout. getRoot
   * returns it so that callers can add the whole inflated tree to a screen or dialog.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor with a view that bind
   * has already checked for null. Callers may therefore use these fields directly, without null
   * checks.
   */
  @NonNull
  public final ImageButtonEx detailsButtonAlert;

  @NonNull
  public final ImageButtonEx detailsButtonAudio;

  @NonNull
  public final ImageButtonEx detailsButtonCarMode;

  @NonNull
  public final ImageButtonEx detailsButtonImage;

  @NonNull
  public final ImageButtonEx detailsButtonOptions;

  @NonNull
  public final ImageButtonEx detailsButtonPttBluetooth;

  @NonNull
  public final ImageButtonEx detailsButtonQos;

  @NonNull
  public final ImageButtonEx detailsButtonVox;

  @NonNull
  public final LinearLayout detailsButtonWrapper;

  @NonNull
  public final ImageButtonEx detailsCancelEmergencyButton;

  /**
   * The declared class is a custom pager. The view with this id in the layout must be that class
   * or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final WrapContentHeightViewPager detailsEmergenciesPager;

  @NonNull
  public final LinearLayout detailsEmergency;

  @NonNull
  public final Button detailsExitEmergencyButton;

  @NonNull
  public final LinearLayout detailsSendLink;

  @NonNull
  public final Button detailsSendLinkButton;

  @NonNull
  public final TextView detailsSendLinkText;

  @NonNull
  public final TextView detailsSendingEmergencyText;

  @NonNull
  public final LinearLayout detailsTalkUpsellBanner;

  @NonNull
  public final ImageViewEx detailsTalkUpsellBannerIcon;

  @NonNull
  public final TextView detailsTalkUpsellBannerMessage;

  @NonNull
  public final TextView detailsWarning;

  @NonNull
  public final LinearLayout detailsWarningWrapper;

  @NonNull
  public final FrameLayout dispatchBannerFrame;

  @NonNull
  public final ImageButtonEx nextEmergencyButton;

  @NonNull
  public final ImageButtonEx previousEmergencyButton;

  @NonNull
  public final LinearLayout receivingEmergency;

  /**
   * The type is the custom RoundButton rather than a platform Button. A layout change that swaps
   * the widget type for this id therefore breaks bind, not just this field.
   */
  @NonNull
  public final RoundButton roundButton;

  @NonNull
  public final Button sendEmergencyPortrait;

  @NonNull
  public final FrameLayout sendEmergencyPortraitWrapper;

  @NonNull
  public final LinearLayout sendingEmergency;

  @NonNull
  public final FrameLayout talkButtonWrapper;

  @NonNull
  public final ImageView upsellBadgePortrait;

  @NonNull
  public final TextView volume;

  /**
   * Receives views in the same order that bind finds them. Adding a view means changing the field
   * list, this parameter list, the assignments and the constructor call in bind all together.
   */
  private DetailsTalkBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx detailsButtonAlert, @NonNull ImageButtonEx detailsButtonAudio,
      @NonNull ImageButtonEx detailsButtonCarMode, @NonNull ImageButtonEx detailsButtonImage,
      @NonNull ImageButtonEx detailsButtonOptions,
      @NonNull ImageButtonEx detailsButtonPttBluetooth, @NonNull ImageButtonEx detailsButtonQos,
      @NonNull ImageButtonEx detailsButtonVox, @NonNull LinearLayout detailsButtonWrapper,
      @NonNull ImageButtonEx detailsCancelEmergencyButton,
      @NonNull WrapContentHeightViewPager detailsEmergenciesPager,
      @NonNull LinearLayout detailsEmergency, @NonNull Button detailsExitEmergencyButton,
      @NonNull LinearLayout detailsSendLink, @NonNull Button detailsSendLinkButton,
      @NonNull TextView detailsSendLinkText, @NonNull TextView detailsSendingEmergencyText,
      @NonNull LinearLayout detailsTalkUpsellBanner,
      @NonNull ImageViewEx detailsTalkUpsellBannerIcon,
      @NonNull TextView detailsTalkUpsellBannerMessage, @NonNull TextView detailsWarning,
      @NonNull LinearLayout detailsWarningWrapper, @NonNull FrameLayout dispatchBannerFrame,
      @NonNull ImageButtonEx nextEmergencyButton,
      @NonNull ImageButtonEx previousEmergencyButton, @NonNull LinearLayout receivingEmergency,
      @NonNull RoundButton roundButton, @NonNull Button sendEmergencyPortrait,
      @NonNull FrameLayout sendEmergencyPortraitWrapper, @NonNull LinearLayout sendingEmergency,
      @NonNull FrameLayout talkButtonWrapper, @NonNull ImageView upsellBadgePortrait,
      @NonNull TextView volume) {
    this.rootView = rootView;
    this.detailsButtonAlert = detailsButtonAlert;
    this.detailsButtonAudio = detailsButtonAudio;
    this.detailsButtonCarMode = detailsButtonCarMode;
    this.detailsButtonImage = detailsButtonImage;
    this.detailsButtonOptions = detailsButtonOptions;
    this.detailsButtonPttBluetooth = detailsButtonPttBluetooth;
    this.detailsButtonQos = detailsButtonQos;
    this.detailsButtonVox = detailsButtonVox;
    this.detailsButtonWrapper = detailsButtonWrapper;
    this.detailsCancelEmergencyButton = detailsCancelEmergencyButton;
    this.detailsEmergenciesPager = detailsEmergenciesPager;
    this.detailsEmergency = detailsEmergency;
    this.detailsExitEmergencyButton = detailsExitEmergencyButton;
    this.detailsSendLink = detailsSendLink;
    this.detailsSendLinkButton = detailsSendLinkButton;
    this.detailsSendLinkText = detailsSendLinkText;
    this.detailsSendingEmergencyText = detailsSendingEmergencyText;
    this.detailsTalkUpsellBanner = detailsTalkUpsellBanner;
    this.detailsTalkUpsellBannerIcon = detailsTalkUpsellBannerIcon;
    this.detailsTalkUpsellBannerMessage = detailsTalkUpsellBannerMessage;
    this.detailsWarning = detailsWarning;
    this.detailsWarningWrapper = detailsWarningWrapper;
    this.dispatchBannerFrame = dispatchBannerFrame;
    this.nextEmergencyButton = nextEmergencyButton;
    this.previousEmergencyButton = previousEmergencyButton;
    this.receivingEmergency = receivingEmergency;
    this.roundButton = roundButton;
    this.sendEmergencyPortrait = sendEmergencyPortrait;
    this.sendEmergencyPortraitWrapper = sendEmergencyPortraitWrapper;
    this.sendingEmergency = sendingEmergency;
    this.talkButtonWrapper = talkButtonWrapper;
    this.upsellBadgePortrait = upsellBadgePortrait;
    this.volume = volume;
  }

  /**
   * Overrides the ViewBinding method, which returns View, with the narrower LinearLayout type.
   * Callers get the root's layout-specific API without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The layout is inflated with no parent to supply layout params
   * for its root, and the result is left unattached.
   */
  @NonNull
  public static DetailsTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is then called on it
   * directly.
   */
  @NonNull
  public static DetailsTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false. LayoutInflater then uses the parent only to
    // build the root's layout params from the XML, and adding the view is left to the next step.
    View root = inflater.inflate(R.layout.details_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation happens before any view is checked. A layout that lacks a required id therefore
    // fails in bind, after the views exist but before any binding is returned.
    return bind(root);
  }

  /**
   * Each view is searched for under rootView. Any id that is not found ends in an exception, so a
   * caller receives either a binding whose fields are all set or no binding at all.
   */
  @NonNull
  public static DetailsTalkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The return at the end of this block is the only normal way out. Every failed lookup jumps
    // past it to the throw below, with id still holding the id that failed.
    missingId: {
      id = R.id.details_button_alert;
      // findChildViewById searches only rootView's descendants, not rootView itself. Its generic
      // result is cast to the declared variable type here, so a view of the wrong class fails with
      // a ClassCastException rather than returning null.
      ImageButtonEx detailsButtonAlert = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonAlert == null) {
        // Later lookups are skipped. When several views are missing, the id reported is the first
        // one in this order, here details_button_alert.
        break missingId;
      }

      id = R.id.details_button_audio;
      ImageButtonEx detailsButtonAudio = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonAudio == null) {
        break missingId;
      }

      id = R.id.details_button_car_mode;
      ImageButtonEx detailsButtonCarMode = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonCarMode == null) {
        break missingId;
      }

      id = R.id.details_button_image;
      ImageButtonEx detailsButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonImage == null) {
        break missingId;
      }

      id = R.id.details_button_options;
      ImageButtonEx detailsButtonOptions = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonOptions == null) {
        break missingId;
      }

      id = R.id.details_button_ptt_bluetooth;
      ImageButtonEx detailsButtonPttBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonPttBluetooth == null) {
        break missingId;
      }

      id = R.id.details_button_qos;
      ImageButtonEx detailsButtonQos = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonQos == null) {
        break missingId;
      }

      id = R.id.details_button_vox;
      ImageButtonEx detailsButtonVox = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonVox == null) {
        break missingId;
      }

      id = R.id.details_button_wrapper;
      LinearLayout detailsButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonWrapper == null) {
        break missingId;
      }

      id = R.id.details_cancel_emergency_button;
      ImageButtonEx detailsCancelEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsCancelEmergencyButton == null) {
        break missingId;
      }

      id = R.id.details_emergencies_pager;
      // This check behaves like the others; the lookup only fits on one line with a type that is
      // longer than most.
      WrapContentHeightViewPager detailsEmergenciesPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsEmergenciesPager == null) {
        break missingId;
      }

      id = R.id.details_emergency;
      LinearLayout detailsEmergency = ViewBindings.findChildViewById(rootView, id);
      if (detailsEmergency == null) {
        break missingId;
      }

      id = R.id.details_exit_emergency_button;
      Button detailsExitEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsExitEmergencyButton == null) {
        break missingId;
      }

      id = R.id.details_send_link;
      LinearLayout detailsSendLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLink == null) {
        break missingId;
      }

      id = R.id.details_send_link_button;
      Button detailsSendLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLinkButton == null) {
        break missingId;
      }

      id = R.id.details_send_link_text;
      TextView detailsSendLinkText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendLinkText == null) {
        break missingId;
      }

      id = R.id.details_sending_emergency_text;
      TextView detailsSendingEmergencyText = ViewBindings.findChildViewById(rootView, id);
      if (detailsSendingEmergencyText == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner;
      LinearLayout detailsTalkUpsellBanner = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBanner == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner_icon;
      ImageViewEx detailsTalkUpsellBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBannerIcon == null) {
        break missingId;
      }

      id = R.id.details_talk_upsell_banner_message;
      TextView detailsTalkUpsellBannerMessage = ViewBindings.findChildViewById(rootView, id);
      if (detailsTalkUpsellBannerMessage == null) {
        break missingId;
      }

      id = R.id.details_warning;
      TextView detailsWarning = ViewBindings.findChildViewById(rootView, id);
      if (detailsWarning == null) {
        break missingId;
      }

      id = R.id.details_warning_wrapper;
      LinearLayout detailsWarningWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsWarningWrapper == null) {
        break missingId;
      }

      id = R.id.dispatch_banner_frame;
      FrameLayout dispatchBannerFrame = ViewBindings.findChildViewById(rootView, id);
      if (dispatchBannerFrame == null) {
        break missingId;
      }

      id = R.id.next_emergency_button;
      ImageButtonEx nextEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (nextEmergencyButton == null) {
        break missingId;
      }

      id = R.id.previous_emergency_button;
      ImageButtonEx previousEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (previousEmergencyButton == null) {
        break missingId;
      }

      id = R.id.receiving_emergency;
      LinearLayout receivingEmergency = ViewBindings.findChildViewById(rootView, id);
      if (receivingEmergency == null) {
        break missingId;
      }

      id = R.id.round_button;
      RoundButton roundButton = ViewBindings.findChildViewById(rootView, id);
      if (roundButton == null) {
        break missingId;
      }

      id = R.id.send_emergency_portrait;
      Button sendEmergencyPortrait = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyPortrait == null) {
        break missingId;
      }

      id = R.id.send_emergency_portrait_wrapper;
      FrameLayout sendEmergencyPortraitWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyPortraitWrapper == null) {
        break missingId;
      }

      id = R.id.sending_emergency;
      LinearLayout sendingEmergency = ViewBindings.findChildViewById(rootView, id);
      if (sendingEmergency == null) {
        break missingId;
      }

      id = R.id.talk_button_wrapper;
      FrameLayout talkButtonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (talkButtonWrapper == null) {
        break missingId;
      }

      id = R.id.upsell_badge_portrait;
      ImageView upsellBadgePortrait = ViewBindings.findChildViewById(rootView, id);
      if (upsellBadgePortrait == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, every local variable below refers to a found view
      // and the constructor call can go ahead.
      id = R.id.volume;
      TextView volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups have passed. A root of another
      // type throws a ClassCastException here instead of the missing-view error.
      return new DetailsTalkBinding((LinearLayout) rootView, detailsButtonAlert,
          detailsButtonAudio, detailsButtonCarMode, detailsButtonImage, detailsButtonOptions,
          detailsButtonPttBluetooth, detailsButtonQos, detailsButtonVox, detailsButtonWrapper,
          detailsCancelEmergencyButton, detailsEmergenciesPager, detailsEmergency,
          detailsExitEmergencyButton, detailsSendLink, detailsSendLinkButton, detailsSendLinkText,
          detailsSendingEmergencyText, detailsTalkUpsellBanner, detailsTalkUpsellBannerIcon,
          detailsTalkUpsellBannerMessage, detailsWarning, detailsWarningWrapper,
          dispatchBannerFrame, nextEmergencyButton, previousEmergencyButton, receivingEmergency,
          roundButton, sendEmergencyPortrait, sendEmergencyPortraitWrapper, sendingEmergency,
          talkButtonWrapper, upsellBadgePortrait, volume);
    }
    // getResourceName turns the numeric id back into its full package:type/entry name. The message
    // then points to the layout entry rather than to a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, with the resource name attached to the fixed
    // prefix. Catching code sees the same exception type no matter which view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
