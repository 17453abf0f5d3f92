/*
 * Supplies PttButtonsImpl objects to a Dagger graph. Every get() resolves Config and Logger right
 * away and passes Diagnostics as a Lazy, so the diagnostics object is obtained only when the
 * buttons object first asks for it. A new PttButtonsImpl is built on every call.
 */
package com.seldezo.pttbuttons;

import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttButtonsImpl_Factory implements Factory<PttButtonsImpl> {
  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public PttButtonsImpl_Factory(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Diagnostics> diagnosticsProvider) {
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public PttButtonsImpl get() {
    // Each call creates its own Lazy, so a cached Diagnostics is not shared between two
    // PttButtonsImpl objects unless diagnosticsProvider itself returns a shared one.
    return newInstance(configProvider.get(), loggerProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static PttButtonsImpl_Factory create(Provider<Config> configProvider,
      Provider<Logger> loggerProvider, Provider<Diagnostics> diagnosticsProvider) {
    return new PttButtonsImpl_Factory(configProvider, loggerProvider, diagnosticsProvider);
  }

  public static PttButtonsImpl newInstance(Config config, Logger logger,
      Lazy<Diagnostics> diagnostics) {
    return new PttButtonsImpl(config, logger, diagnostics);
  }
}
