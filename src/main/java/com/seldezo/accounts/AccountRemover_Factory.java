/*
 * Supplies AccountRemover instances. Every get() resolves the accounts provider and the
 * remove-account use-case provider and forwards both to the constructor via newInstance. create
 * lets the generated component wire the providers without calling the constructor.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountRemover_Factory implements Factory<AccountRemover> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<RemoveAccountUseCase> removeAccountProvider;

  public AccountRemover_Factory(Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider) {
    this.accountsProvider = accountsProvider;
    this.removeAccountProvider = removeAccountProvider;
  }

  @Override
  public AccountRemover get() {
    // Nothing is cached, so two get() calls yield two removers, each holding whatever the
    // providers return at that moment.
    return newInstance(accountsProvider.get(), removeAccountProvider.get());
  }

  public static AccountRemover_Factory create(Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider) {
    return new AccountRemover_Factory(accountsProvider, removeAccountProvider);
  }

  public static AccountRemover newInstance(Accounts accounts,
      RemoveAccountUseCase removeAccount) {
    return new AccountRemover(accounts, removeAccount);
  }
}
