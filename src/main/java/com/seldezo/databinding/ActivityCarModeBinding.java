/*
 * Binds the car mode layout, whose root is a ConstraintLayout, to nine typed view fields. inflate
 * builds the tree and hands it to bind, which looks up eight views by id and takes the ninth,
 * carModeRoot, to be the root view itself. All nine reach the private constructor only when every
 * lookup succeeds; otherwise the first missing id is reported by name in a NullPointerException.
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
import com.seldezo.ui.RoundAudioLevelIndicator;

/**
 * rootView and carModeRoot hold the same object, so either can be used to reach the layout's root.
 */
public final class ActivityCarModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appStatusIndicatorBusy;

  @NonNull
  public final TextView appStatusIndicatorSolo;

  @NonNull
  public final ConstraintLayout carModeRoot;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView contactStatus;

  @NonNull
  public final ConstraintLayout contactStatusLayout;

  @NonNull
  public final ConstraintLayout messageStatusLayout;

  @NonNull
  public final ImageView micIcon;

  @NonNull
  public final RoundAudioLevelIndicator roundAudioLevelIndicator;

  /**
   * Private, so instances come only from bind, which calls this only when every lookup has
   * produced a view.
   */
  private ActivityCarModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appStatusIndicatorBusy, @NonNull TextView appStatusIndicatorSolo,
      @NonNull ConstraintLayout carModeRoot, @NonNull TextView contactName,
      @NonNull ImageView contactStatus, @NonNull ConstraintLayout contactStatusLayout,
      @NonNull ConstraintLayout messageStatusLayout, @NonNull ImageView micIcon,
      @NonNull RoundAudioLevelIndicator roundAudioLevelIndicator) {
    this.rootView = rootView;
    this.appStatusIndicatorBusy = appStatusIndicatorBusy;
    this.appStatusIndicatorSolo = appStatusIndicatorSolo;
    this.carModeRoot = carModeRoot;
    this.contactName = contactName;
    this.contactStatus = contactStatus;
    this.contactStatusLayout = contactStatusLayout;
    this.messageStatusLayout = messageStatusLayout;
    this.micIcon = micIcon;
    this.roundAudioLevelIndicator = roundAudioLevelIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off lets the inflater size layout params for the parent while
    // the layout root itself is returned to bind.
    View root = inflater.inflate(R.layout.activity_car_mode, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarModeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each lookup sets id first, so a break leaves id on the first missing view; if micIcon is
    // absent, the six lookups before it succeed, id equals R.id.micIcon, and
    // roundAudioLevelIndicator is never looked up.
    missingId: {
      id = R.id.appStatusIndicatorBusy;
      TextView appStatusIndicatorBusy = ViewBindings.findChildViewById(rootView, id);
      if (appStatusIndicatorBusy == null) {
        break missingId;
      }

      id = R.id.appStatusIndicatorSolo;
      TextView appStatusIndicatorSolo = ViewBindings.findChildViewById(rootView, id);
      if (appStatusIndicatorSolo == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches only the root's children and would not
      // find the root itself; id is left unchanged since this step cannot fail, and the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout carModeRoot = (ConstraintLayout) rootView;

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactStatus;
      ImageView contactStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactStatus == null) {
        break missingId;
      }

      id = R.id.contactStatusLayout;
      ConstraintLayout contactStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactStatusLayout == null) {
        break missingId;
      }

      id = R.id.messageStatusLayout;
      ConstraintLayout messageStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusLayout == null) {
        break missingId;
      }

      id = R.id.micIcon;
      ImageView micIcon = ViewBindings.findChildViewById(rootView, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.roundAudioLevelIndicator;
      RoundAudioLevelIndicator roundAudioLevelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (roundAudioLevelIndicator == null) {
        break missingId;
      }

      // The root was already cast above as carModeRoot; the same object is cast again for the
      // rootView field.
      return new ActivityCarModeBinding((ConstraintLayout) rootView, appStatusIndicatorBusy,
          appStatusIndicatorSolo, carModeRoot, contactName, contactStatus, contactStatusLayout,
          messageStatusLayout, micIcon, roundAudioLevelIndicator);
    }
    // Only the break path reaches here; getResourceName turns id into a readable package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
