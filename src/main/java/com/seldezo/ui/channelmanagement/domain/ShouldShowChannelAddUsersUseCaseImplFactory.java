/*
 * Builds ShouldShowChannelAddUsersUseCaseImpl objects for Dagger from a Config provider and an
 * Accounts provider. get() resolves both providers and passes the values to newInstance, which
 * calls the constructor. create wraps two providers in a factory, and newInstance serves callers
 * that already hold a Config and an Accounts.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowChannelAddUsersUseCaseImplFactory implements Factory<ShouldShowChannelAddUsersUseCaseImpl> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  public ShouldShowChannelAddUsersUseCaseImplFactory(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider) {
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ShouldShowChannelAddUsersUseCaseImpl get() {
    // Config is fetched before Accounts. A new use case is made on each call.
    return newInstance(configProvider.get(), accountsProvider.get());
  }

  public static ShouldShowChannelAddUsersUseCaseImplFactory create(
      Provider<Config> configProvider, Provider<Accounts> accountsProvider) {
    return new ShouldShowChannelAddUsersUseCaseImplFactory(configProvider, accountsProvider);
  }

  public static ShouldShowChannelAddUsersUseCaseImpl newInstance(Config config, Accounts accounts) {
    return new ShouldShowChannelAddUsersUseCaseImpl(config, accounts);
  }
}
