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

/**
 * Dagger factory for AlertButtonVisibilityUseCaseImpl. Nothing is cached here, so whether repeated
 * get() calls share dependencies depends only on the providers passed in.
 */
public final class AlertButtonVisibilityUseCaseImpl_Factory implements Factory<ContactSendPolicy> {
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

  @Override
  public ContactSendPolicy get() {
    // Every provider is resolved again on each call, in constructor argument order, and a new
    // instance is built each time.
    return newInstance(languageManagerProvider.get(), configProvider.get(),
        historyListProvider.get(), accountsProvider.get(), onlineStateManagerProvider.get(),
        networkEnvironmentProvider.get(), emergencyProvider.get());
  }

  /**
   * Only wraps the seven providers. None of them is resolved until get() is called.
   */
  public static AlertButtonVisibilityUseCaseImpl_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Config> configProvider,
      Provider<HistoryList> historyListProvider, Provider<Accounts> accountsProvider,
      Provider<OnlineStateTracker> onlineStateManagerProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<Emergency> emergencyProvider) {
    return new AlertButtonVisibilityUseCaseImpl_Factory(languageManagerProvider, configProvider, historyListProvider, accountsProvider, onlineStateManagerProvider, networkEnvironmentProvider, emergencyProvider);
  }

  /**
   * Builds the use case directly from dependencies that are already resolved, without going
   * through any provider.
   */
  public static ContactSendPolicy newInstance(LanguageManager languageManager,
      Config config, HistoryList historyList, Accounts accounts,
      OnlineStateTracker onlineStateManager, NetworkCoreEnvironment networkEnvironment,
      Emergency emergency) {
    return new ContactSendPolicy(languageManager, config, historyList, accounts, onlineStateManager, networkEnvironment, emergency);
  }
}
