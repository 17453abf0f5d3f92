/*
 * Exposes the single RecyclerViewEx of the activity_settings_notifications layout and stores a
 * SettingsNotificationsViewModel for it. Every static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_settings_notifications. The shorter overloads first add
 * DataBindingUtil.getDefaultComponent(). The concrete subclass built there finds the recycler and
 * passes it into this constructor. The model enters only through the abstract setModel and leaves
 * through getModel.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldezo.R;
import com.seldezo.ui.RecyclerViewEx;
import com.seldezo.ui.settings.notifications.SettingsNotificationsViewModel;

public abstract class ActivitySettingsNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewEx recycler;

  /**
   * Null until a subclass's setModel assigns it; getModel returns whatever was last stored.
   */
  @Bindable
  protected SettingsNotificationsViewModel mModel;

  /**
   * The recycler must already be found and cast by the caller; the constructor stores it without
   * checking.
   */
  public ActivitySettingsNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewEx recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  public abstract void setModel(@Nullable SettingsNotificationsViewModel model);

  @Nullable
  public SettingsNotificationsViewModel getModel() {
    return mModel;
  }

  /**
   * With attachToRoot true, the inflated tree is also added to root; with false, root only
   * supplies layout params.
   */
  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Produces a detached tree by way of the two-argument overload with the default component.
   */
  @NonNull
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same path as the three-argument overload, with the component chosen by the caller.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivitySettingsNotificationsBinding>inflateInternal(inflater, R.layout.activity_settings_notifications, root, attachToRoot, _bindingComponent);
  }

  /**
   * A null parent and false mean the result is detached and has no layout params from a container.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivitySettingsNotificationsBinding>inflateInternal(inflater, R.layout.activity_settings_notifications, null, false, _bindingComponent);
  }

  /**
   * Expects a view inflated from activity_settings_notifications; it reuses that tree rather than
   * inflating one.
   */
  public static ActivitySettingsNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsNotificationsBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast depends on ViewDataBinding.bind producing the binding registered for this layout
    // id.
    return (ActivitySettingsNotificationsBinding)bind(_bindingComponent, view, R.layout.activity_settings_notifications);
  }
}
