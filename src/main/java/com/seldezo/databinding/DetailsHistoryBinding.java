/*
 * Maps the details_history layout, whose root is a LinearLayout, onto twenty-seven typed fields. A
 * holder can be made by inflating the layout through inflate, or by binding an existing view
 * through bind; DetailsBinding.bind takes the second path for the view it finds under its
 * details_history id, so a holder may describe a subtree of a larger layout. bind resolves the
 * children in the order the fields are declared, stops at the first absent id and reports it in a
 * NullPointerException, and otherwise passes every view to the private constructor. The fields are
 * final and set once, so a holder keeps pointing at the same view objects for its whole life.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ContactsListView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.RoundButton;
import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.StickyHeaderLayout;
import com.seldezo.ui.TextingEditText;
import com.seldezo.ui.TransparentTextView;
import com.seldezo.ui.history.HistoryIndicatorView;

public final class DetailsHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; when this binding is created inside DetailsBinding.bind, it is the view
   * found under that layout's details_history id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button detailsHistoryButtonDelete;

  @NonNull
  public final Button detailsHistoryButtonDeleteCancel;

  @NonNull
  public final ImageButtonEx detailsHistoryEdit;

  @NonNull
  public final TextView detailsHistoryEmpty;

  @NonNull
  public final TextView detailsHistoryEmptyDescription;

  @NonNull
  public final LinearLayoutEx detailsHistoryEmptyLayout;

  @NonNull
  public final TransparentTextView detailsHistoryEmptyLink;

  @NonNull
  public final ContactsListView detailsHistoryList;

  @NonNull
  public final ProgressBar detailsHistoryLoading;

  @NonNull
  public final HistoryIndicatorView detailsHistoryNewMissedMessagesChip;

  @NonNull
  public final ImageButtonEx detailsHistoryNext;

  @NonNull
  public final HistoryIndicatorView detailsHistoryOldMissedMessagesChip;

  @NonNull
  public final ImageButtonEx detailsHistoryPause;

  @NonNull
  public final ImageButtonEx detailsHistoryPlay;

  @NonNull
  public final ImageButtonEx detailsHistoryPrevious;

  @NonNull
  public final ImageButtonEx detailsHistorySpeed;

  @NonNull
  public final ImageButtonEx detailsHistoryStop;

  @NonNull
  public final SlidingFrameLayout detailsHistoryToolbar;

  @NonNull
  public final StickyHeaderLayout stickyHeaderLayout;

  @NonNull
  public final View textingBackground;

  @NonNull
  public final TextingEditText textingEditText;

  /**
   * A ConstraintLayout Group is a helper that is itself a View in the tree, which is why it is
   * found by id and null-checked like the other children.
   */
  @NonNull
  public final Group textingGroup;

  @NonNull
  public final ImageButtonEx textingLeftActionButton;

  @NonNull
  public final RoundButton textingPttButton;

  @NonNull
  public final View textingPttButtonGuide;

  @NonNull
  public final ImageButtonEx textingSendButton;

  @NonNull
  public final ImageView textingShadow;

  /**
   * Private, so bind is the only way to get an instance; it receives the root first and then the
   * twenty-seven children in field order.
   */
  private DetailsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull Button detailsHistoryButtonDelete,
      @NonNull Button detailsHistoryButtonDeleteCancel, @NonNull ImageButtonEx detailsHistoryEdit,
      @NonNull TextView detailsHistoryEmpty, @NonNull TextView detailsHistoryEmptyDescription,
      @NonNull LinearLayoutEx detailsHistoryEmptyLayout,
      @NonNull TransparentTextView detailsHistoryEmptyLink,
      @NonNull ContactsListView detailsHistoryList, @NonNull ProgressBar detailsHistoryLoading,
      @NonNull HistoryIndicatorView detailsHistoryNewMissedMessagesChip,
      @NonNull ImageButtonEx detailsHistoryNext,
      @NonNull HistoryIndicatorView detailsHistoryOldMissedMessagesChip,
      @NonNull ImageButtonEx detailsHistoryPause, @NonNull ImageButtonEx detailsHistoryPlay,
      @NonNull ImageButtonEx detailsHistoryPrevious, @NonNull ImageButtonEx detailsHistorySpeed,
      @NonNull ImageButtonEx detailsHistoryStop,
      @NonNull SlidingFrameLayout detailsHistoryToolbar,
      @NonNull StickyHeaderLayout stickyHeaderLayout, @NonNull View textingBackground,
      @NonNull TextingEditText textingEditText, @NonNull Group textingGroup,
      @NonNull ImageButtonEx textingLeftActionButton, @NonNull RoundButton textingPttButton,
      @NonNull View textingPttButtonGuide, @NonNull ImageButtonEx textingSendButton,
      @NonNull ImageView textingShadow) {
    this.rootView = rootView;
    this.detailsHistoryButtonDelete = detailsHistoryButtonDelete;
    this.detailsHistoryButtonDeleteCancel = detailsHistoryButtonDeleteCancel;
    this.detailsHistoryEdit = detailsHistoryEdit;
    this.detailsHistoryEmpty = detailsHistoryEmpty;
    this.detailsHistoryEmptyDescription = detailsHistoryEmptyDescription;
    this.detailsHistoryEmptyLayout = detailsHistoryEmptyLayout;
    this.detailsHistoryEmptyLink = detailsHistoryEmptyLink;
    this.detailsHistoryList = detailsHistoryList;
    this.detailsHistoryLoading = detailsHistoryLoading;
    this.detailsHistoryNewMissedMessagesChip = detailsHistoryNewMissedMessagesChip;
    this.detailsHistoryNext = detailsHistoryNext;
    this.detailsHistoryOldMissedMessagesChip = detailsHistoryOldMissedMessagesChip;
    this.detailsHistoryPause = detailsHistoryPause;
    this.detailsHistoryPlay = detailsHistoryPlay;
    this.detailsHistoryPrevious = detailsHistoryPrevious;
    this.detailsHistorySpeed = detailsHistorySpeed;
    this.detailsHistoryStop = detailsHistoryStop;
    this.detailsHistoryToolbar = detailsHistoryToolbar;
    this.stickyHeaderLayout = stickyHeaderLayout;
    this.textingBackground = textingBackground;
    this.textingEditText = textingEditText;
    this.textingGroup = textingGroup;
    this.textingLeftActionButton = textingLeftActionButton;
    this.textingPttButton = textingPttButton;
    this.textingPttButtonGuide = textingPttButtonGuide;
    this.textingSendButton = textingSendButton;
    this.textingShadow = textingShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a standalone tree with no parent; the root gets layout parameters only once the caller
   * adds it to a container.
   */
  @NonNull
  public static DetailsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, because inflating with attach set
    // would return the parent rather than the LinearLayout root that bind expects.
    View root = inflater.inflate(R.layout.details_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException, before any
      // lookup runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump straight past the constructor call to the error code
    // after the block; id is updated before every search, so the jump carries the id that failed.
    missingId: {
      id = R.id.details_history_button_delete;
      // findChildViewById searches the views beneath rootView rather than rootView itself and
      // returns null when nothing matches; if rootView is not a ViewGroup every lookup returns
      // null, so bind fails at this first id, details_history_button_delete.
      Button detailsHistoryButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryButtonDelete == null) {
        break missingId;
      }

      id = R.id.details_history_button_delete_cancel;
      Button detailsHistoryButtonDeleteCancel = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryButtonDeleteCancel == null) {
        break missingId;
      }

      id = R.id.details_history_edit;
      ImageButtonEx detailsHistoryEdit = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEdit == null) {
        break missingId;
      }

      id = R.id.details_history_empty;
      // The unchecked generic result is cast to TextView on assignment; a view of an unrelated
      // type under this id raises ClassCastException rather than the missing-id exception below.
      TextView detailsHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.details_history_empty_description;
      TextView detailsHistoryEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyDescription == null) {
        break missingId;
      }

      id = R.id.details_history_empty_layout;
      LinearLayoutEx detailsHistoryEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyLayout == null) {
        break missingId;
      }

      id = R.id.details_history_empty_link;
      TransparentTextView detailsHistoryEmptyLink = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryEmptyLink == null) {
        break missingId;
      }

      id = R.id.details_history_list;
      ContactsListView detailsHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryList == null) {
        break missingId;
      }

      id = R.id.details_history_loading;
      ProgressBar detailsHistoryLoading = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryLoading == null) {
        break missingId;
      }

      id = R.id.details_history_new_missed_messages_chip;
      // If this id occurs more than once under the root, the search keeps the first match it
      // reaches, walking the root's children in order and each child's subtree depth first.
      HistoryIndicatorView detailsHistoryNewMissedMessagesChip = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryNewMissedMessagesChip == null) {
        break missingId;
      }

      id = R.id.details_history_next;
      ImageButtonEx detailsHistoryNext = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryNext == null) {
        break missingId;
      }

      id = R.id.details_history_old_missed_messages_chip;
      HistoryIndicatorView detailsHistoryOldMissedMessagesChip = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryOldMissedMessagesChip == null) {
        break missingId;
      }

      id = R.id.details_history_pause;
      ImageButtonEx detailsHistoryPause = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPause == null) {
        break missingId;
      }

      id = R.id.details_history_play;
      ImageButtonEx detailsHistoryPlay = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPlay == null) {
        break missingId;
      }

      id = R.id.details_history_previous;
      ImageButtonEx detailsHistoryPrevious = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryPrevious == null) {
        break missingId;
      }

      id = R.id.details_history_speed;
      ImageButtonEx detailsHistorySpeed = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistorySpeed == null) {
        break missingId;
      }

      id = R.id.details_history_stop;
      ImageButtonEx detailsHistoryStop = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryStop == null) {
        break missingId;
      }

      id = R.id.details_history_toolbar;
      SlidingFrameLayout detailsHistoryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailsHistoryToolbar == null) {
        break missingId;
      }

      id = R.id.sticky_header_layout;
      StickyHeaderLayout stickyHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyHeaderLayout == null) {
        break missingId;
      }

      id = R.id.textingBackground;
      // Declared as View, so any view type under this id is accepted and only its absence stops
      // bind.
      View textingBackground = ViewBindings.findChildViewById(rootView, id);
      if (textingBackground == null) {
        break missingId;
      }

      id = R.id.textingEditText;
      TextingEditText textingEditText = ViewBindings.findChildViewById(rootView, id);
      if (textingEditText == null) {
        break missingId;
      }

      id = R.id.textingGroup;
      Group textingGroup = ViewBindings.findChildViewById(rootView, id);
      if (textingGroup == null) {
        break missingId;
      }

      id = R.id.textingLeftActionButton;
      ImageButtonEx textingLeftActionButton = ViewBindings.findChildViewById(rootView, id);
      if (textingLeftActionButton == null) {
        break missingId;
      }

      // RoundButton is cast on assignment like the other typed lookups, so a different view class
      // under this id fails with ClassCastException.
      id = R.id.textingPttButton;
      RoundButton textingPttButton = ViewBindings.findChildViewById(rootView, id);
      if (textingPttButton == null) {
        break missingId;
      }

      id = R.id.textingPttButtonGuide;
      View textingPttButtonGuide = ViewBindings.findChildViewById(rootView, id);
      if (textingPttButtonGuide == null) {
        break missingId;
      }

      id = R.id.textingSendButton;
      ImageButtonEx textingSendButton = ViewBindings.findChildViewById(rootView, id);
      if (textingSendButton == null) {
        break missingId;
      }

      // Last of the twenty-seven lookups; once it passes, every local handed to the constructor is
      // known to be non-null.
      id = R.id.textingShadow;
      ImageView textingShadow = ViewBindings.findChildViewById(rootView, id);
      if (textingShadow == null) {
        break missingId;
      }

      // The cast applies to the view passed to bind, so a root of any other type raises
      // ClassCastException only after all children were found.
      return new DetailsHistoryBinding((LinearLayout) rootView, detailsHistoryButtonDelete,
          detailsHistoryButtonDeleteCancel, detailsHistoryEdit, detailsHistoryEmpty,
          detailsHistoryEmptyDescription, detailsHistoryEmptyLayout, detailsHistoryEmptyLink,
          detailsHistoryList, detailsHistoryLoading, detailsHistoryNewMissedMessagesChip,
          detailsHistoryNext, detailsHistoryOldMissedMessagesChip, detailsHistoryPause,
          detailsHistoryPlay, detailsHistoryPrevious, detailsHistorySpeed, detailsHistoryStop,
          detailsHistoryToolbar, stickyHeaderLayout, textingBackground, textingEditText,
          textingGroup, textingLeftActionButton, textingPttButton, textingPttButtonGuide,
          textingSendButton, textingShadow);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message;
    // if the view's resources do not know the id, it throws Resources.NotFoundException instead of
    // producing this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
