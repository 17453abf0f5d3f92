/*
 * Dagger factory for RecentsEmptyStateProvider. It holds providers for the account store and the
 * language manager, and each get pulls a value from both and builds a new provider object, so this
 * class caches nothing. create wraps given providers, while newInstance calls the constructor
 * directly with ready values.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.localization.LanguageManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentsEmptyStateProvider_Factory implements Factory<RecentsEmptyStateProvider> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  public RecentsEmptyStateProvider_Factory(Provider<Accounts> accountsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    this.accountsProvider = accountsProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public RecentsEmptyStateProvider get() {
    // Both providers are queried on every call, in constructor order.
    return newInstance(accountsProvider.get(), languageManagerProvider.get());
  }

  public static RecentsEmptyStateProvider_Factory create(Provider<Accounts> accountsProvider,
      Provider<LanguageManager> languageManagerProvider) {
    return new RecentsEmptyStateProvider_Factory(accountsProvider, languageManagerProvider);
  }

  public static RecentsEmptyStateProvider newInstance(Accounts accounts,
      LanguageManager languageManager) {
    return new RecentsEmptyStateProvider(accounts, languageManager);
  }
}
