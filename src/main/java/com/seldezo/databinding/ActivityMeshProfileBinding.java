package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.ThumbnailView;

/**
 * View binding for {@code layout/activity_mesh_profile}.
 */
public final class ActivityMeshProfileBinding implements ViewBinding {
  /** The root view of the layout. */
  @NonNull
  private final LinearLayout rootView;

  /** The container of the info rows. */
  @NonNull
  public final FrameLayout infoRows;

  /** The view containing the profile action buttons. */
  @NonNull
  public final LinearLayout profileActions;

  /** The profile picture. */
  @NonNull
  public final ThumbnailView profilePicture;

  /** A wrapper for the profile picture. */
  @NonNull
  public final FrameLayout profilePictureWrapper;

  /** The toolbar of the layout. */
  @NonNull
  public final FrameLayout profileToolbar;

  /** The scroll view of the layout. */
  @NonNull
  public final ScrollViewEx scroll;

  /**
   * Constructs an activity mesh profile binding.
   *
   * @param rootView the root view of the layout
   * @param infoRows the container of the info rows
   * @param profileActions the view containing the profile action buttons
   * @param profilePicture the profile picture
   * @param profilePictureWrapper a wrapper for the profile picture
   * @param profileToolbar the toolbar of the layout
   * @param scroll the scroll view of the layout
   */
  private ActivityMeshProfileBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout infoRows,
      @NonNull LinearLayout profileActions, @NonNull ThumbnailView profilePicture,
      @NonNull FrameLayout profilePictureWrapper, @NonNull FrameLayout profileToolbar,
      @NonNull ScrollViewEx scroll) {
    // Every argument comes from a successful lookup in bind, the only place that calls this
    // constructor, so the @NonNull fields hold.
    this.rootView = rootView;
    this.infoRows = infoRows;
    this.profileActions = profileActions;
    this.profilePicture = profilePicture;
    this.profilePictureWrapper = profilePictureWrapper;
    this.profileToolbar = profileToolbar;
    this.scroll = scroll;
  }

  /**
   * Returns the same view bind received, already narrowed to LinearLayout by the cast there.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Binds an activity mesh profile binding to a view.
   *
   * @param rootView the root view of the layout
   * @return the binding
   * @throws NullPointerException if a required view is missing
   */
  @NonNull
  public static ActivityMeshProfileBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the missing
    // view. Lookups run in the order below, so when several views are absent only the first in
    // that order is reported.
    int id;
    // Every failed lookup leaves this block for the single throw after it; the block itself can
    // end only by returning.
    missingId: {
      id = R.id.infoRows;
      FrameLayout infoRows = ViewBindings.findChildViewById(rootView, id);
      if (infoRows == null) {
        break missingId;
      }

      id = R.id.profileActions;
      LinearLayout profileActions = ViewBindings.findChildViewById(rootView, id);
      if (profileActions == null) {
        break missingId;
      }

      id = R.id.profilePicture;
      ThumbnailView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.profilePictureWrapper;
      FrameLayout profilePictureWrapper = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureWrapper == null) {
        break missingId;
      }

      id = R.id.profileToolbar;
      FrameLayout profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollViewEx scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout; none of the lookups
      // above checks the root's class.
      return new ActivityMeshProfileBinding((LinearLayout) rootView, infoRows, profileActions,
          profilePicture, profilePictureWrapper, profileToolbar, scroll);
    }
    // getResourceName gives the full package:type/entry name for the message, and throws
    // Resources.NotFoundException if the ID is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates an activity mesh profile binding without a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @return the newly created binding
   */
  @NonNull
  public static ActivityMeshProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates an activity mesh profile binding from a layout inflater.
   *
   * This method should be used to inflate the object when there is a parent view.
   *
   * @param inflater the layout inflater to use to inflate the layout
   * @param root the parent view
   * @param attachToParent whether to attach the inflated layout to the parent view
   * @return the newly created binding
   */
  @NonNull
  public static ActivityMeshProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    // The inflater never attaches here. With attach true it would return root instead of the
    // layout's own root, and bind would search the wrong tree. root still supplies layout params.
    View view = inflater.inflate(R.layout.activity_mesh_profile, root, false);
    if (attachToParent) {
      // root must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      root.addView(view);
    }
    return bind(view);
  }
}
