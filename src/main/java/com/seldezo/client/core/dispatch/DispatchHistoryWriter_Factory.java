/*
 * Supplies DispatchHistoryWriter objects in the same way as DispatchHistoryImpl_Factory.
 * GetActiveAccountUseCase and Crypto are resolved when a writer is built, while the HistoryList
 * provider is forwarded so the writer can call it later, possibly more than once.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.crypto.Crypto;
import com.seldezo.history.HistoryList;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchHistoryWriter_Factory implements Factory<DispatchHistoryWriter> {
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<HistoryList> getHistoryProvider;

  private final Provider<Crypto> cryptoProvider;

  public DispatchHistoryWriter_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<HistoryList> getHistoryProvider, Provider<Crypto> cryptoProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.getHistoryProvider = getHistoryProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public DispatchHistoryWriter get() {
    // Each call returns a new writer. Only the account and Crypto providers are called here, in
    // that order; getHistoryProvider is passed through untouched.
    return newInstance(activeAccountProvider.get(), getHistoryProvider, cryptoProvider.get());
  }

  public static DispatchHistoryWriter_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<HistoryList> getHistoryProvider, Provider<Crypto> cryptoProvider) {
    return new DispatchHistoryWriter_Factory(activeAccountProvider, getHistoryProvider, cryptoProvider);
  }

  /**
   * Lets callers build a writer directly with their own account, Crypto and HistoryList provider,
   * without going through the stored providers.
   */
  public static DispatchHistoryWriter newInstance(GetActiveAccountUseCase activeAccount,
      Provider<HistoryList> getHistory, Crypto crypto) {
    return new DispatchHistoryWriter(activeAccount, getHistory, crypto);
  }
}
