/*
 * Dagger factory for LoginServerConnectorImpl. Every dependency (the network environment, accounts
 * and favorites) reaches the connector as a Lazy, so building a connector resolves none of them.
 * Each one is fetched the first time the connector calls get() on its Lazy and reused after that.
 */
package com.seldezo.network;

import com.seldezo.accounts.Accounts;
import com.seldezo.ui.favorites.FavoritesManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginServerConnectorImpl_Factory implements Factory<LoginServerConnectorImpl> {
  private final Provider<NetworkCoreEnvironment> environmentProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<FavoritesManager> favoritesProvider;

  public LoginServerConnectorImpl_Factory(Provider<NetworkCoreEnvironment> environmentProvider,
      Provider<Accounts> accountsProvider, Provider<FavoritesManager> favoritesProvider) {
    this.environmentProvider = environmentProvider;
    this.accountsProvider = accountsProvider;
    this.favoritesProvider = favoritesProvider;
  }

  public static LoginServerConnectorImpl_Factory create(
      Provider<NetworkCoreEnvironment> environmentProvider, Provider<Accounts> accountsProvider,
      Provider<FavoritesManager> favoritesProvider) {
    return new LoginServerConnectorImpl_Factory(environmentProvider, accountsProvider, favoritesProvider);
  }

  public static LoginServerConnectorImpl newInstance(Lazy<NetworkCoreEnvironment> environment,
      Lazy<Accounts> accounts, Lazy<FavoritesManager> favorites) {
    return new LoginServerConnectorImpl(environment, accounts, favorites);
  }

  @Override
  public LoginServerConnectorImpl get() {
    // Each call creates a new connector and new Lazy wrappers, so each connector does its own
    // first lookup.
    return newInstance(DoubleCheck.lazy(environmentProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(favoritesProvider));
  }
}
