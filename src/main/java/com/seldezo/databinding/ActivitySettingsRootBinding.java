/*
 * Exposes the RecyclerViewEx of the activity_settings_root layout, named recyclerView, and stores
 * a SettingsRootViewModel for it. The static inflate and bind overloads reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity_settings_root.
 * The shorter overloads first add DataBindingUtil.getDefaultComponent(). The concrete subclass
 * returned from there supplies the found recyclerView to this constructor. The model goes in only
 * through the abstract setModel and comes out through getModel.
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
import com.seldezo.ui.settings.root.SettingsRootViewModel;

public abstract class ActivitySettingsRootBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerViewEx recyclerView;

  /**
   * Null until setModel in a subclass assigns it.
   */
  @Bindable
  protected SettingsRootViewModel mModel;

  /**
   * Stores recyclerView as given; locating and casting it is the caller's job.
   */
  public ActivitySettingsRootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerViewEx recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setModel(@Nullable SettingsRootViewModel model);

  @Nullable
  public SettingsRootViewModel getModel() {
    return mModel;
  }

  /**
   * A non-null root supplies layout params; attachToRoot also adds the inflated tree to it.
   */
  @NonNull
  public static ActivitySettingsRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Result is detached: the chained overload passes a null parent and false.
   */
  @NonNull
  public static ActivitySettingsRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated variant that takes a caller-chosen binding component; otherwise identical to the
   * three-argument form.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivitySettingsRootBinding>inflateInternal(inflater, R.layout.activity_settings_root, root, attachToRoot, _bindingComponent);
  }

  /**
   * Inflates without a parent and without attaching, using the given component.
   */
  @NonNull
  @Deprecated
  public static ActivitySettingsRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      Object _bindingComponent) {
    return ViewDataBinding.<ActivitySettingsRootBinding>inflateInternal(inflater, R.layout.activity_settings_root, null, false, _bindingComponent);
  }

  /**
   * Binds an existing tree inflated from activity_settings_root.
   */
  public static ActivitySettingsRootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingsRootBinding bind(@NonNull View view, @Nullable
      Object _bindingComponent) {
    // Casting is valid only if the view's layout id maps to this binding type.
    return (ActivitySettingsRootBinding)bind(_bindingComponent, view, R.layout.activity_settings_root);
  }
}
