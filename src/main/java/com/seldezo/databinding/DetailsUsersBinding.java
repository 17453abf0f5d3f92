/*
 * Binds the five views of the details_users layout to typed fields, with the root typed as
 * LinearLayout. Both inflate overloads end in bind, which finds each view by id and builds the
 * binding only when none of them is missing. A missing view makes bind throw with the name of its
 * id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ContactsListView;
import com.seldezo.ui.ViewFlipperEx;

/**
 * The constructor is private, so bind is the only way to get an instance. Each one wraps a single
 * inflated tree.
 */
public final class DetailsUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailsUsersEmpty;

  @NonNull
  public final ContactsListView detailsUsersList;

  @NonNull
  public final ClearButtonEditText detailsUsersSearch;

  @NonNull
  public final ViewFlipperEx detailsUsersSearchFlipper;

  @NonNull
  public final ImageButton detailsUsersSearchIcon;

  private DetailsUsersBinding(@NonNull LinearLayout rootView, @NonNull TextView detailsUsersEmpty,
      @NonNull ContactsListView detailsUsersList,
      @NonNull ClearButtonEditText detailsUsersSearch,
      @NonNull ViewFlipperEx detailsUsersSearchFlipper,
      @NonNull ImageButton detailsUsersSearchIcon) {
    this.rootView = rootView;
    this.detailsUsersEmpty = detailsUsersEmpty;
    this.detailsUsersList = detailsUsersList;
    this.detailsUsersSearch = detailsUsersSearch;
    this.detailsUsersSearchFlipper = detailsUsersSearchFlipper;
    this.detailsUsersSearchIcon = detailsUsersSearchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML have nothing to be built against,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only provides layout params. Attaching is done separately below, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.details_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsUsersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.details_users_empty;
      // The search covers only the children of rootView. A view whose class does not match
      // TextView fails with a ClassCastException at this assignment.
      TextView detailsUsersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersEmpty == null) {
        break missingId;
      }

      id = R.id.details_users_list;
      // The declared type is a custom list class. The layout must use that class, or a subclass of
      // it, for this id.
      ContactsListView detailsUsersList = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersList == null) {
        break missingId;
      }

      id = R.id.details_users_search;
      ClearButtonEditText detailsUsersSearch = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearch == null) {
        break missingId;
      }

      id = R.id.details_users_search_flipper;
      ViewFlipperEx detailsUsersSearchFlipper = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearchFlipper == null) {
        break missingId;
      }

      id = R.id.details_users_search_icon;
      ImageButton detailsUsersSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearchIcon == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A non-LinearLayout root then fails
      // with a ClassCastException instead of the missing-view error.
      return new DetailsUsersBinding((LinearLayout) rootView, detailsUsersEmpty, detailsUsersList,
          detailsUsersSearch, detailsUsersSearchFlipper, detailsUsersSearchIcon);
    }
    // The id that failed is turned into its full resource name for the message. When several views
    // are missing, only the first one in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
