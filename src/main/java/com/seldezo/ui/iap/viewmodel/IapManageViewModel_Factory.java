/*
 * Builds IapManageViewModel instances for Dagger from eight injected providers. The constructor
 * and create only store the providers. Each get() call asks every provider for a value and passes
 * the eight results, in a fixed order, to newInstance, which calls the view model constructor.
 * Whether those dependencies are shared or fresh depends on each provider, but every get()
 * constructs a new view model.
 */
package com.seldezo.ui.iap.viewmodel;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.IapConfig;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.iap.IapClient;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IapManageViewModel_Factory implements Factory<IapManageViewModel> {
  /**
   * Only get() reads these provider fields, so building the factory does not create any
   * dependency.
   */
  private final Provider<IapClient> iapProvider;

  private final Provider<IapConfig> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> localizationProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AnalyticsController> analyticsProvider;

  public IapManageViewModel_Factory(Provider<IapClient> iapProvider,
      Provider<IapConfig> configProvider, Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsProvider) {
    this.iapProvider = iapProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.pttBusProvider = pttBusProvider;
    this.accountsProvider = accountsProvider;
    this.localizationProvider = localizationProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Static equivalent of the constructor with the same argument order and no null checks. A null
   * provider is stored and fails with a NullPointerException only when get() calls it.
   */
  public static IapManageViewModel_Factory create(Provider<IapClient> iapProvider,
      Provider<IapConfig> configProvider, Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsProvider) {
    return new IapManageViewModel_Factory(iapProvider, configProvider, loggerProvider, pttBusProvider, accountsProvider, localizationProvider, signInManagerProvider, analyticsProvider);
  }

  /**
   * Builds the view model from values that are already resolved, without using any provider.
   */
  public static IapManageViewModel newInstance(IapClient iap, IapConfig config, Logger logger,
      PttBus pttBus, Accounts accounts, LanguageManager localization,
      SignInManager signInManager, AnalyticsController analytics) {
    return new IapManageViewModel(iap, config, logger, pttBus, accounts, localization, signInManager, analytics);
  }

  @Override
  public IapManageViewModel get() {
    // Java evaluates arguments left to right, so iapProvider is called first and analyticsProvider
    // last. Any side effects of creating those dependencies happen in that order.
    return newInstance(iapProvider.get(), configProvider.get(), loggerProvider.get(), pttBusProvider.get(), accountsProvider.get(), localizationProvider.get(), signInManagerProvider.get(), analyticsProvider.get());
  }
}
