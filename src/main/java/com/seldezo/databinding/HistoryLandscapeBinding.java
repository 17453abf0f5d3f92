/*
 * Holds typed references to the views of the history_landscape layout so callers can reach them
 * without repeated lookups. Instances come only from bind, and both inflate overloads end there:
 * inflate builds the view tree from R.layout.history_landscape, may add it to a parent, and hands
 * the root to bind. bind resolves each required id in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names it. Only when every lookup succeeds
 * does it cast the root to LinearLayoutEx and pass all views to the private constructor. All
 * fields are final, so a binding stays tied to the one tree it was built from.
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
import androidx.constraintlayout.widget.Guideline;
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
 * Compared with HistoryPortraitBinding, this binding also carries guideline; the other views,
 * their ids and their types are the same in both.
 */
public final class HistoryLandscapeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind fills it by casting
   * the view it receives, so that view must itself be a LinearLayoutEx.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Each public field holds the descendant found under the matching R.id entry (check here,
   * check_parent for checkParent, and so on); none is ever null, because bind refuses to build a
   * binding with a gap.
   */
  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final SlidingLinearLayout checkParent;

  @NonNull
  public final EmojiTextView data;

  @NonNull
  public final TextViewEx desc;

  /**
   * Bound from R.id.guideline; HistoryPortraitBinding has no such field, so code shared between
   * the two bindings cannot rely on it.
   */
  @NonNull
  public final Guideline guideline;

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
   * Private, so an instance can only come from bind, which has already checked every argument for
   * null. Argument order must match the call in bind exactly; many parameters share a type, so
   * swapping two of them would still compile but store views in the wrong fields.
   */
  private HistoryLandscapeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull EmojiTextView data, @NonNull TextViewEx desc, @NonNull Guideline guideline,
      @NonNull ImageViewEx iconRight, @NonNull Button infoButton, @NonNull ImageViewEx infoExtra,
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
    this.guideline = guideline;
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
   * Returns the same root object that was passed to bind, typed as LinearLayoutEx rather than
   * plain View.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static HistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * on it directly.
   */
  @NonNull
  public static HistoryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, which is
    // the view bind needs; when parent is given it still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.history_landscape, parent, false);
    // Attaching happens after inflation, so the root is added as the last child of parent, using
    // the layout parameters produced during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the required ids, not only one produced by inflate;
   * the view must also be a LinearLayoutEx or the final cast fails.
   */
  @NonNull
  public static HistoryLandscapeBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the first view
    // that was not found.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw below; the block
    // never falls through at its end, because it finishes with a return.
    missingId: {
      id = R.id.check;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // the id. Because the result is assigned to a typed local, a view of the wrong class under
      // this id throws ClassCastException here instead of counting as missing.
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

      // This lookup appears only in the landscape binding; the portrait layout is bound without a
      // guideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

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

      // The three Space views are required like every other view; a layout that drops one of them
      // makes bind throw instead of leaving the field null.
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

      // Reached only when every lookup above succeeded. The cast comes last, so a layout whose
      // root is not a LinearLayoutEx fails with ClassCastException only after all children were
      // found.
      return new HistoryLandscapeBinding((LinearLayoutEx) rootView, check, checkParent, data, desc,
          guideline, iconRight, infoButton, infoExtra, infoExtraText, infoMore, infoParent,
          infoText, label, marginBottom, marginRight, marginTop, messageConstraints, more,
          nameMore, nameParent, nameText, picture, pictureParent, pictureParentContainer, pin,
          seek, text, thumbnail, thumbnailParent, transcriptionStatus, transcriptionText,
          translationToggle);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, if check
    // and check_parent are found but data is not, id still equals R.id.data and the message ends
    // with the name of the data entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller that catches only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
