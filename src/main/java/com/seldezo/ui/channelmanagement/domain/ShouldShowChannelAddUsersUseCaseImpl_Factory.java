/*
 * Creates ShouldShowChannelAddUsersUseCaseImpl instances for Dagger out of a Config provider and
 * an Accounts provider. The constructor only stores the providers. Each get() pulls one value from
 * each provider and forwards them to newInstance. The static create and newInstance build the
 * factory from providers or the use case from plain values.
 */
package com.seldezo.ui.channelmanagement.domain;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShouldShowChannelAddUsersUseCaseImpl_Factory implements Factory<ShouldShowChannelAddUsersUseCaseImpl> {
  private final Provider<Config> configProvider;

  private final Provider<Accounts> accountsProvider;

  public ShouldShowChannelAddUsersUseCaseImpl_Factory(Provider<Config> configProvider,
      Provider<Accounts> accountsProvider) {
    this.configProvider = configProvider;
    this.accountsProvider = accountsProvider;
  }

  @Override
  public ShouldShowChannelAddUsersUseCaseImpl get() {
    // Nothing is cached, so repeated calls give distinct use-case objects, with Config resolved
    // first.
    return newInstance(configProvider.get(), accountsProvider.get());
  }

  public static ShouldShowChannelAddUsersUseCaseImpl_Factory create(
      Provider<Config> configProvider, Provider<Accounts> accountsProvider) {
    return new ShouldShowChannelAddUsersUseCaseImpl_Factory(configProvider, accountsProvider);
  }

  public static ShouldShowChannelAddUsersUseCaseImpl newInstance(Config config, Accounts accounts) {
    return new ShouldShowChannelAddUsersUseCaseImpl(config, accounts);
  }
}
