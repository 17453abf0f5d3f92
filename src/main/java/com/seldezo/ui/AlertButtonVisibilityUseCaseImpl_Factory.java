/*
 * Dagger factory that builds a ContactSendPolicy from seven dependencies. get() pulls one instance
 * from each provider in constructor order and passes them to newInstance, which calls the
 * ContactSendPolicy constructor directly. create only wraps the providers in a new factory and
 * calls none of them.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.Config;
import com.seldezo.core.OnlineStateTracker;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryList;
import com.seldezo.localization.LanguageManager;
import com.seldezo.network.NetworkCoreEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlertButtonVisibilityUseCaseImpl_Factory implements Factory<ContactSendPolicy> {
  /**
   * Providers are only stored here; nothing is fetched until get() runs.
   */
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Config> configProvider;

  private final Provider<HistoryList> historyListProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<OnlineStateTracker> onlineStateManagerProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<Emergency> emergencyProvider;

  public AlertButtonVisibilityUseCaseImpl_Factory(
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<HistoryList> historyListProvider, Provider<Accounts> accountsProvider,
      Provider<OnlineStateTracker> onlineStateManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Emergency> emergencyProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.configProvider = configProvider;
    this.historyListProvider = historyListProvider;
    this.accountsProvider = accountsProvider;
    this.onlineStateManagerProvider = onlineStateManagerProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.emergencyProvider = emergencyProvider;
  }

  /**
   * Each get() call fetches from all seven providers and constructs a new ContactSendPolicy; the
   * factory itself caches nothing.
   */
  @Override
  public ContactSendPolicy get() {
    return newInstance(languageManagerProvider.get(), configProvider.get(), historyListProvider.get(), accountsProvider.get(), onlineStateManagerProvider.get(), networkEnvironmentProvider.get(), emergencyProvider.get());
  }

  public static AlertButtonVisibilityUseCaseImpl_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<HistoryList> historyListProvider, Provider<Accounts> accountsProvider,
      Provider<OnlineStateTracker> onlineStateManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Emergency> emergencyProvider) {
    return new AlertButtonVisibilityUseCaseImpl_Factory(languageManagerProvider, configProvider, historyListProvider, accountsProvider, onlineStateManagerProvider, networkEnvironmentProvider, emergencyProvider);
  }

  /**
   * Needs no providers, so a policy can be built directly from ready instances.
   */
  public static ContactSendPolicy newInstance(LanguageManager languageManager,
      Config config, HistoryList historyList, Accounts accounts,
      OnlineStateTracker onlineStateManager, NetworkCoreEnvironment networkEnvironment,
      Emergency emergency) {
    return new ContactSendPolicy(languageManager, config, historyList, accounts, onlineStateManager, networkEnvironment, emergency);
  }
}
