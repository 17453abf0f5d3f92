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

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;

/**
 * Typed references to the views of fragment_permission_priming: the feature image, the greeting
 * title and text, the container that gets one row per permission, and the action button.
 */
public final class FragmentPermissionPrimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton permissionPrimingScreenActionButton;

  @NonNull
  public final ImageView permissionPrimingScreenFeatureImage;

  @NonNull
  public final TextView permissionPrimingScreenGreeting;

  @NonNull
  public final TextView permissionPrimingScreenGreetingTitle;

  @NonNull
  public final LinearLayout permissionPrimingScreenItemListContainer;

  private FragmentPermissionPrimingBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton permissionPrimingScreenActionButton,
      @NonNull ImageView permissionPrimingScreenFeatureImage,
      @NonNull TextView permissionPrimingScreenGreeting,
      @NonNull TextView permissionPrimingScreenGreetingTitle,
      @NonNull LinearLayout permissionPrimingScreenItemListContainer) {
    this.rootView = rootView;
    this.permissionPrimingScreenActionButton = permissionPrimingScreenActionButton;
    this.permissionPrimingScreenFeatureImage = permissionPrimingScreenFeatureImage;
    this.permissionPrimingScreenGreeting = permissionPrimingScreenGreeting;
    this.permissionPrimingScreenGreetingTitle = permissionPrimingScreenGreetingTitle;
    this.permissionPrimingScreenItemListContainer = permissionPrimingScreenItemListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionPrimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionPrimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_permission_priming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionPrimingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.permission_priming_screen_action_button;
      MaterialButton permissionPrimingScreenActionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenActionButton == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_feature_image;
      ImageView permissionPrimingScreenFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenFeatureImage == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_greeting;
      TextView permissionPrimingScreenGreeting = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenGreeting == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_greeting_title;
      TextView permissionPrimingScreenGreetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenGreetingTitle == null) {
        break missingId;
      }

      id = R.id.permission_priming_screen_item_list_container;
      LinearLayout permissionPrimingScreenItemListContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenItemListContainer == null) {
        break missingId;
      }

      return new FragmentPermissionPrimingBinding((LinearLayout) rootView,
          permissionPrimingScreenActionButton, permissionPrimingScreenFeatureImage,
          permissionPrimingScreenGreeting, permissionPrimingScreenGreetingTitle,
          permissionPrimingScreenItemListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
