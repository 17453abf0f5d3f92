/*
 * Holds typed references to the emergency-exit dialog's ScrollViewEx root and its cancel and exit
 * buttons. inflate builds the view tree and passes its root to bind, which resolves both buttons
 * by id and is the only caller of the private constructor, so every instance has both buttons
 * present.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;

public final class DialogEmergencyExitBinding implements ViewBinding {
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button exitButton;

  private DialogEmergencyExitBinding(@NonNull ScrollViewEx rootView,
      @NonNull Button cancelButton, @NonNull Button exitButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmergencyExitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmergencyExitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached: with attachment requested, the inflater would return the parent
    // instead of the layout root that bind expects, so attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_emergency_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmergencyExitBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id set to that view's id.
    int id;
    // Example: cancelButton found and exitButton absent leaves id at R.id.exitButton, which the
    // message then names.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.exitButton;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      return new DialogEmergencyExitBinding((ScrollViewEx) rootView, cancelButton, exitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
