/*
 * Binds the views of the details layout, rooted at a LinearLayoutEx, to typed final fields.
 * inflate creates the tree and passes it to bind, which resolves eighteen required children by id
 * in declaration order. The details_history child is not stored as a plain view but handed to
 * DetailsHistoryBinding.bind, so the part of the tree beneath it is checked and bound as well. A
 * missing child stops bind with a NullPointerException naming its id, and the nested bind can
 * throw the same way for ids inside the history part, so construction either yields every
 * reference or none.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.ViewFlipperEx;

public final class DetailsBinding implements ViewBinding {
  /**
   * The root must be a LinearLayoutEx, since bind casts the incoming view to that type before
   * storing it here.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageButtonEx detailsButtonActions;

  @NonNull
  public final ImageButtonEx detailsButtonConnect;

  @NonNull
  public final ImageButtonEx detailsButtonDisconnect;

  @NonNull
  public final ImageButtonEx detailsButtonProgress;

  @NonNull
  public final ImageButtonEx detailsButtonReplay;

  @NonNull
  public final FrameLayout detailsContact;

  @NonNull
  public final LinearLayout detailsContactActive;

  @NonNull
  public final FrameLayout detailsContactInner;

  @NonNull
  public final SlidingFrameLayout detailsContactWrapper;

  @NonNull
  public final ViewFlipperEx detailsFlipper;

  /**
   * Holds a nested binding rather than a view; its getRoot returns the view found under the
   * details_history id, and its fields reach the children inside that view.
   */
  @NonNull
  public final DetailsHistoryBinding detailsHistory;

  @NonNull
  public final TextViewEx detailsPendingReceipt;

  @NonNull
  public final LinearLayoutEx detailsTab;

  @NonNull
  public final View detailsTabMargin;

  @NonNull
  public final View detailsTabStrip;

  @NonNull
  public final Button sendEmergencyLandscape;

  @NonNull
  public final FrameLayout sendEmergencyLandscapeWrapper;

  @NonNull
  public final ImageView upsellBadgeLandscape;

  /**
   * Only bind calls this, passing the root and then one value per field in the order the fields
   * are declared.
   */
  private DetailsBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ImageButtonEx detailsButtonActions, @NonNull ImageButtonEx detailsButtonConnect,
      @NonNull ImageButtonEx detailsButtonDisconnect, @NonNull ImageButtonEx detailsButtonProgress,
      @NonNull ImageButtonEx detailsButtonReplay, @NonNull FrameLayout detailsContact,
      @NonNull LinearLayout detailsContactActive, @NonNull FrameLayout detailsContactInner,
      @NonNull SlidingFrameLayout detailsContactWrapper, @NonNull ViewFlipperEx detailsFlipper,
      @NonNull DetailsHistoryBinding detailsHistory, @NonNull TextViewEx detailsPendingReceipt,
      @NonNull LinearLayoutEx detailsTab, @NonNull View detailsTabMargin,
      @NonNull View detailsTabStrip, @NonNull Button sendEmergencyLandscape,
      @NonNull FrameLayout sendEmergencyLandscapeWrapper,
      @NonNull ImageView upsellBadgeLandscape) {
    this.rootView = rootView;
    this.detailsButtonActions = detailsButtonActions;
    this.detailsButtonConnect = detailsButtonConnect;
    this.detailsButtonDisconnect = detailsButtonDisconnect;
    this.detailsButtonProgress = detailsButtonProgress;
    this.detailsButtonReplay = detailsButtonReplay;
    this.detailsContact = detailsContact;
    this.detailsContactActive = detailsContactActive;
    this.detailsContactInner = detailsContactInner;
    this.detailsContactWrapper = detailsContactWrapper;
    this.detailsFlipper = detailsFlipper;
    this.detailsHistory = detailsHistory;
    this.detailsPendingReceipt = detailsPendingReceipt;
    this.detailsTab = detailsTab;
    this.detailsTabMargin = detailsTabMargin;
    this.detailsTabStrip = detailsTabStrip;
    this.sendEmergencyLandscape = sendEmergencyLandscape;
    this.sendEmergencyLandscapeWrapper = sendEmergencyLandscapeWrapper;
    this.upsellBadgeLandscape = upsellBadgeLandscape;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the returned root is detached and has no layout parameters until
   * the caller adds it somewhere.
   */
  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; attaching is done separately
    // below because inflating with attach set would return the parent instead of the layout's own
    // root that bind expects.
    View root = inflater.inflate(R.layout.details, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step below sets id before its lookup, so a break leaves id at the first child that was
    // not found, and the lookups after it never run.
    missingId: {
      id = R.id.details_button_actions;
      // The generic result is cast to ImageButtonEx on assignment, so a view of an unrelated type
      // under this id raises ClassCastException instead of the missing-id exception.
      ImageButtonEx detailsButtonActions = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonActions == null) {
        break missingId;
      }

      id = R.id.details_button_connect;
      ImageButtonEx detailsButtonConnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonConnect == null) {
        break missingId;
      }

      id = R.id.details_button_disconnect;
      ImageButtonEx detailsButtonDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonDisconnect == null) {
        break missingId;
      }

      id = R.id.details_button_progress;
      ImageButtonEx detailsButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonProgress == null) {
        break missingId;
      }

      id = R.id.details_button_replay;
      ImageButtonEx detailsButtonReplay = ViewBindings.findChildViewById(rootView, id);
      if (detailsButtonReplay == null) {
        break missingId;
      }

      id = R.id.details_contact;
      FrameLayout detailsContact = ViewBindings.findChildViewById(rootView, id);
      if (detailsContact == null) {
        break missingId;
      }

      id = R.id.details_contact_active;
      LinearLayout detailsContactActive = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactActive == null) {
        break missingId;
      }

      id = R.id.details_contact_inner;
      FrameLayout detailsContactInner = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactInner == null) {
        break missingId;
      }

      id = R.id.details_contact_wrapper;
      SlidingFrameLayout detailsContactWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailsContactWrapper == null) {
        break missingId;
      }

      id = R.id.details_flipper;
      ViewFlipperEx detailsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (detailsFlipper == null) {
        break missingId;
      }

      id = R.id.details_history;
      // Fetched as a plain View because only its presence is checked at this point; its type is
      // checked by the nested bind below.
      View detailsHistory = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistory == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a real view; if that view
      // is not a LinearLayout or lacks one of its own children, the exception comes from the
      // nested bind and names an inner id rather than one from this layout.
      DetailsHistoryBinding binding_detailsHistory = DetailsHistoryBinding.bind(detailsHistory);

      id = R.id.details_pending_receipt;
      TextViewEx detailsPendingReceipt = ViewBindings.findChildViewById(rootView, id);
      if (detailsPendingReceipt == null) {
        break missingId;
      }

      id = R.id.details_tab;
      LinearLayoutEx detailsTab = ViewBindings.findChildViewById(rootView, id);
      if (detailsTab == null) {
        break missingId;
      }

      id = R.id.details_tab_margin;
      // Declared as View, so any view type found under this id satisfies the lookup; only absence
      // makes bind fail here.
      View detailsTabMargin = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabMargin == null) {
        break missingId;
      }

      id = R.id.details_tab_strip;
      View detailsTabStrip = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabStrip == null) {
        break missingId;
      }

      id = R.id.send_emergency_landscape;
      Button sendEmergencyLandscape = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyLandscape == null) {
        break missingId;
      }

      id = R.id.send_emergency_landscape_wrapper;
      FrameLayout sendEmergencyLandscapeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sendEmergencyLandscapeWrapper == null) {
        break missingId;
      }

      id = R.id.upsell_badge_landscape;
      ImageView upsellBadgeLandscape = ViewBindings.findChildViewById(rootView, id);
      if (upsellBadgeLandscape == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups and the nested bind succeeded, so every argument
      // is non-null; the root cast requires the view passed to bind to be a LinearLayoutEx.
      return new DetailsBinding((LinearLayoutEx) rootView, detailsButtonActions,
          detailsButtonConnect, detailsButtonDisconnect, detailsButtonProgress, detailsButtonReplay,
          detailsContact, detailsContactActive, detailsContactInner, detailsContactWrapper,
          detailsFlipper, binding_detailsHistory, detailsPendingReceipt, detailsTab,
          detailsTabMargin, detailsTabStrip, sendEmergencyLandscape, sendEmergencyLandscapeWrapper,
          upsellBadgeLandscape);
    }
    // Reached only through a break; for example, if every child up to details_contact_wrapper is
    // present but details_flipper is absent, id still equals R.id.details_flipper and the message
    // ends with details_flipper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
