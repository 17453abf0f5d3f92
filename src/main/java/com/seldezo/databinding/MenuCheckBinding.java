/*
 * Binds the menu_check layout: a LinearLayout root holding a button, a check box and a radio
 * button, the check box and radio button each with its own LinearLayout parent, plus two
 * ImageViewEx icons, two text views and a LinearLayout named separator1. inflate builds the tree
 * from R.layout.menu_check and passes it to bind. bind resolves all ten children by id and throws
 * a NullPointerException with the resource name of the first one absent. The result exposes those
 * views as final public fields and the root through getRoot.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.ImageButtonEx;

public final class MenuCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButtonEx button1;

  @NonNull
  public final AppCompatCheckBox check;

  @NonNull
  public final LinearLayout checkParent;

  @NonNull
  public final ImageViewEx extraIcon;

  @NonNull
  public final ImageViewEx infoIcon;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final LinearLayout radioParent;

  @NonNull
  public final LinearLayout separator1;

  /**
   * Receives views already found by bind; the constructor does no checks of its own, so the
   * non-null guarantee of every field rests on bind.
   */
  private MenuCheckBinding(@NonNull LinearLayout rootView, @NonNull ImageButtonEx button1,
      @NonNull AppCompatCheckBox check, @NonNull LinearLayout checkParent,
      @NonNull ImageViewEx extraIcon, @NonNull ImageViewEx infoIcon, @NonNull TextView infoText,
      @NonNull TextView nameText, @NonNull RadioButton radio, @NonNull LinearLayout radioParent,
      @NonNull LinearLayout separator1) {
    this.rootView = rootView;
    this.button1 = button1;
    this.check = check;
    this.checkParent = checkParent;
    this.extraIcon = extraIcon;
    this.infoIcon = infoIcon;
    this.infoText = infoText;
    this.nameText = nameText;
    this.radio = radio;
    this.radioParent = radioParent;
    this.separator1 = separator1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates without a parent, so the root gets no parent-supplied layout params and
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; adding to the parent afterward keeps inflate returning
    // the layout's own root rather than the parent. A true attachToParent with a null parent
    // throws from addView.
    View root = inflater.inflate(R.layout.menu_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCheckBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path. Since id is reassigned
    // before each search, the message names the first missing id in the order button1, check,
    // check_parent, and so on through separator1.
    missingId: {
      id = R.id.button1;
      ImageButtonEx button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.check;
      AppCompatCheckBox check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.check_parent;
      LinearLayout checkParent = ViewBindings.findChildViewById(rootView, id);
      if (checkParent == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      ImageViewEx extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageViewEx infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_parent;
      LinearLayout radioParent = ViewBindings.findChildViewById(rootView, id);
      if (radioParent == null) {
        break missingId;
      }

      id = R.id.separator1;
      LinearLayout separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      // Casting requires the root to be a LinearLayout, matching the type getRoot returns.
      return new MenuCheckBinding((LinearLayout) rootView, button1, check, checkParent, extraIcon,
          infoIcon, infoText, nameText, radio, radioParent, separator1);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
