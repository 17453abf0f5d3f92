/*
 * Same shape as GetAccountPictureUseCaseFactory: one Accounts provider, resolved on every get()
 * and passed to a new GetAccountPictureUseCaseImpl.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountPictureUseCaseImpl_Factory implements Factory<GetAccountPictureUseCaseImpl> {
  private final Provider<Accounts> accountsProvider;

  /**
   * Stores the provider without resolving it.
   */
  public GetAccountPictureUseCaseImpl_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public GetAccountPictureUseCaseImpl get() {
    return newInstance(accountsProvider.get());
  }

  public static GetAccountPictureUseCaseImpl_Factory create(Provider<Accounts> accountsProvider) {
    return new GetAccountPictureUseCaseImpl_Factory(accountsProvider);
  }

  /**
   * Builds the use case directly from a given Accounts.
   */
  public static GetAccountPictureUseCaseImpl newInstance(Accounts accounts) {
    return new GetAccountPictureUseCaseImpl(accounts);
  }
}
