/*
 * Binds the views of the dialog_emergency_cancel layout to typed fields. The root is stored twice,
 * once as the root and once as a named field. The inflate overloads inflate the layout and hand it
 * to bind. bind takes the root directly and looks up four text views by id, throwing with the
 * first missing id if any is not found.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.TextViewEx;

/**
 * Instances are created only by bind, through the private constructor.
 */
public final class DialogEmergencyCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView. The field gives callers a named handle to the
   * root, in addition to getRoot.
   */
  @NonNull
  public final ConstraintLayout emergencyCancelDialog;

  @NonNull
  public final TextViewEx emergencyCancelNegativeButton;

  @NonNull
  public final TextViewEx emergencyCancelPositiveText;

  @NonNull
  public final TextViewEx emergencyCancelSubtitle;

  @NonNull
  public final TextViewEx emergencyCancelTitle;

  private DialogEmergencyCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emergencyCancelDialog,
      @NonNull TextViewEx emergencyCancelNegativeButton,
      @NonNull TextViewEx emergencyCancelPositiveText,
      @NonNull TextViewEx emergencyCancelSubtitle, @NonNull TextViewEx emergencyCancelTitle) {
    this.rootView = rootView;
    this.emergencyCancelDialog = emergencyCancelDialog;
    this.emergencyCancelNegativeButton = emergencyCancelNegativeButton;
    this.emergencyCancelPositiveText = emergencyCancelPositiveText;
    this.emergencyCancelSubtitle = emergencyCancelSubtitle;
    this.emergencyCancelTitle = emergencyCancelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from the XML and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the parent must not
    // be null, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.dialog_emergency_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyCancelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById never matches
      // rootView itself. This cast runs before any lookup, so a root that is not a
      // ConstraintLayout fails with a ClassCastException before any missing-id check.
      final ConstraintLayout emergencyCancelDialog = (ConstraintLayout) rootView;

      id = R.id.emergency_cancel_negative_button;
      // Each lookup is cast to the custom TextViewEx type. A plain TextView with this id would
      // fail with a ClassCastException rather than a null.
      TextViewEx emergencyCancelNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCancelNegativeButton == null) {
        break missingId;
      }

      id = R.id.emergency_cancel_positive_text;
      TextViewEx emergencyCancelPositiveText = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCancelPositiveText == null) {
        break missingId;
      }

      id = R.id.emergency_cancel_subtitle;
      TextViewEx emergencyCancelSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCancelSubtitle == null) {
        break missingId;
      }

      id = R.id.emergency_cancel_title;
      TextViewEx emergencyCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (emergencyCancelTitle == null) {
        break missingId;
      }

      // The root is passed twice, as both rootView and emergencyCancelDialog. Both fields
      // therefore always point to the same view.
      return new DialogEmergencyCancelBinding((ConstraintLayout) rootView,
          emergencyCancelDialog, emergencyCancelNegativeButton, emergencyCancelPositiveText,
          emergencyCancelSubtitle, emergencyCancelTitle);
    }
    // The failing id is turned into its full resource name, so the exception names the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
