/*
 * Binds the history_indicator layout by inflating it straight into a caller-supplied parent and
 * then binding against that parent, which becomes the root. bind finds three children, close, icon
 * and text, by id in that order. It throws a NullPointerException naming the first one missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.TextViewEx;

public final class HistoryIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButtonEx close;

  @NonNull
  public final ImageViewEx icon;

  @NonNull
  public final TextViewEx text;

  private HistoryIndicatorBinding(@NonNull View rootView, @NonNull ImageButtonEx close,
      @NonNull ImageViewEx icon, @NonNull TextViewEx text) {
    this.rootView = rootView;
    this.close = close;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the lookups in bind
    // search parent itself.
    inflater.inflate(R.layout.history_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static HistoryIndicatorBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      ImageButtonEx close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageViewEx icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextViewEx text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // No cast is applied, so any View can serve as the root here; rootView is kept as the plain
      // View it was given.
      return new HistoryIndicatorBinding(rootView, close, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
