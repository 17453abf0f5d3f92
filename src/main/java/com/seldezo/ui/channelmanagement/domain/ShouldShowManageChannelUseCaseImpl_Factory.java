/*
 * Creates ShouldShowManageChannelUseCaseImpl instances for Dagger from a Config provider and an
 * Accounts provider. The constructor only stores the providers. get() resolves them and forwards
 * the values to newInstance. The static create and newInstance build the factory from providers or
 * the use case from ready values.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowManageChannelUseCaseImpl_Factory implements Factory<ShouldShowManageChannelUseCaseImpl> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  public ShouldShowManageChannelUseCaseImpl_Factory(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider) {
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ShouldShowManageChannelUseCaseImpl get() {
    // Each call makes a separate use-case object and holds no reference to it afterwards.
    return newInstance(configProvider.get(), accountsProvider.get());
  }

  public static ShouldShowManageChannelUseCaseImpl_Factory create(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider) {
    return new ShouldShowManageChannelUseCaseImpl_Factory(configProvider, accountsProvider);
  }

  public static ShouldShowManageChannelUseCaseImpl newInstance(Config config, Accounts accounts) {
    return new ShouldShowManageChannelUseCaseImpl(config, accounts);
  }
}
