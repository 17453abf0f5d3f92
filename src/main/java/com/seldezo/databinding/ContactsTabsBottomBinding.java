/*
 * Holds direct references to the views of the contacts_tabs_bottom layout, whose root must be a
 * LinearLayout. inflate builds the view tree from that layout and hands it to bind. bind looks up
 * each required child by id in a fixed order and builds the holder only when every lookup
 * succeeds. The first id that cannot be found ends the search and is named in a
 * NullPointerException, so a caller gets either a complete holder or an exception, never a partly
 * filled one.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.viewpager.ViewPagerHorizontal;

public final class ContactsTabsBottomBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind obtains it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPagerHorizontal Pager;

  @NonNull
  public final TextView banner;

  @NonNull
  public final ComposeView composeNavBar;

  @NonNull
  public final ConstraintLayout consoleBannerContainer;

  @NonNull
  public final ImageView consoleBannerIcon;

  @NonNull
  public final TextView consoleBannerSubtext;

  @NonNull
  public final TextView consoleBannerText;

  private ContactsTabsBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPagerHorizontal Pager, @NonNull TextView banner,
      @NonNull ComposeView composeNavBar, @NonNull ConstraintLayout consoleBannerContainer,
      @NonNull ImageView consoleBannerIcon, @NonNull TextView consoleBannerSubtext,
      @NonNull TextView consoleBannerText) {
    this.rootView = rootView;
    this.Pager = Pager;
    this.banner = banner;
    this.composeNavBar = composeNavBar;
    this.consoleBannerContainer = consoleBannerContainer;
    this.consoleBannerIcon = consoleBannerIcon;
    this.consoleBannerSubtext = consoleBannerSubtext;
    this.consoleBannerText = consoleBannerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no layout parameters from a
   * container.
   */
  @NonNull
  public static ContactsTabsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsTabsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent while leaving attachment to the next step; parent must be non-null whenever
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.contacts_tabs_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsTabsBottomBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break leaves it naming the view that
    // was not found; with Pager present and banner absent, the block exits while id equals
    // R.id.banner and the message names banner.
    missingId: {
      id = R.id.Pager;
      ViewPagerHorizontal Pager = ViewBindings.findChildViewById(rootView, id);
      if (Pager == null) {
        break missingId;
      }

      id = R.id.banner;
      TextView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.compose_nav_bar;
      ComposeView composeNavBar = ViewBindings.findChildViewById(rootView, id);
      if (composeNavBar == null) {
        break missingId;
      }

      id = R.id.console_banner_container;
      ConstraintLayout consoleBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerContainer == null) {
        break missingId;
      }

      id = R.id.console_banner_icon;
      ImageView consoleBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerIcon == null) {
        break missingId;
      }

      id = R.id.console_banner_subtext;
      TextView consoleBannerSubtext = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerSubtext == null) {
        break missingId;
      }

      id = R.id.console_banner_text;
      TextView consoleBannerText = ViewBindings.findChildViewById(rootView, id);
      if (consoleBannerText == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayout; any other type raises a
      // ClassCastException here, after all children were found.
      return new ContactsTabsBottomBinding((LinearLayout) rootView, Pager, banner, composeNavBar,
          consoleBannerContainer, consoleBannerIcon, consoleBannerSubtext, consoleBannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
