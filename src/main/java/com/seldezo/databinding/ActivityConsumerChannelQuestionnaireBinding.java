/*
 * Wraps the inflated questionnaire layout so callers reach its root LinearLayout, a subtitle
 * TextView and two RecyclerViewEx lists through typed final fields instead of repeated id lookups.
 * Both inflate methods end in bind, which resolves each field view by id under the root and builds
 * the object only when all three are present. A missing view ends in a NullPointerException that
 * names its resource.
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
import com.seldezo.ui.RecyclerViewEx;

public final class ActivityConsumerChannelQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewEx categoryRecyclerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RecyclerViewEx workRecyclerView;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ActivityConsumerChannelQuestionnaireBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewEx categoryRecyclerView, @NonNull TextView subtitle,
      @NonNull RecyclerViewEx workRecyclerView) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.subtitle = subtitle;
    this.workRecyclerView = workRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it; attaching is done by hand on the next lines, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_consumer_channel_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named below.
    int id;
    // Each lookup that comes back null breaks out of this block with id still set, so only the
    // first missing view in this order is reported.
    missingId: {
      id = R.id.categoryRecyclerView;
      RecyclerViewEx categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.workRecyclerView;
      RecyclerViewEx workRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workRecyclerView == null) {
        break missingId;
      }

      return new ActivityConsumerChannelQuestionnaireBinding((LinearLayout) rootView,
          categoryRecyclerView, subtitle, workRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
