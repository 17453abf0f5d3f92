/*
 * Builds AccountAnalyticsIdSource objects from an Accounts provider through the same steps as
 * AccountAnalyticsIdSource_Factory: get() resolves the provider and newInstance calls the
 * constructor, giving a new object per call.
 */
package com.seldezo.ui.introflow.domain;

import com.seldezo.accounts.Accounts;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetWorkspaceNameUseCaseImpl_Factory implements Factory<AccountAnalyticsIdSource> {
  private final Provider<Accounts> accountsProvider;

  public GetWorkspaceNameUseCaseImpl_Factory(Provider<Accounts> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public AccountAnalyticsIdSource get() {
    return newInstance(accountsProvider.get());
  }

  public static GetWorkspaceNameUseCaseImpl_Factory create(Provider<Accounts> accountsProvider) {
    return new GetWorkspaceNameUseCaseImpl_Factory(accountsProvider);
  }

  /**
   * Lets a caller that already holds an Accounts instance build the object without a provider.
   */
  public static AccountAnalyticsIdSource newInstance(Accounts accounts) {
    return new AccountAnalyticsIdSource(accounts);
  }
}
