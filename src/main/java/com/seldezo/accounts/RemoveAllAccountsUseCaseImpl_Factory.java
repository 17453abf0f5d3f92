/*
 * Makes a new AccountRemover from Accounts and a RemoveAccountUseCase on each get(), resolving
 * both providers at that moment and passing them through newInstance.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAllAccountsUseCaseImpl_Factory implements Factory<AccountRemover> {
  private final Provider<Accounts> accountsProvider;

  /**
   * Source of the RemoveAccountUseCase given to AccountRemover as its second argument.
   */
  private final Provider<RemoveAccountUseCase> removeAccountProvider;

  public RemoveAllAccountsUseCaseImpl_Factory(Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider) {
    this.accountsProvider = accountsProvider;
    this.removeAccountProvider = removeAccountProvider;
  }

  @Override
  public AccountRemover get() {
    // Accounts is resolved before RemoveAccountUseCase; an exception from either one stops
    // construction.
    return newInstance(accountsProvider.get(), removeAccountProvider.get());
  }

  public static RemoveAllAccountsUseCaseImpl_Factory create(Provider<Accounts> accountsProvider,
      Provider<RemoveAccountUseCase> removeAccountProvider) {
    return new RemoveAllAccountsUseCaseImpl_Factory(accountsProvider, removeAccountProvider);
  }

  public static AccountRemover newInstance(Accounts accounts,
      RemoveAccountUseCase removeAccount) {
    return new AccountRemover(accounts, removeAccount);
  }
}
