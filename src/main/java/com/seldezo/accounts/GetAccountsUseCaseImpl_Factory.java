/*
 * Produces an AccountEventsHandler from Accounts and a PttBus. get() resolves both providers on
 * every call and passes them through newInstance, so this class never shares an instance.
 */
package com.seldezo.accounts;

import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountsUseCaseImpl_Factory implements Factory<AccountEventsHandler> {
  private final Provider<Accounts> accountsProvider;

  /**
   * Supplies the PttBus passed to AccountEventsHandler as its events argument.
   */
  private final Provider<PttBus> eventsProvider;

  public GetAccountsUseCaseImpl_Factory(Provider<Accounts> accountsProvider,
      Provider<PttBus> eventsProvider) {
    this.accountsProvider = accountsProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public AccountEventsHandler get() {
    // Accounts is resolved first, then PttBus.
    return newInstance(accountsProvider.get(), eventsProvider.get());
  }

  public static GetAccountsUseCaseImpl_Factory create(Provider<Accounts> accountsProvider,
      Provider<PttBus> eventsProvider) {
    return new GetAccountsUseCaseImpl_Factory(accountsProvider, eventsProvider);
  }

  public static AccountEventsHandler newInstance(Accounts accounts, PttBus events) {
    return new AccountEventsHandler(accounts, events);
  }
}
