/*
 * Builds DispatchHistoryWriter instances from three providers. The active-account use case and
 * Crypto are resolved with get() each time a writer is built. The HistoryList provider is handed
 * over unresolved, so the writer itself decides when to fetch a list.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.HistoryList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchHistoryImpl_Factory implements Factory<DispatchHistoryWriter> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<HistoryList> getHistoryProvider;

  private final Provider<Crypto> cryptoProvider;

  public DispatchHistoryImpl_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<HistoryList> getHistoryProvider, Provider<Crypto> cryptoProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.getHistoryProvider = getHistoryProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public DispatchHistoryWriter get() {
    // Creates a new writer on every call. If either eager get() throws, the exception propagates
    // before the constructor runs, and no writer is created.
    return newInstance(activeAccountProvider.get(), getHistoryProvider, cryptoProvider.get());
  }

  public static DispatchHistoryImpl_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<HistoryList> getHistoryProvider, Provider<Crypto> cryptoProvider) {
    return new DispatchHistoryImpl_Factory(activeAccountProvider, getHistoryProvider, cryptoProvider);
  }

  /**
   * Takes an already resolved account and Crypto but still a Provider for HistoryList, which
   * matches the mix get() prepares.
   */
  public static DispatchHistoryWriter newInstance(GetActiveAccountUseCase activeAccount,
      Provider<HistoryList> getHistory, Crypto crypto) {
    return new DispatchHistoryWriter(activeAccount, getHistory, crypto);
  }
}
