/*
 * Gives typed access to the views of the history_portrait layout. inflate builds the tree from
 * R.layout.history_portrait, optionally attaches it to a parent and passes the root to bind; bind
 * may also be called directly on a view tree that already exists. bind checks each required id in
 * turn, throws a NullPointerException naming the first one it cannot find, and otherwise casts the
 * root to LinearLayoutEx and stores every view in a final field through the private constructor.
 * The view set matches the landscape binding apart from guideline.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.ThumbnailView;

/**
 * Carries the same views, ids and types as HistoryLandscapeBinding except guideline, which this
 * layout is not required to contain.
 */
public final class HistoryPortraitBinding implements ViewBinding {
  /**
   * Stored by casting the view handed to bind, and returned unchanged by getRoot; kept private,
   * unlike the child view fields.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Every public field holds the descendant bound from the R.id entry of the same name written in
   * snake_case, such as check_parent for checkParent; bind guarantees that none of them is null.
   */
  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final SlidingLinearLayout checkParent;

  @NonNull
  public final EmojiTextView data;

  @NonNull
  public final TextViewEx desc;

  @NonNull
  public final ImageViewEx iconRight;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final ImageViewEx infoExtra;

  @NonNull
  public final TextViewEx infoExtraText;

  @NonNull
  public final TextViewEx infoMore;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final TextViewEx infoText;

  @NonNull
  public final TextViewEx label;

  /**
   * The Space views are looked up and checked like all the others, so the layout must still
   * declare all three for bind to succeed.
   */
  @NonNull
  public final Space marginBottom;

  @NonNull
  public final Space marginRight;

  @NonNull
  public final Space marginTop;

  @NonNull
  public final ConstraintLayout messageConstraints;

  @NonNull
  public final EmojiTextView more;

  @NonNull
  public final TextViewEx nameMore;

  @NonNull
  public final LinearLayout nameParent;

  @NonNull
  public final TextViewEx nameText;

  @NonNull
  public final HistoryImageView picture;

  @NonNull
  public final RoundedFrameLayout pictureParent;

  @NonNull
  public final FrameLayout pictureParentContainer;

  @NonNull
  public final ImageViewEx pin;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final EmojiTextView text;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  @NonNull
  public final EmojiTextView transcriptionStatus;

  @NonNull
  public final EmojiTextView transcriptionText;

  @NonNull
  public final ImageButtonEx translationToggle;

  /**
   * Only stores references; every argument was null-checked in bind. The positional order must
   * match the call at the end of bind, and since many parameters share types such as TextViewEx or
   * EmojiTextView, a misordered call would compile yet store views in the wrong fields.
   */
  private HistoryPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull EmojiTextView data, @NonNull TextViewEx desc, @NonNull ImageViewEx iconRight,
      @NonNull Button infoButton, @NonNull ImageViewEx infoExtra,
      @NonNull TextViewEx infoExtraText, @NonNull TextViewEx infoMore,
      @NonNull LinearLayout infoParent, @NonNull TextViewEx infoText, @NonNull TextViewEx label,
      @NonNull Space marginBottom, @NonNull Space marginRight, @NonNull Space marginTop,
      @NonNull ConstraintLayout messageConstraints, @NonNull EmojiTextView more,
      @NonNull TextViewEx nameMore, @NonNull LinearLayout nameParent,
      @NonNull TextViewEx nameText, @NonNull HistoryImageView picture,
      @NonNull RoundedFrameLayout pictureParent, @NonNull FrameLayout pictureParentContainer,
      @NonNull ImageViewEx pin, @NonNull SeekBar seek, @NonNull EmojiTextView text,
      @NonNull ThumbnailView thumbnail, @NonNull FrameLayoutEx thumbnailParent,
      @NonNull EmojiTextView transcriptionStatus, @NonNull EmojiTextView transcriptionText,
      @NonNull ImageButtonEx translationToggle) {
    this.rootView = rootView;
    this.check = check;
    this.checkParent = checkParent;
    this.data = data;
    this.desc = desc;
    this.iconRight = iconRight;
    this.infoButton = infoButton;
    this.infoExtra = infoExtra;
    this.infoExtraText = infoExtraText;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.label = label;
    this.marginBottom = marginBottom;
    this.marginRight = marginRight;
    this.marginTop = marginTop;
    this.messageConstraints = messageConstraints;
    this.more = more;
    this.nameMore = nameMore;
    this.nameParent = nameParent;
    this.nameText = nameText;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.pictureParentContainer = pictureParentContainer;
    this.pin = pin;
    this.seek = seek;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
    this.transcriptionStatus = transcriptionStatus;
    this.transcriptionText = transcriptionText;
    this.translationToggle = translationToggle;
  }

  /**
   * Returns the root passed to bind, already typed as LinearLayoutEx, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument overload with a null parent and no attaching; the returned
   * root has no container layout parameters.
   */
  @NonNull
  public static HistoryPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because it is used directly for addView
   * after inflation.
   */
  @NonNull
  public static HistoryPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching is always deferred, so inflate
    // returns the layout root itself and not the parent.
    View root = inflater.inflate(R.layout.history_portrait, parent, false);
    // Adding after inflation places the root as the last child of parent; when this flag is false
    // the caller decides where the root goes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose descendants carry the required ids, whether it came from inflate or was
   * built elsewhere; the root must be a LinearLayoutEx for the final cast to succeed.
   */
  @NonNull
  public static HistoryPortraitBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, once the block is left early, it still holds the id that
    // failed.
    int id;
    // Any break leaves this block and goes straight to the exception below; the only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.check;
      // findChildViewById returns null when no descendant of rootView has the id; a descendant of
      // the wrong class is not treated as missing but fails with ClassCastException when assigned
      // to this typed local.
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.data;
      EmojiTextView data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.desc;
      TextViewEx desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // iconRight follows desc directly here; the landscape binding checks guideline between them,
      // and this one does not.
      id = R.id.icon_right;
      ImageViewEx iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.info_button;
      Button infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_extra;
      ImageViewEx infoExtra = ViewBindings.findChildViewById(rootView, id);
      if (infoExtra == null) {
        break missingId;
      }

      id = R.id.info_extra_text;
      TextViewEx infoExtraText = ViewBindings.findChildViewById(rootView, id);
      if (infoExtraText == null) {
        break missingId;
      }

      id = R.id.info_more;
      TextViewEx infoMore = ViewBindings.findChildViewById(rootView, id);
      if (infoMore == null) {
        break missingId;
      }

      id = R.id.info_parent;
      LinearLayout infoParent = ViewBindings.findChildViewById(rootView, id);
      if (infoParent == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextViewEx infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.label;
      TextViewEx label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.margin_bottom;
      Space marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = R.id.margin_right;
      Space marginRight = ViewBindings.findChildViewById(rootView, id);
      if (marginRight == null) {
        break missingId;
      }

      id = R.id.margin_top;
      Space marginTop = ViewBindings.findChildViewById(rootView, id);
      if (marginTop == null) {
        break missingId;
      }

      id = R.id.message_constraints;
      ConstraintLayout messageConstraints = ViewBindings.findChildViewById(rootView, id);
      if (messageConstraints == null) {
        break missingId;
      }

      id = R.id.more;
      EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name_more;
      TextViewEx nameMore = ViewBindings.findChildViewById(rootView, id);
      if (nameMore == null) {
        break missingId;
      }

      id = R.id.name_parent;
      LinearLayout nameParent = ViewBindings.findChildViewById(rootView, id);
      if (nameParent == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.picture;
      HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_parent;
      RoundedFrameLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
      if (pictureParent == null) {
        break missingId;
      }

      id = R.id.picture_parent_container;
      FrameLayout pictureParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (pictureParentContainer == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageViewEx pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.text;
      EmojiTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ThumbnailView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_parent;
      FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailParent == null) {
        break missingId;
      }

      id = R.id.transcription_status;
      EmojiTextView transcriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionStatus == null) {
        break missingId;
      }

      id = R.id.transcription_text;
      EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      id = R.id.translation_toggle;
      ImageButtonEx translationToggle = ViewBindings.findChildViewById(rootView, id);
      if (translationToggle == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast of rootView happens here, so a root of
      // another type fails only after all child views were found.
      return new HistoryPortraitBinding((LinearLayoutEx) rootView, check, checkParent, data, desc,
          iconRight, infoButton, infoExtra, infoExtraText, infoMore, infoParent, infoText, label,
          marginBottom, marginRight, marginTop, messageConstraints, more, nameMore, nameParent,
          nameText, picture, pictureParent, pictureParentContainer, pin, seek, text, thumbnail,
          thumbnailParent, transcriptionStatus, transcriptionText, translationToggle);
    }
    // Converts the failing id into its package:type/entry name. For example, if lookups succeed
    // through info_text but label is absent, id equals R.id.label and the message names the label
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled as a NullPointerException carrying that name, not by returning null, so
    // callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
