/*
 * Gives typed access to the ten required child views of the activity_add_user layout, including
 * project widgets such as ViewFlipperEx, ClearButtonEditText and ContactsListView. inflate
 * produces the view tree without attaching it, adds it to the parent only when asked, and always
 * passes the root to bind. bind resolves every child by ID in a fixed order. It either returns a
 * fully populated binding or throws NullPointerException naming the first missing view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ContactsListView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ViewFlipperEx;

public final class ActivityAddUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind, which must be a LinearLayout.
   */
  private final LinearLayout rootView;

  public final ViewFlipperEx addContactFlipper;

  public final Button addContactImportContacts;

  public final TextView addContactImportTitle;

  public final ClearButtonEditText addContactName;

  public final Button addContactScanContact;

  public final ImageButtonEx addContactSearch;

  public final Button addContactSearchInvite;

  /**
   * The binding only stores this list view and performs no setup on it.
   */
  public final ContactsListView addContactSearchList;

  public final TextView addContactSearchNotFound;

  public final LinearLayout addUserButtons;

  private ActivityAddUserBinding(LinearLayout rootView,
      ViewFlipperEx addContactFlipper, Button addContactImportContacts,
      TextView addContactImportTitle, ClearButtonEditText addContactName,
      Button addContactScanContact, ImageButtonEx addContactSearch,
      Button addContactSearchInvite, ContactsListView addContactSearchList,
      TextView addContactSearchNotFound, LinearLayout addUserButtons) {
    this.rootView = rootView;
    this.addContactFlipper = addContactFlipper;
    this.addContactImportContacts = addContactImportContacts;
    this.addContactImportTitle = addContactImportTitle;
    this.addContactName = addContactName;
    this.addContactScanContact = addContactScanContact;
    this.addContactSearch = addContactSearch;
    this.addContactSearchInvite = addContactSearchInvite;
    this.addContactSearchList = addContactSearchList;
    this.addContactSearchNotFound = addContactSearchNotFound;
    this.addUserButtons = addUserButtons;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityAddUserBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflater creates no parent layout parameters for the root view.
    return inflate(inflater, null, false);
  }

  public static ActivityAddUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false, so adding to the parent happens once, in the branch
    // below.
    View root = inflater.inflate(R.layout.activity_add_user, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, or addView throws.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the parent has already
    // been modified.
    return bind(root);
  }

  public static ActivityAddUserBinding bind(View rootView) {
    // Updated before each lookup so that the error path can report which ID failed.
    int id;
    // Any break exits this labeled block and skips the constructor call below.
    missingId: {
      id = R.id.add_contact_flipper;
      ViewFlipperEx addContactFlipper = ViewBindings.findChildViewById(rootView, id);
      if (addContactFlipper == null) {
        break missingId;
      }

      id = R.id.add_contact_import_contacts;
      Button addContactImportContacts = ViewBindings.findChildViewById(rootView, id);
      if (addContactImportContacts == null) {
        break missingId;
      }

      id = R.id.add_contact_import_title;
      TextView addContactImportTitle = ViewBindings.findChildViewById(rootView, id);
      if (addContactImportTitle == null) {
        break missingId;
      }

      id = R.id.add_contact_name;
      ClearButtonEditText addContactName = ViewBindings.findChildViewById(rootView, id);
      if (addContactName == null) {
        break missingId;
      }

      id = R.id.add_contact_scan_contact;
      Button addContactScanContact = ViewBindings.findChildViewById(rootView, id);
      if (addContactScanContact == null) {
        break missingId;
      }

      id = R.id.add_contact_search;
      ImageButtonEx addContactSearch = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearch == null) {
        break missingId;
      }

      id = R.id.add_contact_search_invite;
      Button addContactSearchInvite = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchInvite == null) {
        break missingId;
      }

      id = R.id.add_contact_search_list;
      // Example: if both the search list and add_user_buttons are absent, the break here reports
      // add_contact_search_list, because it comes first.
      ContactsListView addContactSearchList = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchList == null) {
        break missingId;
      }

      id = R.id.add_contact_search_not_found;
      TextView addContactSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (addContactSearchNotFound == null) {
        break missingId;
      }

      id = R.id.add_user_buttons;
      LinearLayout addUserButtons = ViewBindings.findChildViewById(rootView, id);
      if (addUserButtons == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root cast requires a LinearLayout root.
      return new ActivityAddUserBinding((LinearLayout) rootView, addContactFlipper,
          addContactImportContacts, addContactImportTitle, addContactName, addContactScanContact,
          addContactSearch, addContactSearchInvite, addContactSearchList, addContactSearchNotFound,
          addUserButtons);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
