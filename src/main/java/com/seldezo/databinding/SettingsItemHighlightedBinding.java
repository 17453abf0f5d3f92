/*
 * Provides the same typed data-binding base as the plain settings item binding, but for the
 * settings_item_highlighted layout: title, description and icon views plus a bindable SettingsItem
 * in mItem. Its factories inflate or bind that layout through ViewDataBinding, falling back to
 * DataBindingUtil's default component when none is given. setItem is left to a concrete subclass.
 * getItem returns whatever was last stored in mItem, or null before that.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldezo.R;
import com.seldezo.ui.settings.root.SettingsItem;

public abstract class SettingsItemHighlightedBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @Bindable
  protected SettingsItem mItem;

  /**
   * localFieldCount is passed to the ViewDataBinding constructor, which sizes its tracking of
   * observable fields by it.
   */
  public SettingsItemHighlightedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView description, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setItem(@Nullable SettingsItem item);

  @Nullable
  public SettingsItem getItem() {
    return mItem;
  }

  @NonNull
  public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsItemHighlightedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root, yet the returned binding is still the
    // one for the inflated layout.
    return ViewDataBinding.<SettingsItemHighlightedBinding>inflateInternal(inflater, R.layout.settings_item_highlighted, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SettingsItemHighlightedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsItemHighlightedBinding>inflateInternal(inflater, R.layout.settings_item_highlighted, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SettingsItemHighlightedBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view to this type; the layout id tells the lookup which
    // binding the view should have.
    return (SettingsItemHighlightedBinding)bind(component, view, R.layout.settings_item_highlighted);
  }
}
