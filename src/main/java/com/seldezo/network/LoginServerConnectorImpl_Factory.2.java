package com.seldezo.network;

import com.seldezo.accounts.Accounts;
import com.seldezo.ui.favorites.FavoritesManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new LoginServerConnectorImpl.
 */
public final class LoginServerConnectorImpl_Factory implements Factory<LoginServerConnectorImpl> {
  private final Provider<NetworkCoreEnvironment> environmentProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<FavoritesManager> favoritesManagerProvider;

  public LoginServerConnectorImpl_Factory(Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<Accounts> accountsProvider, Provider<FavoritesManager> favoritesManagerProvider) {
    this.environmentProvider = environmentProvider;
    this.accountsProvider = accountsProvider;
    this.favoritesManagerProvider = favoritesManagerProvider;
  }

  @Override
  public LoginServerConnectorImpl get() {
    // Each provider is wrapped in DoubleCheck.lazy. A dependency is then resolved only on first
    // use, and the same instance is returned every time after that.
    return newInstance(DoubleCheck.lazy(environmentProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(favoritesManagerProvider));
  }

  public static LoginServerConnectorImpl_Factory create(
      Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<Accounts> accountsProvider, Provider<FavoritesManager> favoritesManagerProvider) {
    return new LoginServerConnectorImpl_Factory(environmentProvider, accountsProvider, favoritesManagerProvider);
  }

  /**
   * Builds an instance directly from the given Lazy values, without going through providers.
   */
  public static LoginServerConnectorImpl newInstance(Lazy<NetworkCoreEnvironment> environment,
      Lazy<Accounts> accounts, Lazy<FavoritesManager> favoritesManager) {
    return new LoginServerConnectorImpl(environment, accounts, favoritesManager);
  }
}
