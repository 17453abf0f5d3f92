/*
 * Dagger Factory for ViewStateTextResolverImpl. get() resolves a Context from contextProvider each
 * time and builds a new resolver through newInstance. Callers that already hold a Context can call
 * newInstance directly, while create only wraps the provider.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ViewStateTextResolverImpl_Factory implements Factory<ViewStateTextResolverImpl> {
  private final Provider<Context> contextProvider;

  public ViewStateTextResolverImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewStateTextResolverImpl get() {
    return newInstance(contextProvider.get());
  }

  public static ViewStateTextResolverImpl_Factory create(Provider<Context> contextProvider) {
    return new ViewStateTextResolverImpl_Factory(contextProvider);
  }

  public static ViewStateTextResolverImpl newInstance(Context context) {
    return new ViewStateTextResolverImpl(context);
  }
}
