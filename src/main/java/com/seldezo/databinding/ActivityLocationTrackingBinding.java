/*
 * Declares the view fields and the view-model slot used by the location-tracking layout's
 * bindings, plus static factories that inflate or attach R.layout.activity_location_tracking. Each
 * factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts the result to
 * this type. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). Subclasses implement setViewModel; the ones shown store
 * the model in mViewModel and schedule a rebind so the views pick up its values.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.seldezo.R;
import com.seldezo.ui.TextViewEx;
import com.seldezo.ui.locationtracking.LocationTrackingViewModel;

public abstract class ActivityLocationTrackingBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  @NonNull
  public final TextViewEx description;

  @NonNull
  public final LottieAnimationView illustration;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextViewEx message;

  @NonNull
  public final ConstraintLayout plugInRoot;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextViewEx title;

  /**
   * Written by subclasses in setViewModel and returned unchanged by getViewModel, so it is null
   * until a model is set.
   */
  @Bindable
  protected LocationTrackingViewModel mViewModel;

  /**
   * _localFieldCount is how many observable values the subclass tracks; the view arguments come
   * from the subclass's mapped bindings array in this parameter order.
   */
  public ActivityLocationTrackingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, TextViewEx description, LottieAnimationView illustration, Guideline leftGuideline,
      TextViewEx message, ConstraintLayout plugInRoot, Guideline rightGuideline, ScrollView scrollview,
      TextViewEx title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.description = description;
    this.illustration = illustration;
    this.leftGuideline = leftGuideline;
    this.message = message;
    this.plugInRoot = plugInRoot;
    this.rightGuideline = rightGuideline;
    this.scrollview = scrollview;
    this.title = title;
  }

  public abstract void setViewModel(@Nullable LocationTrackingViewModel viewModel);

  @Nullable
  public LocationTrackingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Whatever inflateInternal builds for this layout is cast to the abstract type, so callers
    // never see which subclass they got.
    return (ActivityLocationTrackingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_location_tracking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityLocationTrackingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_location_tracking, null, false, component);
  }

  /**
   * Expects the root view of an inflated activity_location_tracking layout and uses the default
   * component.
   */
  public static ActivityLocationTrackingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLocationTrackingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityLocationTrackingBinding)ViewDataBinding.bind(component, view, R.layout.activity_location_tracking);
  }
}
