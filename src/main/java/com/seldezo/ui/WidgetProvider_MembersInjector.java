/*
 * Injects a WidgetProvider's two fields. The logger is resolved once at injection time.
 * widgetsManagerProvider gets a DoubleCheck.lazy wrapper, so no WidgetsManager exists until the
 * receiver first calls get(), and that receiver reuses it afterwards. The static setters write
 * protected fields directly, so those fields must stay visible within com.seldezo.ui.
 */
package com.seldezo.ui;

import com.seldezo.core.Logger;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class WidgetProvider_MembersInjector implements MembersInjector<WidgetProvider> {
  private final Provider<Logger> loggerProvider;

  private final Provider<WidgetsManager> widgetsManagerProvider;

  public WidgetProvider_MembersInjector(Provider<Logger> loggerProvider,
      Provider<WidgetsManager> widgetsManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.widgetsManagerProvider = widgetsManagerProvider;
  }

  public static MembersInjector<WidgetProvider> create(Provider<Logger> loggerProvider,
      Provider<WidgetsManager> widgetsManagerProvider) {
    return new WidgetProvider_MembersInjector(loggerProvider, widgetsManagerProvider);
  }

  @Override
  public void injectMembers(WidgetProvider instance) {
    injectLogger(instance, loggerProvider.get());
    // A new Lazy is made for each injected WidgetProvider, so every injected receiver holds its
    // own cached WidgetsManager reference.
    injectWidgetsManagerProvider(instance, DoubleCheck.lazy(widgetsManagerProvider));
  }

  public static void injectLogger(WidgetProvider instance, Logger logger) {
    instance.logger = logger;
  }

  public static void injectWidgetsManagerProvider(WidgetProvider instance,
      Lazy<WidgetsManager> widgetsManagerProvider) {
    instance.widgetsManagerProvider = widgetsManagerProvider;
  }
}
