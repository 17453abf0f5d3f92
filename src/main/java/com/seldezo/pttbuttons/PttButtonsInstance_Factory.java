/*
 * Constructs a fresh PttButtonsImpl on each get(), taking Config and Logger from their providers
 * immediately and deferring Diagnostics behind a Lazy. The static create wires up the three
 * providers, and the static newInstance builds the object from values the caller has already
 * resolved.
 */
package com.seldezo.pttbuttons;

import com.seldezo.config.Config;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PttButtonsInstance_Factory implements Factory<PttButtonsImpl> {
  private final Provider<Config> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  public PttButtonsInstance_Factory(Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
  }

  @Override
  public PttButtonsImpl get() {
    // DoubleCheck.lazy calls diagnosticsProvider.get() at most once per returned Lazy and caches
    // the result for later calls.
    return newInstance(configProvider.get(), loggerProvider.get(), DoubleCheck.lazy(diagnosticsProvider));
  }

  public static PttButtonsInstance_Factory create(Provider<Config> configProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider) {
    return new PttButtonsInstance_Factory(configProvider, loggerProvider, diagnosticsProvider);
  }

  public static PttButtonsImpl newInstance(Config config, Logger logger,
      Lazy<Diagnostics> diagnostics) {
    return new PttButtonsImpl(config, logger, diagnostics);
  }
}
