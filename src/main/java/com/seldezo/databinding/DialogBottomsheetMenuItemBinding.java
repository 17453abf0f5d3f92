/*
 * Binds the four child views of the dialog_bottomsheet_menu_item layout, and its ConstraintLayout
 * root, to typed fields. The inflate overloads inflate the layout and pass it to bind. bind looks
 * up each child by id and builds the binding only if all of them are found, otherwise it throws
 * with the first missing id.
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
import com.seldezo.ui.ImageButtonEx;

public final class DialogBottomsheetMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButtonEx bottomSheetMenuItemActionEnd;

  @NonNull
  public final ImageView bottomSheetMenuItemIcon;

  /**
   * Declared as plain View, so the lookup for this id accepts a view of any class. The layout can
   * change the separator's widget type without breaking bind.
   */
  @NonNull
  public final View bottomSheetMenuItemSeparator;

  @NonNull
  public final TextView bottomSheetMenuItemText;

  private DialogBottomsheetMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButtonEx bottomSheetMenuItemActionEnd,
      @NonNull ImageView bottomSheetMenuItemIcon, @NonNull View bottomSheetMenuItemSeparator,
      @NonNull TextView bottomSheetMenuItemText) {
    this.rootView = rootView;
    this.bottomSheetMenuItemActionEnd = bottomSheetMenuItemActionEnd;
    this.bottomSheetMenuItemIcon = bottomSheetMenuItemIcon;
    this.bottomSheetMenuItemSeparator = bottomSheetMenuItemSeparator;
    this.bottomSheetMenuItemText = bottomSheetMenuItemText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching. The root's layout params from the XML are not
    // applied, and the returned view is not in any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for the
    // root. The explicit addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id is named when more than one view is missing.
      id = R.id.bottomSheetMenuItemActionEnd;
      ImageButtonEx bottomSheetMenuItemActionEnd = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuItemActionEnd == null) {
        break missingId;
      }

      id = R.id.bottomSheetMenuItemIcon;
      ImageView bottomSheetMenuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuItemIcon == null) {
        break missingId;
      }

      id = R.id.bottomSheetMenuItemSeparator;
      // Because the target type is View, this lookup cannot fail on class. It only fails if no
      // descendant has this id.
      View bottomSheetMenuItemSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuItemSeparator == null) {
        break missingId;
      }

      id = R.id.bottomSheetMenuItemText;
      TextView bottomSheetMenuItemText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetMenuItemText == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only after all four children are found. A
      // root of another type gives a ClassCastException here.
      return new DialogBottomsheetMenuItemBinding((ConstraintLayout) rootView,
          bottomSheetMenuItemActionEnd, bottomSheetMenuItemIcon, bottomSheetMenuItemSeparator,
          bottomSheetMenuItemText);
    }
    // The error message carries the full resource name of the first missing id rather than its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
