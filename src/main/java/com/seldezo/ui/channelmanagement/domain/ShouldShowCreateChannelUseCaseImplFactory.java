/*
 * Makes ShouldShowCreateChannelUseCaseImpl objects for Dagger from a Config provider and an
 * Accounts provider. get() resolves both providers and hands them to newInstance, which calls the
 * use-case constructor. The static create builds the factory from providers, and newInstance takes
 * plain Config and Accounts values.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowCreateChannelUseCaseImplFactory implements Factory<ShouldShowCreateChannelUseCaseImpl> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  public ShouldShowCreateChannelUseCaseImplFactory(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider) {
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ShouldShowCreateChannelUseCaseImpl get() {
    // Arguments are evaluated left to right, so Config is requested before Accounts. Each call
    // builds a new instance.
    return newInstance(configProvider.get(), accountsProvider.get());
  }

  public static ShouldShowCreateChannelUseCaseImplFactory create(
      Provider<Config> configProvider, Provider<Accounts> accountsProvider) {
    return new ShouldShowCreateChannelUseCaseImplFactory(configProvider, accountsProvider);
  }

  public static ShouldShowCreateChannelUseCaseImpl newInstance(Config config, Accounts accounts) {
    return new ShouldShowCreateChannelUseCaseImpl(config, accounts);
  }
}
