/*
 * Dagger factory producing UpdateAccount objects. Each get() fetches Accounts from the provider
 * and constructs a new UpdateAccount directly; create() wraps a provider, and newInstance() takes
 * an Accounts already resolved.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAccountUseCase_Factory implements Factory<UpdateAccount> {
  private final Provider<Accounts> accountsProvider;

  public UpdateAccountUseCase_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public UpdateAccount get() {
    return new UpdateAccount(accountsProvider.get());
  }

  public static UpdateAccountUseCase_Factory create(Provider<Accounts> accountsProvider) {
    return new UpdateAccountUseCase_Factory(accountsProvider);
  }

  public static UpdateAccount newInstance(Accounts accounts) {
    return new UpdateAccount(accounts);
  }
}
