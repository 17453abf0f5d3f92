package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ListViewEx;

/**
 * Binding for activity_import_users: the list of address book contacts and the text shown in its
 * place when nothing was found or the contacts permission is missing.
 */
public final class ActivityImportUsersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListViewEx listImportAll;

  @NonNull
  public final TextView textImportAllNotFound;

  private ActivityImportUsersBinding(@NonNull FrameLayout rootView,
      @NonNull ListViewEx listImportAll, @NonNull TextView textImportAllNotFound) {
    this.rootView = rootView;
    this.listImportAll = listImportAll;
    this.textImportAllNotFound = textImportAllNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_import_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listImportAll;
      ListViewEx listImportAll = ViewBindings.findChildViewById(rootView, id);
      if (listImportAll == null) {
        break missingId;
      }

      id = R.id.textImportAllNotFound;
      TextView textImportAllNotFound = ViewBindings.findChildViewById(rootView, id);
      if (textImportAllNotFound == null) {
        break missingId;
      }

      return new ActivityImportUsersBinding((FrameLayout) rootView, listImportAll,
          textImportAllNotFound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
