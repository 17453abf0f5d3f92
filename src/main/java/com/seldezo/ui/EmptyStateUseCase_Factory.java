/*
 * Creates an EmptyStateUseCase from Accounts and LanguageManager each time get is called,
 * resolving both providers on that call, so the factory keeps no instance. create wraps the
 * providers, and newInstance builds the use case from values the caller already holds.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmptyStateUseCase_Factory implements Factory<EmptyStateUseCase> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public EmptyStateUseCase_Factory(Provider<Accounts> accountsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public EmptyStateUseCase get() {
    // Accounts is resolved before LanguageManager, matching the constructor's parameter order.
    return newInstance(accountsProvider.get(), languageManagerProvider.get());
  }

  public static EmptyStateUseCase_Factory create(Provider<Accounts> accountsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new EmptyStateUseCase_Factory(accountsProvider, languageManagerProvider);
  }

  public static EmptyStateUseCase newInstance(Accounts accounts, LanguageManager languageManager) {
    return new EmptyStateUseCase(accounts, languageManager);
  }
}
