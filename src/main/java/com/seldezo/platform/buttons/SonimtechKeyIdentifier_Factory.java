/*
 * Builds ButtonSettings objects for Dagger from six dependencies. Context, Logger,
 * PersistingStorage and Config are resolved when get() runs. PttButtons and PttBus are wrapped
 * with DoubleCheck.lazy and resolved only when the settings object first uses them. Each get()
 * returns a new ButtonSettings.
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

public final class SonimtechKeyIdentifier_Factory implements Factory<ButtonSettings> {
  private final Provider<Context> contextProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PersistingStorage> storageProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<PttBus> pttBusProvider;

  public SonimtechKeyIdentifier_Factory(Provider<Context> contextProvider,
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
    // The lazy wrappers let the settings object be built without calling the PttButtons or PttBus
    // providers. Each wrapper caches its first value, and new wrappers are made on every call, so
    // that caching is per settings object.
    return newInstance(contextProvider.get(), loggerProvider.get(), storageProvider.get(), configProvider.get(), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(pttBusProvider));
  }

  public static SonimtechKeyIdentifier_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<PersistingStorage> storageProvider,
      Provider<Config> configProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<PttBus> pttBusProvider) {
    return new SonimtechKeyIdentifier_Factory(contextProvider, loggerProvider, storageProvider, configProvider, pttButtonsProvider, pttBusProvider);
  }

  /**
   * Callers using this method directly must pass Lazy wrappers for the last two arguments
   * themselves.
   */
  public static ButtonSettings newInstance(Context context, Logger logger,
      PersistingStorage storage, Config config, Lazy<PttButtons> pttButtons,
      Lazy<PttBus> pttBus) {
    return new ButtonSettings(context, logger, storage, config, pttButtons, pttBus);
  }
}
