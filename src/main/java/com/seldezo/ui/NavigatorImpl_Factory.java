/*
 * Builds a ContextHelper around an Android Context: each get asks the provider for a Context and
 * wraps it in a new ContextHelper.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigatorImpl_Factory implements Factory<ContextHelper> {
  private final Provider<Context> contextProvider;

  public NavigatorImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHelper get() {
    return newInstance(contextProvider.get());
  }

  public static NavigatorImpl_Factory create(Provider<Context> contextProvider) {
    return new NavigatorImpl_Factory(contextProvider);
  }

  /**
   * Lets callers that already hold a Context build a ContextHelper without a factory.
   */
  public static ContextHelper newInstance(Context context) {
    return new ContextHelper(context);
  }
}
