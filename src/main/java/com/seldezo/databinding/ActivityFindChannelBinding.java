/*
 * Gives typed access to the nine views of the find-channel layout under a LinearLayoutEx root.
 * These are a ViewFlipperEx, two ContactsListView lists, a ClearButtonEditText name field, a
 * search ImageButtonEx and a no-channels-found group made of a layout, two texts and a
 * TransparentTextView link. inflate hands the newly inflated root to bind, which finds each view
 * by id, stops at the first one missing and only then constructs the binding.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ContactsListView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.TransparentTextView;
import com.seldezo.ui.ViewFlipperEx;

public final class ActivityFindChannelBinding implements ViewBinding {
  /**
   * The root is a custom LinearLayoutEx, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ViewFlipperEx findChannelFlipper;

  @NonNull
  public final ContactsListView findChannelList;

  @NonNull
  public final ClearButtonEditText findChannelName;

  @NonNull
  public final TextView findChannelNoChannelsFound;

  @NonNull
  public final TextView findChannelNoChannelsFoundDescription;

  /**
   * Also a LinearLayoutEx like the root, but a separate descendant found by its own id.
   */
  @NonNull
  public final LinearLayoutEx findChannelNoChannelsFoundLayout;

  @NonNull
  public final TransparentTextView findChannelNoChannelsFoundLink;

  @NonNull
  public final ImageButtonEx findChannelSearch;

  @NonNull
  public final ContactsListView findChannelSuggestionsList;

  /**
   * Two ContactsListView and two TextView parameters share a type, so swapping them here would
   * still compile but bind the wrong views; keep the order in step with bind.
   */
  private ActivityFindChannelBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ViewFlipperEx findChannelFlipper, @NonNull ContactsListView findChannelList,
      @NonNull ClearButtonEditText findChannelName,
      @NonNull TextView findChannelNoChannelsFound,
      @NonNull TextView findChannelNoChannelsFoundDescription,
      @NonNull LinearLayoutEx findChannelNoChannelsFoundLayout,
      @NonNull TransparentTextView findChannelNoChannelsFoundLink,
      @NonNull ImageButtonEx findChannelSearch,
      @NonNull ContactsListView findChannelSuggestionsList) {
    this.rootView = rootView;
    this.findChannelFlipper = findChannelFlipper;
    this.findChannelList = findChannelList;
    this.findChannelName = findChannelName;
    this.findChannelNoChannelsFound = findChannelNoChannelsFound;
    this.findChannelNoChannelsFoundDescription = findChannelNoChannelsFoundDescription;
    this.findChannelNoChannelsFoundLayout = findChannelNoChannelsFoundLayout;
    this.findChannelNoChannelsFoundLink = findChannelNoChannelsFoundLink;
    this.findChannelSearch = findChannelSearch;
    this.findChannelSuggestionsList = findChannelSuggestionsList;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params are applied to the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; with attachToParent true and a null parent, the
    // addView call below throws.
    View root = inflater.inflate(R.layout.activity_find_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindChannelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Lookups stop at the first null: a layout missing both find_channel_list and
    // find_channel_search reports only find_channel_list, the earlier of the two.
    missingId: {
      id = R.id.find_channel_flipper;
      ViewFlipperEx findChannelFlipper = ViewBindings.findChildViewById(rootView, id);
      if (findChannelFlipper == null) {
        break missingId;
      }

      id = R.id.find_channel_list;
      ContactsListView findChannelList = ViewBindings.findChildViewById(rootView, id);
      if (findChannelList == null) {
        break missingId;
      }

      id = R.id.find_channel_name;
      ClearButtonEditText findChannelName = ViewBindings.findChildViewById(rootView, id);
      if (findChannelName == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found;
      TextView findChannelNoChannelsFound = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFound == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_description;
      // findChildViewById is generic, so the variable it is assigned to decides the type; a view
      // of another class under this id fails with ClassCastException, not with the missing-view
      // error.
      TextView findChannelNoChannelsFoundDescription = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundDescription == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_layout;
      LinearLayoutEx findChannelNoChannelsFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundLayout == null) {
        break missingId;
      }

      id = R.id.find_channel_no_channels_found_link;
      TransparentTextView findChannelNoChannelsFoundLink = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundLink == null) {
        break missingId;
      }

      id = R.id.find_channel_search;
      ImageButtonEx findChannelSearch = ViewBindings.findChildViewById(rootView, id);
      if (findChannelSearch == null) {
        break missingId;
      }

      id = R.id.find_channel_suggestions_list;
      ContactsListView findChannelSuggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (findChannelSuggestionsList == null) {
        break missingId;
      }

      // Every view has been checked for null by this point, so the binding never holds a null
      // field.
      return new ActivityFindChannelBinding((LinearLayoutEx) rootView, findChannelFlipper,
          findChannelList, findChannelName, findChannelNoChannelsFound,
          findChannelNoChannelsFoundDescription, findChannelNoChannelsFoundLayout,
          findChannelNoChannelsFoundLink, findChannelSearch, findChannelSuggestionsList);
    }
    // Reached only by a break, with id left at the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
