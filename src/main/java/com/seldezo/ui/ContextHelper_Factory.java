/*
 * Dagger factory for ContextHelper: each get() pulls a Context from the provider and builds a new
 * helper through newInstance, which can also be called directly.
 */
package com.seldezo.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextHelper_Factory implements Factory<ContextHelper> {
  private final Provider<Context> contextProvider;

  public ContextHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContextHelper get() {
    return newInstance(contextProvider.get());
  }

  public static ContextHelper_Factory create(Provider<Context> contextProvider) {
    return new ContextHelper_Factory(contextProvider);
  }

  public static ContextHelper newInstance(Context context) {
    return new ContextHelper(context);
  }
}
