/*
 * Gives typed access to the views of the activity_settings_history layout and holds a
 * SettingsHistoryViewModel for it. Each static inflate or bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_settings_history.
 * The shorter overloads first add DataBindingUtil.getDefaultComponent(). The concrete subclass
 * built there resolves the thirteen views and hands them to this constructor, so every public view
 * field is filled once and never reassigned. The model enters only through the abstract setModel
 * and is read back through getModel.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.seldezo.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.settings.history.SettingsHistoryViewModel;

/**
 * Base type for the history settings screen; callers hold this type, while the instance they
 * receive is the concrete subclass that implements setModel.
 */
public abstract class ActivitySettingsHistoryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton clear;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final TextView errorLink;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final SpinnerEx imageSize;

  @NonNull
  public final TextView imageSizeTitle;

  @NonNull
  public final SpinnerEx retention;

  @NonNull
  public final TextView retentionInfo;

  @NonNull
  public final TextView retentionTitle;

  @NonNull
  public final ScrollViewEx scroll;

  @NonNull
  public final SpinnerEx voiceSize;

  @NonNull
  public final TextView voiceSizeTitle;

  /**
   * Stays null until a subclass's setModel stores a value; getModel returns it as is.
   */
  @Bindable
  protected SettingsHistoryViewModel mModel;

  /**
   * The views arrive already found and cast, in parameter order. Several parameters share a type
   * (nine TextViews, three SpinnerEx), so swapping two arguments would compile and silently bind
   * the wrong views. _localFieldCount is the number of observable fields the base class tracks for
   * this binding.
   */
  public ActivitySettingsHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton clear, LinearLayout error, TextView errorDescription,
      TextView errorLink, TextView errorTitle, SpinnerEx imageSize, TextView imageSizeTitle,
      SpinnerEx retention, TextView retentionInfo, TextView retentionTitle, ScrollViewEx scroll,
      SpinnerEx voiceSize, TextView voiceSizeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clear = clear;
    this.error = error;
    this.errorDescription = errorDescription;
    this.errorLink = errorLink;
    this.errorTitle = errorTitle;
    this.imageSize = imageSize;
    this.imageSizeTitle = imageSizeTitle;
    this.retention = retention;
    this.retentionInfo = retentionInfo;
    this.retentionTitle = retentionTitle;
    this.scroll = scroll;
    this.voiceSize = voiceSize;
    this.voiceSizeTitle = voiceSizeTitle;
  }

  public abstract void setModel(@Nullable SettingsHistoryViewModel model);

  @Nullable
  public SettingsHistoryViewModel getModel() {
    return mModel;
  }

  /**
   * A non-null root lets the inflater take layout params from it; attachToRoot decides whether the
   * new tree is also added to that root.
   */
  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, by way of the deprecated two-argument overload
   * below.
   */
  @NonNull
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation as the overloads above, with an explicit binding component in place of the
   * default one.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivitySettingsHistoryBinding>inflateInternal(inflater, R.layout.activity_settings_history, root, attachToRoot, _bindingComponent);
  }

  /**
   * Passes a null parent and false, so the returned root is detached and gets no layout params
   * from a container.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivitySettingsHistoryBinding>inflateInternal(inflater, R.layout.activity_settings_history, null, false, _bindingComponent);
  }

  /**
   * Wraps a view tree that was already inflated from activity_settings_history instead of
   * inflating a new one.
   */
  public static ActivitySettingsHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsHistoryBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast relies on the static ViewDataBinding.bind returning the binding that matches this
    // layout id.
    return (ActivitySettingsHistoryBinding)bind(_bindingComponent, view, R.layout.activity_settings_history);
  }
}
