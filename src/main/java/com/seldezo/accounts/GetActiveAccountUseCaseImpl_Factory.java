/*
 * Creates a GetActiveAccountUseCaseImpl that receives Accounts as a Lazy rather than a value, so
 * building the use case does not touch Accounts.
 */
package com.seldezo.accounts;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetActiveAccountUseCaseImpl_Factory implements Factory<GetActiveAccountUseCaseImpl> {
  private final Provider<Accounts> accountsProvider;

  public GetActiveAccountUseCaseImpl_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public GetActiveAccountUseCaseImpl get() {
    // DoubleCheck.lazy calls accountsProvider only on the Lazy's first get() and keeps that
    // result; each get() here makes a fresh Lazy, so each use case instance resolves Accounts at
    // most once for itself.
    return newInstance(DoubleCheck.lazy(accountsProvider));
  }

  public static GetActiveAccountUseCaseImpl_Factory create(
      Provider<Accounts> accountsProvider) {
    return new GetActiveAccountUseCaseImpl_Factory(accountsProvider);
  }

  public static GetActiveAccountUseCaseImpl newInstance(Lazy<Accounts> accounts) {
    return new GetActiveAccountUseCaseImpl(accounts);
  }
}
