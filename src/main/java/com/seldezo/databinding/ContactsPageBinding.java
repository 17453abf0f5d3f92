/*
 * Binds the contacts_page layout, giving direct references to its list, empty-state view, banner
 * container, both shadow images and the floating action button with its parent layout. inflate
 * creates the view tree and passes its root to bind. bind checks each required child in a fixed
 * order and builds the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.seldezo.R;
import com.seldezo.ui.ContactsEmptyView;
import com.seldezo.ui.ContactsListView;
import com.seldezo.ui.FloatingActionButtonLayout;

public final class ContactsPageBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, which bind enforces by a cast only after every lookup succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final FrameLayout contactsBanner;

  @NonNull
  public final ContactsEmptyView contactsEmpty;

  @NonNull
  public final ContactsListView contactsList;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final FloatingActionButtonLayout fabParent;

  @NonNull
  public final ImageView topShadow;

  /**
   * Private, so a binding exists only after bind has found all seven children.
   */
  private ContactsPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomShadow,
      @NonNull FrameLayout contactsBanner, @NonNull ContactsEmptyView contactsEmpty,
      @NonNull ContactsListView contactsList, @NonNull ExtendedFloatingActionButton fab,
      @NonNull FloatingActionButtonLayout fabParent, @NonNull ImageView topShadow) {
    this.rootView = rootView;
    this.bottomShadow = bottomShadow;
    this.contactsBanner = contactsBanner;
    this.contactsEmpty = contactsEmpty;
    this.contactsList = contactsList;
    this.fab = fab;
    this.fabParent = fabParent;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so root is always this layout's own root,
    // even when attachToParent is true.
    View root = inflater.inflate(R.layout.contacts_page, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. Otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageBinding bind(@NonNull View rootView) {
    int id;
    // The block is left either by the return at its end or by a break at the first null lookup.
    // After a break, id holds the id that was not found.
    missingId: {
      // Resource ids here mix camelCase and snake_case names, while every field name is camelCase.
      // For example, bottomShadow keeps its id name, but contacts_banner becomes contactsBanner.
      id = R.id.bottomShadow;
      ImageView bottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.contacts_banner;
      FrameLayout contactsBanner = ViewBindings.findChildViewById(rootView, id);
      if (contactsBanner == null) {
        break missingId;
      }

      id = R.id.contacts_empty;
      ContactsEmptyView contactsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactsEmpty == null) {
        break missingId;
      }

      id = R.id.contacts_list;
      ContactsListView contactsList = ViewBindings.findChildViewById(rootView, id);
      if (contactsList == null) {
        break missingId;
      }

      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Each lookup searches the whole subtree on its own, so where fab sits relative to fabParent
      // does not matter to bind. Both must simply exist below the root.
      id = R.id.fabParent;
      FloatingActionButtonLayout fabParent = ViewBindings.findChildViewById(rootView, id);
      if (fabParent == null) {
        break missingId;
      }

      // The same id is used in contacts_page_work. Each bind searches only below its own root, so
      // the two layouts do not interfere.
      id = R.id.topShadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root of the wrong type that has every child
      // fails with ClassCastException instead of the missing-id message.
      return new ContactsPageBinding((LinearLayout) rootView, bottomShadow, contactsBanner,
          contactsEmpty, contactsList, fab, fabParent, topShadow);
    }
    // Converts the id left by the failing lookup into its resource name. This runs only when the
    // labeled block was left by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
