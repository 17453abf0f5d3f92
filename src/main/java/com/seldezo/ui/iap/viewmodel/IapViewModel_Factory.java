/*
 * Builds SubscriptionViewModel instances for Dagger from fourteen injected providers, whatever the
 * factory's name suggests. The constructor and create only store the providers. get() resolves
 * thirteen of them and hands those values to newInstance, together with the analytics provider
 * itself. newInstance forwards all fourteen arguments by position to the SubscriptionViewModel
 * constructor. Because the AnalyticsController provider is passed unresolved, the view model, not
 * this factory, decides when or whether an AnalyticsController is obtained. Each get() call
 * constructs a new view model.
 */
package com.seldezo.ui.iap.viewmodel;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.config.IapConfig;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.iap.IapClient;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.contacts.domain.GetNetworkUserCountUseCase;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.util.DaysTimer;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class IapViewModel_Factory implements Factory<SubscriptionViewModel> {
  private final Provider<IapClient> iapProvider;

  private final Provider<IapConfig> configProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<LanguageManager> localizationProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DaysTimer> daysTimerProvider;

  private final Provider<Customizations> customizationsProvider;

  /**
   * Unlike the other fields, this provider is never called here: get() passes the Provider object
   * through as it is.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Supplies the value that newInstance forwards as mainCoroutineDispatcher. The field and the
   * parameter have different names, but the wiring does not depend on names because arguments are
   * matched by position.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  private final Provider<GetNetworkUserCountUseCase> getNetworkUserCountUseCaseProvider;

  /**
   * Stores each provider as given, with no null checks. A null provider surfaces as a
   * NullPointerException only when get() calls it. The exception is analyticsProvider, which get()
   * forwards without calling.
   */
  public IapViewModel_Factory(Provider<IapClient> iapProvider, Provider<IapConfig> configProvider,
      Provider<Logger> loggerProvider, Provider<PttBus> pttBusProvider,
      Provider<Accounts> accountsProvider, Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Time> timeProvider,
      Provider<DaysTimer> daysTimerProvider, Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<GetNetworkUserCountUseCase> getNetworkUserCountUseCaseProvider) {
    this.iapProvider = iapProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
    this.pttBusProvider = pttBusProvider;
    this.accountsProvider = accountsProvider;
    this.localizationProvider = localizationProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.timeProvider = timeProvider;
    this.daysTimerProvider = daysTimerProvider;
    this.customizationsProvider = customizationsProvider;
    this.analyticsProvider = analyticsProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
    this.workDomainAnalyticsHelperProvider = workDomainAnalyticsHelperProvider;
    this.getNetworkUserCountUseCaseProvider = getNetworkUserCountUseCaseProvider;
  }

  /**
   * Static factory method with the same parameter order as the constructor; it only delegates to
   * the constructor.
   */
  public static IapViewModel_Factory create(Provider<IapClient> iapProvider,
      Provider<IapConfig> configProvider, Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Time> timeProvider,
      Provider<DaysTimer> daysTimerProvider, Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<GetNetworkUserCountUseCase> getNetworkUserCountUseCaseProvider) {
    return new IapViewModel_Factory(iapProvider, configProvider, loggerProvider, pttBusProvider, accountsProvider, localizationProvider, signInManagerProvider, timeProvider, daysTimerProvider, customizationsProvider, analyticsProvider, mainDispatcherProvider, workDomainAnalyticsHelperProvider, getNetworkUserCountUseCaseProvider);
  }

  /**
   * Takes resolved values for every dependency except analytics, which stays a
   * Provider<AnalyticsController>. A caller using this method directly must therefore supply a
   * provider rather than an instance.
   */
  public static SubscriptionViewModel newInstance(IapClient iap, IapConfig config, Logger logger,
      PttBus pttBus, Accounts accounts, LanguageManager localization,
      SignInManager signInManager, Time time, DaysTimer daysTimer,
      Customizations customizations, Provider<AnalyticsController> analytics,
      CoroutineDispatcher mainCoroutineDispatcher, WorkDomainAnalytics workDomainAnalyticsHelper,
      GetNetworkUserCountUseCase getNetworkUserCountUseCase) {
    return new SubscriptionViewModel(iap, config, logger, pttBus, accounts, localization, signInManager, time, daysTimer, customizations, analytics, mainCoroutineDispatcher, workDomainAnalyticsHelper, getNetworkUserCountUseCase);
  }

  @Override
  public SubscriptionViewModel get() {
    // Arguments are evaluated left to right, so iapProvider.get() runs first and
    // getNetworkUserCountUseCaseProvider.get() runs last. analyticsProvider appears without get()
    // and is not resolved during this call.
    return newInstance(iapProvider.get(), configProvider.get(), loggerProvider.get(), pttBusProvider.get(), accountsProvider.get(), localizationProvider.get(), signInManagerProvider.get(), timeProvider.get(), daysTimerProvider.get(), customizationsProvider.get(), analyticsProvider, mainDispatcherProvider.get(), workDomainAnalyticsHelperProvider.get(), getNetworkUserCountUseCaseProvider.get());
  }
}
