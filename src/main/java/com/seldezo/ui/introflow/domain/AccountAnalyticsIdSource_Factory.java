/*
 * Supplies AccountAnalyticsIdSource objects: get() resolves the Accounts provider and passes the
 * result to newInstance, which runs the constructor, so each get() call yields a new
 * AccountAnalyticsIdSource.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountAnalyticsIdSource_Factory implements Factory<AccountAnalyticsIdSource> {
  private final Provider<Accounts> accountsProvider;

  public AccountAnalyticsIdSource_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public AccountAnalyticsIdSource get() {
    return newInstance(accountsProvider.get());
  }

  /**
   * Only stores the provider; Accounts is not fetched until get() is called.
   */
  public static AccountAnalyticsIdSource_Factory create(Provider<Accounts> accountsProvider) {
    return new AccountAnalyticsIdSource_Factory(accountsProvider);
  }

  public static AccountAnalyticsIdSource newInstance(Accounts accounts) {
    return new AccountAnalyticsIdSource(accounts);
  }
}
