/*
 * Builds IapBillingManager instances for Dagger dependency injection. create() captures one
 * provider per constructor dependency, and each get() call passes them to newInstance(), which
 * calls the IapBillingManager constructor. Most providers are resolved when get() runs. The
 * IapClient provider is wrapped in a Lazy and the HttpClient provider is handed over unresolved,
 * so neither of those two is obtained while the manager is being built.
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

public final class IapBillingManager_Factory implements Factory<IapBillingManager> {
  private final Provider<IapClient> iapProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Crypto> cryptoProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<HttpClient> httpClientProvider;

  public IapBillingManager_Factory(Provider<IapClient> iapProvider,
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

  @Override
  public IapBillingManager get() {
    // Each call makes a new manager. DoubleCheck.lazy defers IapClient until the manager first
    // calls get() on it, then caches that instance for this manager. The HttpClient provider
    // itself is passed, so the manager decides when and how often to ask for one.
    return newInstance(DoubleCheck.lazy(iapProvider), mainDispatcherProvider.get(), accountsProvider.get(), loggerProvider.get(), cryptoProvider.get(), uiManagerProvider.get(), languageManagerProvider.get(), httpClientProvider);
  }

  /**
   * Only stores the providers; no dependency is requested until get() runs.
   */
  public static IapBillingManager_Factory create(Provider<IapClient> iapProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider, Provider<Accounts> accountsProvider,
      Provider<Logger> loggerProvider, Provider<Crypto> cryptoProvider,
      Provider<UiManager> uiManagerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<HttpClient> httpClientProvider) {
    return new IapBillingManager_Factory(iapProvider, mainDispatcherProvider, accountsProvider, loggerProvider, cryptoProvider, uiManagerProvider, languageManagerProvider, httpClientProvider);
  }

  /**
   * Static constructor path that skips the providers, for callers that already hold the resolved
   * dependencies.
   */
  public static IapBillingManager newInstance(Lazy<IapClient> iap,
      CoroutineDispatcher mainDispatcher, Accounts accounts, Logger logger, Crypto crypto,
      UiManager uiManager, LanguageManager languageManager, Provider<HttpClient> httpClient) {
    return new IapBillingManager(iap, mainDispatcher, accounts, logger, crypto, uiManager, languageManager, httpClient);
  }
}
