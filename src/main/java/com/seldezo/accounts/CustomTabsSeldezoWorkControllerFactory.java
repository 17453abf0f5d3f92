/*
 * Turns a Context provider and a Logger provider into a CustomTabsSeldezoWorkControllerImpl: get()
 * resolves both and hands them to newInstance, which calls the constructor.
 */
package com.seldezo.accounts;

import android.content.Context;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CustomTabsSeldezoWorkControllerImpl from a Context and a Logger on each get().
 * Nothing is cached between calls.
 */
public final class CustomTabsSeldezoWorkControllerFactory implements Factory<CustomTabsSeldezoWorkControllerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  public CustomTabsSeldezoWorkControllerFactory(Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CustomTabsSeldezoWorkControllerImpl get() {
    // Context is resolved before Logger; if either get() throws, no controller is built.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static CustomTabsSeldezoWorkControllerFactory create(Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new CustomTabsSeldezoWorkControllerFactory(contextProvider, loggerProvider);
  }

  /**
   * For callers that already hold a Context and a Logger; it makes the same constructor call that
   * get() uses.
   */
  public static CustomTabsSeldezoWorkControllerImpl newInstance(Context context, Logger logger) {
    return new CustomTabsSeldezoWorkControllerImpl(context, logger);
  }
}
