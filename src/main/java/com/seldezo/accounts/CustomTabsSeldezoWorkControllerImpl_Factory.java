/*
 * Wired the same way as CustomTabsSeldezoWorkControllerFactory: create wraps two providers, get()
 * resolves them, and newInstance builds the controller.
 */
package com.seldezo.accounts;

import android.content.Context;

import com.seldezo.core.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Returns a new CustomTabsSeldezoWorkControllerImpl on every get() and keeps no instance. Any
 * sharing has to come from whatever wraps this factory.
 */
public final class CustomTabsSeldezoWorkControllerImpl_Factory implements Factory<CustomTabsSeldezoWorkControllerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Stores the providers only; neither is resolved until get().
   */
  public CustomTabsSeldezoWorkControllerImpl_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CustomTabsSeldezoWorkControllerImpl get() {
    // Each call resolves Context and Logger again, so every controller receives whatever those
    // providers return at that moment.
    return newInstance(contextProvider.get(), loggerProvider.get());
  }

  public static CustomTabsSeldezoWorkControllerImpl_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider) {
    return new CustomTabsSeldezoWorkControllerImpl_Factory(contextProvider, loggerProvider);
  }

  /**
   * Static, so a controller can be built without creating a factory.
   */
  public static CustomTabsSeldezoWorkControllerImpl newInstance(Context context, Logger logger) {
    return new CustomTabsSeldezoWorkControllerImpl(context, logger);
  }
}
