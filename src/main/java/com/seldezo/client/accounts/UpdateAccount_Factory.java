/*
 * Dagger factory for UpdateAccount. get() fetches Accounts from the provider and routes through
 * newInstance(), so that static method is the single place the constructor is called.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAccount_Factory implements Factory<UpdateAccount> {
  private final Provider<Accounts> accountsProvider;

  public UpdateAccount_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public UpdateAccount get() {
    return newInstance(accountsProvider.get());
  }

  public static UpdateAccount_Factory create(Provider<Accounts> accountsProvider) {
    return new UpdateAccount_Factory(accountsProvider);
  }

  public static UpdateAccount newInstance(Accounts accounts) {
    return new UpdateAccount(accounts);
  }
}
