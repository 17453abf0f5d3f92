/*
 * Dagger factory for AddAccountUseCase. Each get() pulls an Accounts from the provider and passes
 * it to a new use case, and newInstance() does the same with an Accounts already in hand.
 */
package com.seldezo.client.accounts;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAccountUseCase_Factory implements Factory<AddAccountUseCase> {
  private final Provider<Accounts> accountsProvider;

  public AddAccountUseCase_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public AddAccountUseCase get() {
    return new AddAccountUseCase(accountsProvider.get());
  }

  public static AddAccountUseCase_Factory create(Provider<Accounts> accountsProvider) {
    return new AddAccountUseCase_Factory(accountsProvider);
  }

  public static AddAccountUseCase newInstance(Accounts accounts) {
    return new AddAccountUseCase(accounts);
  }
}
