/*
 * Dagger factory for ButtonSettings. It stores six providers, and on each get it resolves context,
 * logger, storage and config at once, while it wraps the PttButtons and PttBus providers as Lazy
 * values. The static create wraps the providers in a new factory, and the static newInstance calls
 * the constructor directly with already resolved values.
 */
package com.seldezo.platform.buttons;

import android.content.Context;

import com.seldezo.config.Config;
import com.seldezo.core.Logger;
import com.seldezo.core.PersistingStorage;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ButtonSettings_Factory implements Factory<ButtonSettings> {
  /**
   * Providers are only stored here, so nothing is created until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<PttBus> pttBusProvider;

  public ButtonSettings_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PersistingStorage> storageProvider,
      Provider<Config> configProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<PttBus> pttBusProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.storageProvider = storageProvider;
    this.configProvider = configProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.pttBusProvider = pttBusProvider;
  }

  @Override
  public ButtonSettings get() {
    // DoubleCheck.lazy defers creating PttButtons and PttBus until ButtonSettings first calls get
    // on them, and then returns that same instance on every later call.
    return newInstance(contextProvider.get(), loggerProvider.get(), storageProvider.get(), configProvider.get(), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(pttBusProvider));
  }

  public static ButtonSettings_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PersistingStorage> storageProvider,
      Provider<Config> configProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<PttBus> pttBusProvider) {
    return new ButtonSettings_Factory(contextProvider, loggerProvider, storageProvider, configProvider, pttButtonsProvider, pttBusProvider);
  }

  public static ButtonSettings newInstance(Context context, Logger logger, PersistingStorage storage,
      Config config, Lazy<PttButtons> pttButtons, Lazy<PttBus> pttBusProvider) {
    return new ButtonSettings(context, logger, storage, config, pttButtons, pttBusProvider);
  }
}
