package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.seldezo.R;

/**
 * Base binding for the activity_iap_manage layout: the fragment container that hosts the
 * iap_manage_nav graph. The layout declares no variables.
 */
public abstract class ActivityIapManageBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navigation;

  public ActivityIapManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
  }

  @NonNull
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityIapManageBinding>inflateInternal(inflater, R.layout.activity_iap_manage, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  @Deprecated
  public static ActivityIapManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityIapManageBinding>inflateInternal(inflater, R.layout.activity_iap_manage, null, false, _bindingComponent);
  }

  public static ActivityIapManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIapManageBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityIapManageBinding)bind(_bindingComponent, view, R.layout.activity_iap_manage);
  }
}
