/*
 * Another Dagger factory that yields IapBillingManager, wired exactly like
 * IapBillingManager_Factory. It uses the same eight providers, the same constructor arguments and
 * the same split between dependencies resolved at get() time and those deferred. create() stores
 * the providers and each get() builds a fresh manager through newInstance().
 */
package com.seldezo.iap;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Logger;
import com.seldezo.core.UiManager;
import com.seldezo.crypto.Crypto;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.HttpClient;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IapSeldezoWorkClientImpl_Factory implements Factory<IapBillingManager> {
  private final Provider<IapClient> iapProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<HttpClient> httpClientProvider;

  public IapSeldezoWorkClientImpl_Factory(Provider<IapClient> iapProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Accounts> accountsProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<HttpClient> httpClientProvider) {
    this.iapProvider = iapProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.accountsProvider = accountsProvider;
    this.loggerProvider = loggerProvider;
    this.cryptoProvider = cryptoProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Stores the providers only; nothing is resolved until get() runs.
   */
  public static IapSeldezoWorkClientImpl_Factory create(Provider<IapClient> iapProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Accounts> accountsProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<HttpClient> httpClientProvider) {
    return new IapSeldezoWorkClientImpl_Factory(iapProvider, mainDispatcherProvider, accountsProvider, loggerProvider, cryptoProvider, uiManagerProvider, languageManagerProvider, httpClientProvider);
  }

  /**
   * Takes IapClient as a Lazy and HttpClient as a Provider, so the manager can postpone obtaining
   * both; the other five arguments must already be resolved.
   */
  public static IapBillingManager newInstance(Lazy<IapClient> iap,
      CoroutineDispatcher mainDispatcher, Accounts accounts, Logger logger, Crypto crypto,
      UiManager uiManager, LanguageManager languageManager, Provider<HttpClient> httpClient) {
    return new IapBillingManager(iap, mainDispatcher, accounts, logger, crypto, uiManager, languageManager, httpClient);
  }

  @Override
  public IapBillingManager get() {
    // Resolves the dispatcher, accounts, logger, crypto, UI and language dependencies on every
    // call. IapClient is wrapped so that it is fetched on first use and then reused by this
    // manager.
    return newInstance(DoubleCheck.lazy(iapProvider), mainDispatcherProvider.get(), accountsProvider.get(), loggerProvider.get(), cryptoProvider.get(), uiManagerProvider.get(), languageManagerProvider.get(), httpClientProvider);
  }
}
