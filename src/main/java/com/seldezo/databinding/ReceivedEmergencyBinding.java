/*
 * Binds the received_emergency layout: a LinearLayout root with an ImageButtonEx, locationPin, and
 * two TextViewEx fields, locationText and nameText. The inflate overloads create the layout and
 * call bind. bind looks up the three children by id in the order pin, location text, name text,
 * and throws a NullPointerException with the resource name of the first absent one. A binding can
 * only be built through these factories because the constructor is private.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.ImageButtonEx;

public final class ReceivedEmergencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx locationPin;

  @NonNull
  public final TextViewEx locationText;

  @NonNull
  public final TextViewEx nameText;

  private ReceivedEmergencyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx locationPin, @NonNull TextViewEx locationText,
      @NonNull TextViewEx nameText) {
    this.rootView = rootView;
    this.locationPin = locationPin;
    this.locationText = locationText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceivedEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceivedEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it afterward when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.received_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceivedEmergencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If only nameText is absent, the two earlier lookups pass, id is left at R.id.nameText and
      // the message names that id.
      id = R.id.locationPin;
      ImageButtonEx locationPin = ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextViewEx locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new ReceivedEmergencyBinding((LinearLayout) rootView, locationPin, locationText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
