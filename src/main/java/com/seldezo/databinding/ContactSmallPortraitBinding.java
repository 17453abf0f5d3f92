/*
 * Wraps an inflated contact_small_portrait layout in an object whose final fields hold direct
 * references to its child views, so callers reach each view without repeated lookups. Both inflate
 * overloads end in bind. bind resolves every required child by id and hands them all to the
 * private constructor. bind either returns a binding with every field filled or throws an
 * exception that names the first id it could not find. The root view also serves as the background
 * field, so rootView and background refer to one LinearLayoutEx.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.EmojiTextView;
import com.seldezo.ui.FeatureLabelLayout;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.HistoryImageView;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.SlidingLinearLayout;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.ThumbnailView;

public final class ContactSmallPortraitBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. In bind it is the same object that is stored in
   * background.
   */
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Not found by a child lookup: bind casts the root itself to this type, so this field and
   * getRoot return the same view.
   */
  @NonNull
  public final LinearLayoutEx background;

  @NonNull
  public final ImageViewEx bonus;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final SlidingLinearLayout checkParent;

  @NonNull
  public final ImageButtonEx contactPin;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final TextViewEx counterText;

  @NonNull
  public final ThumbnailView crosslinkProfile;

  @NonNull
  public final EmojiTextView data;

  @NonNull
  public final TextViewEx desc;

  @NonNull
  public final ImageButtonEx details;

  @NonNull
  public final TextViewEx featureLabel;

  @NonNull
  public final FeatureLabelLayout featureLabelParent;

  @NonNull
  public final ImageViewEx infoExtra;

  @NonNull
  public final TextViewEx infoExtraText;

  @NonNull
  public final ImageViewEx infoIcon;

  @NonNull
  public final TextViewEx infoMore;

  @NonNull
  public final LinearLayout infoParent;

  @NonNull
  public final TextViewEx infoText;

  @NonNull
  public final EmojiTextView more;

  @NonNull
  public final TextViewEx namePending;

  @NonNull
  public final TextViewEx nameText;

  @NonNull
  public final TextViewEx nameTitle;

  @NonNull
  public final HistoryImageView picture;

  @NonNull
  public final LinearLayout pictureParent;

  @NonNull
  public final EmojiTextView text;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  @NonNull
  public final EmojiTextView transcriptionText;

  /**
   * Private, so instances come only from bind, which rejects any null lookup before calling it.
   * The constructor only stores references and checks nothing itself.
   */
  private ContactSmallPortraitBinding(@NonNull LinearLayoutEx rootView,
      @NonNull LinearLayoutEx background, @NonNull ImageViewEx bonus,
      @NonNull AppCompatCheckBox check, @NonNull SlidingLinearLayout checkParent,
      @NonNull ImageButtonEx contactPin, @NonNull LinearLayout counter,
      @NonNull TextViewEx counterText, @NonNull ThumbnailView crosslinkProfile,
      @NonNull EmojiTextView data, @NonNull TextViewEx desc, @NonNull ImageButtonEx details,
      @NonNull TextViewEx featureLabel, @NonNull FeatureLabelLayout featureLabelParent,
      @NonNull ImageViewEx infoExtra, @NonNull TextViewEx infoExtraText,
      @NonNull ImageViewEx infoIcon, @NonNull TextViewEx infoMore,
      @NonNull LinearLayout infoParent, @NonNull TextViewEx infoText, @NonNull EmojiTextView more,
      @NonNull TextViewEx namePending, @NonNull TextViewEx nameText, @NonNull TextViewEx nameTitle,
      @NonNull HistoryImageView picture, @NonNull LinearLayout pictureParent,
      @NonNull EmojiTextView text, @NonNull ThumbnailView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent, @NonNull EmojiTextView transcriptionText) {
    this.rootView = rootView;
    this.background = background;
    this.bonus = bonus;
    this.check = check;
    this.checkParent = checkParent;
    this.contactPin = contactPin;
    this.counter = counter;
    this.counterText = counterText;
    this.crosslinkProfile = crosslinkProfile;
    this.data = data;
    this.desc = desc;
    this.details = details;
    this.featureLabel = featureLabel;
    this.featureLabelParent = featureLabelParent;
    this.infoExtra = infoExtra;
    this.infoExtraText = infoExtraText;
    this.infoIcon = infoIcon;
    this.infoMore = infoMore;
    this.infoParent = infoParent;
    this.infoText = infoText;
    this.more = more;
    this.namePending = namePending;
    this.nameText = nameText;
    this.nameTitle = nameTitle;
    this.picture = picture;
    this.pictureParent = pictureParent;
    this.text = text;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
    this.transcriptionText = transcriptionText;
  }

  /**
   * Returns the root with its concrete LinearLayoutEx type rather than plain View, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSmallPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSmallPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root.
    // Attachment is always false here and is done by hand below, so the returned view is this
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.contact_small_portrait, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent despite the Nullable mark. A null parent
      // makes addView throw NullPointerException after inflation has already happened.
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing, the exception is thrown
    // while the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ContactSmallPortraitBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup. A root that is not a LinearLayoutEx fails here with
    // ClassCastException instead of the missing-id message.
    LinearLayoutEx background = (LinearLayoutEx) rootView;
    // Holds the id of the lookup in progress. After a break it still holds the id of the view that
    // was not found, which the code after the block turns into the message.
    int id;
    // Labeled block: each null result breaks straight out to the error path and skips the
    // constructor call. Leaving the block normally is impossible because it ends in return.
    missingId: {
      id = R.id.bonus;
      // findChildViewById searches the descendants of the root, however deeply nested, and returns
      // null when none has this id. The root itself is never matched.
      ImageViewEx bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first miss. For example, if bonus is found
      // but check is absent, id holds R.id.check at the break and the exception names check, even
      // if later views are missing too.
      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      // The assignment's target type fixes the generic result. A view that has the right id but a
      // different class throws ClassCastException here, not the missing-id message.
      SlidingLinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.contact_pin;
      ImageButtonEx contactPin = ViewBindings.findChildViewById(rootView, id);
      if (contactPin == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextViewEx counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.crosslink_profile;
      ThumbnailView crosslinkProfile = ViewBindings.findChildViewById(rootView, id);
      if (crosslinkProfile == null) {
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

      id = R.id.details;
      ImageButtonEx details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.feature_label;
      TextViewEx featureLabel = ViewBindings.findChildViewById(rootView, id);
      if (featureLabel == null) {
        break missingId;
      }

      id = R.id.feature_label_parent;
      FeatureLabelLayout featureLabelParent = ViewBindings.findChildViewById(rootView, id);
      if (featureLabelParent == null) {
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

      id = R.id.info_icon;
      ImageViewEx infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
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

      id = R.id.more;
      EmojiTextView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name_pending;
      TextViewEx namePending = ViewBindings.findChildViewById(rootView, id);
      if (namePending == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextViewEx nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.name_title;
      TextViewEx nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.picture;
      HistoryImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.picture_parent;
      LinearLayout pictureParent = ViewBindings.findChildViewById(rootView, id);
      if (pictureParent == null) {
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

      id = R.id.transcription_text;
      EmojiTextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      // Every local is non-null at this point. The root is cast to the field type again, so it is
      // the same object as background.
      return new ContactSmallPortraitBinding((LinearLayoutEx) rootView, background, bonus, check,
          checkParent, contactPin, counter, counterText, crosslinkProfile, data, desc, details,
          featureLabel, featureLabelParent, infoExtra, infoExtraText, infoIcon, infoMore,
          infoParent, infoText, more, namePending, nameText, nameTitle, picture, pictureParent,
          text, thumbnail, thumbnailParent, transcriptionText);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It runs
    // only on this failure path, so a successful bind never reads resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing means callers either get a binding with every field filled or an exception, never a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
