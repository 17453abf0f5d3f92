/*
 * Supplies AccountEventsHandler instances to Dagger. Each get() resolves the accounts and
 * event-bus providers and passes both values to the constructor through newInstance.
 */
package com.seldezo.accounts;

import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountEventsHandler_Factory implements Factory<AccountEventsHandler> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<PttBus> eventsProvider;

  public AccountEventsHandler_Factory(Provider<Accounts> accountsProvider,
      Provider<PttBus> eventsProvider) {
    this.accountsProvider = accountsProvider;
    this.eventsProvider = eventsProvider;
  }

  @Override
  public AccountEventsHandler get() {
    // Accounts is resolved before the bus because of argument order. Each call produces a new
    // handler and caches nothing.
    return newInstance(accountsProvider.get(), eventsProvider.get());
  }

  public static AccountEventsHandler_Factory create(Provider<Accounts> accountsProvider,
      Provider<PttBus> eventsProvider) {
    return new AccountEventsHandler_Factory(accountsProvider, eventsProvider);
  }

  public static AccountEventsHandler newInstance(Accounts accounts, PttBus events) {
    return new AccountEventsHandler(accounts, events);
  }
}
