/*
 * Binds the channel admin user list layout, whose root is a LinearLayoutEx, to eight typed view
 * fields. Either inflate overload inflates R.layout.activity_channel_admin_user_list and passes
 * the root to bind, which looks up each view by id in a fixed order. Only a complete set reaches
 * the private constructor; the first missing id stops the lookups and is reported by its resource
 * name in a NullPointerException.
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
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ContactsListView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;

/**
 * Field names are camel case while some ids are not: nameText comes from R.id.name_text and
 * statusWrapper from R.id.status_wrapper.
 */
public final class ActivityChannelAdminUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ContactsListView list;

  @NonNull
  public final ClearButtonEditText nameText;

  @NonNull
  public final ImageButtonEx next;

  @NonNull
  public final ImageButtonEx previous;

  @NonNull
  public final ImageButtonEx search;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusWrapper;

  /**
   * Private, so every instance comes from bind with all eight views found.
   */
  private ActivityChannelAdminUserListBinding(@NonNull LinearLayoutEx rootView,
      @NonNull TextView empty, @NonNull ContactsListView list,
      @NonNull ClearButtonEditText nameText, @NonNull ImageButtonEx next,
      @NonNull ImageButtonEx previous, @NonNull ImageButtonEx search, @NonNull TextView status,
      @NonNull LinearLayout statusWrapper) {
    this.rootView = rootView;
    this.empty = empty;
    this.list = list;
    this.nameText = nameText;
    this.next = next;
    this.previous = previous;
    this.search = search;
    this.status = status;
    this.statusWrapper = statusWrapper;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller places getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off so bind receives the layout's own root; a true attachToParent then
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.activity_channel_admin_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelAdminUserListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A break leaves id on the first missing view; if status is absent, the six lookups before it
    // succeed, id equals R.id.status, and status_wrapper is never searched for.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      ContactsListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.name_text;
      ClearButtonEditText nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButtonEx next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButtonEx previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.search;
      ImageButtonEx search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_wrapper;
      LinearLayout statusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (statusWrapper == null) {
        break missingId;
      }

      // The cast to LinearLayoutEx throws ClassCastException if the layout's root has another
      // type, even after every lookup succeeded.
      return new ActivityChannelAdminUserListBinding((LinearLayoutEx) rootView, empty, list,
          nameText, next, previous, search, status, statusWrapper);
    }
    // getResourceName turns the failing id into package:type/name form so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
