package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

/**
 * Typed references to the views of dialog_bottomsheet_list: the header (icon, title, subtitle and
 * the divider under them) and the container that the menu item rows are added to.
 */
public final class DialogBottomsheetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheetDialogHeaderParent;

  @NonNull
  public final ImageView bottomSheetDialogIcon;

  @NonNull
  public final LinearLayout bottomSheetDialogItemsContainer;

  @NonNull
  public final TextView bottomSheetDialogSubtitle;

  @NonNull
  public final TextView bottomSheetDialogTitle;

  @NonNull
  public final View bottomSheetDialogTitleDivider;

  private DialogBottomsheetListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetDialogHeaderParent, @NonNull ImageView bottomSheetDialogIcon,
      @NonNull LinearLayout bottomSheetDialogItemsContainer,
      @NonNull TextView bottomSheetDialogSubtitle, @NonNull TextView bottomSheetDialogTitle,
      @NonNull View bottomSheetDialogTitleDivider) {
    this.rootView = rootView;
    this.bottomSheetDialogHeaderParent = bottomSheetDialogHeaderParent;
    this.bottomSheetDialogIcon = bottomSheetDialogIcon;
    this.bottomSheetDialogItemsContainer = bottomSheetDialogItemsContainer;
    this.bottomSheetDialogSubtitle = bottomSheetDialogSubtitle;
    this.bottomSheetDialogTitle = bottomSheetDialogTitle;
    this.bottomSheetDialogTitleDivider = bottomSheetDialogTitleDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottomsheet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomSheetDialogHeaderParent;
      LinearLayout bottomSheetDialogHeaderParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogHeaderParent == null) {
        break missingId;
      }

      id = R.id.bottomSheetDialogIcon;
      ImageView bottomSheetDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogIcon == null) {
        break missingId;
      }

      id = R.id.bottomSheetDialogItemsContainer;
      LinearLayout bottomSheetDialogItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogItemsContainer == null) {
        break missingId;
      }

      id = R.id.bottomSheetDialogSubtitle;
      TextView bottomSheetDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.bottomSheetDialogTitle;
      TextView bottomSheetDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogTitle == null) {
        break missingId;
      }

      id = R.id.bottomSheetDialogTitleDivider;
      View bottomSheetDialogTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetDialogTitleDivider == null) {
        break missingId;
      }

      return new DialogBottomsheetListBinding((LinearLayout) rootView,
          bottomSheetDialogHeaderParent, bottomSheetDialogIcon, bottomSheetDialogItemsContainer,
          bottomSheetDialogSubtitle, bottomSheetDialogTitle, bottomSheetDialogTitleDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
