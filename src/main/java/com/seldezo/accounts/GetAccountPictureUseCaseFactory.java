/*
 * Makes a new GetAccountPictureUseCaseImpl on each get() from its single Accounts dependency,
 * resolved at that moment.
 */
package com.seldezo.accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountPictureUseCaseFactory implements Factory<GetAccountPictureUseCaseImpl> {
  private final Provider<Accounts> accountsProvider;

  public GetAccountPictureUseCaseFactory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public GetAccountPictureUseCaseImpl get() {
    return newInstance(accountsProvider.get());
  }

  public static GetAccountPictureUseCaseFactory create(Provider<Accounts> accountsProvider) {
    return new GetAccountPictureUseCaseFactory(accountsProvider);
  }

  /**
   * The static constructor call that get() uses; it can also be called with an Accounts already in
   * hand.
   */
  public static GetAccountPictureUseCaseImpl newInstance(Accounts accounts) {
    return new GetAccountPictureUseCaseImpl(accounts);
  }
}
