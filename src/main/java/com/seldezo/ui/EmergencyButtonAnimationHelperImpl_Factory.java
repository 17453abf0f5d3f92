/*
 * Supplies a new AlerterConfigHolder on each get, built from an Alerter and a Config resolved from
 * their providers at that moment. create wraps the two providers in a factory, and the static
 * newInstance builds a holder from values the caller already has.
 */
package com.seldezo.ui;

import com.seldezo.config.Config;
import com.seldezo.core.Alerter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmergencyButtonAnimationHelperImpl_Factory implements Factory<AlerterConfigHolder> {
  private final Provider<Alerter> alerterProvider;

  private final Provider<Config> configProvider;

  public EmergencyButtonAnimationHelperImpl_Factory(Provider<Alerter> alerterProvider,
      Provider<Config> configProvider) {
    this.alerterProvider = alerterProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AlerterConfigHolder get() {
    // Both providers are called on every get, Alerter first and then Config, matching the holder's
    // constructor order.
    return newInstance(alerterProvider.get(), configProvider.get());
  }

  public static EmergencyButtonAnimationHelperImpl_Factory create(
      Provider<Alerter> alerterProvider, Provider<Config> configProvider) {
    return new EmergencyButtonAnimationHelperImpl_Factory(alerterProvider, configProvider);
  }

  public static AlerterConfigHolder newInstance(Alerter alerter, Config config) {
    return new AlerterConfigHolder(alerter, config);
  }
}
