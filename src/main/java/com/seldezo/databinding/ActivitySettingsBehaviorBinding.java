package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;

/**
 * Base binding for the activity_settings_behavior layout: the scroll view that holds the behavior
 * settings rows. The layout declares no variables.
 */
public abstract class ActivitySettingsBehaviorBinding extends ViewDataBinding {
  @NonNull
  public final ScrollViewEx scroll;

  public ActivitySettingsBehaviorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollViewEx scroll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scroll = scroll;
  }

  @NonNull
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivitySettingsBehaviorBinding>inflateInternal(inflater, R.layout.activity_settings_behavior, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingsBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivitySettingsBehaviorBinding>inflateInternal(inflater, R.layout.activity_settings_behavior, null, false, _bindingComponent);
  }

  public static ActivitySettingsBehaviorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsBehaviorBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivitySettingsBehaviorBinding)bind(_bindingComponent, view, R.layout.activity_settings_behavior);
  }
}
