/*
 * Builds AlerterConfigHolder instances for Dagger: the factory keeps a provider for an Alerter and
 * one for a Config, and each get() call takes a value from both and passes them through
 * newInstance.
 */
package com.seldezo.ui;

import com.seldezo.config.Config;
import com.seldezo.core.Alerter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlerterConfigHolder_Factory implements Factory<AlerterConfigHolder> {
  private final Provider<Alerter> alerterProvider;

  private final Provider<Config> configProvider;

  public AlerterConfigHolder_Factory(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    this.alerterProvider = alerterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AlerterConfigHolder get() {
    // Both providers are queried on every call, so whether the Alerter or Config is shared is
    // decided by the providers, not here.
    return newInstance(alerterProvider.get(), configProvider.get());
  }

  public static AlerterConfigHolder_Factory create(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    return new AlerterConfigHolder_Factory(alerterProvider, configProvider);
  }

  public static AlerterConfigHolder newInstance(Alerter alerter, Config config) {
    return new AlerterConfigHolder(alerter, config);
  }
}
