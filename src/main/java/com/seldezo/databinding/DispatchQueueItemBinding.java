/*
 * Gives typed access to one dispatch queue row, a LinearLayout holding an accept Button, a
 * LevelView, a ThumbnailView and TextViews for name and time. Both inflate overloads end in bind,
 * which finds the five children by id in a fixed order and throws on the first one absent. Only
 * bind calls the private constructor, so no instance is built with a missing view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.LevelView;
import com.seldezo.ui.ThumbnailView;

public final class DispatchQueueItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button callQueueAcceptBtn;

  @NonNull
  public final LevelView callQueueLevel;

  @NonNull
  public final TextView callQueueName;

  @NonNull
  public final ThumbnailView callQueueProfile;

  @NonNull
  public final TextView callQueueTime;

  private DispatchQueueItemBinding(@NonNull LinearLayout rootView,
      @NonNull Button callQueueAcceptBtn, @NonNull LevelView callQueueLevel,
      @NonNull TextView callQueueName, @NonNull ThumbnailView callQueueProfile,
      @NonNull TextView callQueueTime) {
    this.rootView = rootView;
    this.callQueueAcceptBtn = callQueueAcceptBtn;
    this.callQueueLevel = callQueueLevel;
    this.callQueueName = callQueueName;
    this.callQueueProfile = callQueueProfile;
    this.callQueueTime = callQueueTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchQueueItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the row root gets no container-derived layout parameters and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchQueueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because an attached inflate returns the
    // parent, not the row root that bind must receive; addView then attaches it.
    View root = inflater.inflate(R.layout.dispatch_queue_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchQueueItemBinding bind(@NonNull View rootView) {
    // On a missing child view, the block is left with id set to that view's id.
    int id;
    // Lookups stop at the first absent view, so only one is ever reported: with call_queue_level
    // and call_queue_time both missing, the message names call_queue_level and the last three
    // lookups never run.
    missingId: {
      id = R.id.call_queue_accept_btn;
      Button callQueueAcceptBtn = ViewBindings.findChildViewById(rootView, id);
      if (callQueueAcceptBtn == null) {
        break missingId;
      }

      id = R.id.call_queue_level;
      LevelView callQueueLevel = ViewBindings.findChildViewById(rootView, id);
      if (callQueueLevel == null) {
        break missingId;
      }

      id = R.id.call_queue_name;
      TextView callQueueName = ViewBindings.findChildViewById(rootView, id);
      if (callQueueName == null) {
        break missingId;
      }

      id = R.id.call_queue_profile;
      ThumbnailView callQueueProfile = ViewBindings.findChildViewById(rootView, id);
      if (callQueueProfile == null) {
        break missingId;
      }

      id = R.id.call_queue_time;
      TextView callQueueTime = ViewBindings.findChildViewById(rootView, id);
      if (callQueueTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DispatchQueueItemBinding((LinearLayout) rootView, callQueueAcceptBtn,
          callQueueLevel, callQueueName, callQueueProfile, callQueueTime);
    }
    // getResourceName turns the int id into its full resource name so the error names the missing
    // view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
