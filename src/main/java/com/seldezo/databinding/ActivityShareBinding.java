/*
 * Binds the activity_share layout: a LinearLayout root with two label TextViews and two EditText
 * fields for a share title and description. inflate always inflates detached, adds the root to the
 * parent only when asked, and then calls bind. bind looks up the four views in a fixed order, and
 * the first lookup that returns null ends the search with a NullPointerException naming that id. A
 * binding is returned only when all four views are found, so every field of a constructed instance
 * refers to a found view.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;

public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shareMessagesDescriptionLabel;

  @NonNull
  public final EditText shareMessagesDescriptionValue;

  @NonNull
  public final TextView shareMessagesTitleLabel;

  @NonNull
  public final EditText shareMessagesTitleValue;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ActivityShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shareMessagesDescriptionLabel,
      @NonNull EditText shareMessagesDescriptionValue, @NonNull TextView shareMessagesTitleLabel,
      @NonNull EditText shareMessagesTitleValue) {
    this.rootView = rootView;
    this.shareMessagesDescriptionLabel = shareMessagesDescriptionLabel;
    this.shareMessagesDescriptionValue = shareMessagesDescriptionValue;
    this.shareMessagesTitleLabel = shareMessagesTitleLabel;
    this.shareMessagesTitleValue = shareMessagesTitleValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that returns a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the root is added to the parent only in the next step, and a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break happens, id names the view that was
    // not found. For example, if the description value is missing, the exception names
    // share_messages_description_value, and the title lookups are never tried.
    missingId: {
      id = R.id.share_messages_description_label;
      TextView shareMessagesDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareMessagesDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.share_messages_description_value;
      EditText shareMessagesDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (shareMessagesDescriptionValue == null) {
        break missingId;
      }

      id = R.id.share_messages_title_label;
      TextView shareMessagesTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (shareMessagesTitleLabel == null) {
        break missingId;
      }

      id = R.id.share_messages_title_value;
      EditText shareMessagesTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (shareMessagesTitleValue == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new ActivityShareBinding((LinearLayout) rootView, shareMessagesDescriptionLabel,
          shareMessagesDescriptionValue, shareMessagesTitleLabel, shareMessagesTitleValue);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
