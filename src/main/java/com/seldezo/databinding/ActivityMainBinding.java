/*
 * Declares the fields of the main-screen binding: two included connection-status bindings, a
 * ViewFlipperEx, a root LinearLayoutEx, and the mModel slot for a MainActivityViewModel. The
 * static inflate and bind overloads load or attach R.layout.activity_main through ViewDataBinding
 * and cast the result. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). setModel is left to subclasses.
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
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.MainActivityViewModel;
import com.seldezo.ui.ViewFlipperEx;

public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Child binding for an included layout; the subclass builds it by binding the included root
   * view, and passes null if that view is absent.
   */
  @NonNull
  public final ConnectionStatusFloatingBinding connectionStatusFloating;

  @NonNull
  public final ConnectionStatusInlineBinding connectionStatusInline;

  @NonNull
  public final ViewFlipperEx flipper;

  @NonNull
  public final LinearLayoutEx root;

  /**
   * Null until a subclass stores a model; getModel returns it unchanged.
   */
  @Bindable
  protected MainActivityViewModel mModel;

  /**
   * _localFieldCount is the number of observed values; the implementation shown passes 0.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConnectionStatusFloatingBinding connectionStatusFloating,
      ConnectionStatusInlineBinding connectionStatusInline, ViewFlipperEx flipper,
      LinearLayoutEx root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectionStatusFloating = connectionStatusFloating;
    this.connectionStatusInline = connectionStatusInline;
    this.flipper = flipper;
    this.root = root;
  }

  public abstract void setModel(@Nullable MainActivityViewModel model);

  @Nullable
  public MainActivityViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Expects the root view of an activity_main layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)ViewDataBinding.bind(component, view, R.layout.activity_main);
  }
}
