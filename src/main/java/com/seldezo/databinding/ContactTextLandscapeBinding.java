/*
 * Binds the contact_text_landscape layout, whose LinearLayout root must contain a details button
 * and a name text view. Both inflate overloads funnel into bind, which returns a binding holding
 * both views or throws an exception naming the first one not found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;

public final class ContactTextLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx details;

  @NonNull
  public final TextView nameText;

  private ContactTextLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButtonEx details, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.details = details;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTextLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactTextLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so the view returned here is always this
    // layout's own root, which bind then searches.
    View root = inflater.inflate(R.layout.contact_text_landscape, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactTextLandscapeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // details is looked up before nameText. If both are missing, only details is reported.
      id = R.id.details;
      ImageButtonEx details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root of another type that has both
      // children fails with ClassCastException, while a root lacking a child reports the missing
      // id first.
      return new ContactTextLandscapeBinding((LinearLayout) rootView, details, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
