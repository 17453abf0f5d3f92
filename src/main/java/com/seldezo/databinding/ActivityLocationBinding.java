/*
 * Binds the location layout: a LinearLayout root over a MapViewEx, a RelativeLayout named
 * mapStatusLayout and two TextViews, mapStatusTextView and googlePlayServicesLink. inflate and
 * bind form one path. The layout is inflated detached, added to the parent only when asked, then
 * searched for the four views, failing on the first one missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.MapViewEx;

public final class ActivityLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView googlePlayServicesLink;

  @NonNull
  public final RelativeLayout mapStatusLayout;

  @NonNull
  public final TextView mapStatusTextView;

  /**
   * The map view is one of four required children; if it is absent, bind throws even when the
   * other three exist.
   */
  @NonNull
  public final MapViewEx mapView;

  private ActivityLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView googlePlayServicesLink, @NonNull RelativeLayout mapStatusLayout,
      @NonNull TextView mapStatusTextView, @NonNull MapViewEx mapView) {
    this.rootView = rootView;
    this.googlePlayServicesLink = googlePlayServicesLink;
    this.mapStatusLayout = mapStatusLayout;
    this.mapStatusTextView = mapStatusTextView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Search order is googlePlayServicesLink, mapStatusLayout, mapStatusTextView, mapView; with
    // mapStatusLayout missing, the message names it and mapView is never looked for.
    missingId: {
      id = R.id.googlePlayServicesLink;
      TextView googlePlayServicesLink = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayServicesLink == null) {
        break missingId;
      }

      id = R.id.mapStatusLayout;
      RelativeLayout mapStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapStatusLayout == null) {
        break missingId;
      }

      id = R.id.mapStatusTextView;
      TextView mapStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (mapStatusTextView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapViewEx mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Each argument was null-checked above, so every public field of the result is non-null; the
      // cast to LinearLayout throws ClassCastException for any other root type.
      return new ActivityLocationBinding((LinearLayout) rootView, googlePlayServicesLink,
          mapStatusLayout, mapStatusTextView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
