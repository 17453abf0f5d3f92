/*
 * Creates SubscriptionViewModel objects through Dagger's Factory interface, using fourteen
 * providers captured at construction. Nothing is resolved until get(), which pulls a value from
 * thirteen providers in field declaration order. It passes those values, with the still-unresolved
 * analytics provider, to the static newInstance method, the one place here where the
 * SubscriptionViewModel constructor is called. Callers that already hold the dependencies can call
 * newInstance directly, and create is a static equivalent of the constructor. Every get() returns
 * a newly constructed view model, while sharing of the dependencies themselves depends on the
 * providers.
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

public final class SubscriptionViewModel_Factory implements Factory<SubscriptionViewModel> {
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
   * Kept as a Provider all the way into the view model. get() never calls it, so creating an
   * AnalyticsController is left to SubscriptionViewModel.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  private final Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider;

  /**
   * Supplies the last argument of both the constructor and newInstance, and is the last provider
   * that get() resolves.
   */
  private final Provider<GetNetworkUserCountUseCase> getNetworkUserCountUseCaseProvider;

  /**
   * Assigns each provider to a final field with no validation. The references never change after
   * construction, so one factory serves any number of get() calls.
   */
  public SubscriptionViewModel_Factory(Provider<IapClient> iapProvider,
      Provider<IapConfig> configProvider, Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<LanguageManager> localizationProvider,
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

  @Override
  public SubscriptionViewModel get() {
    // Each call queries every resolved provider again, so an unscoped provider gives each view
    // model its own instance. The analytics argument is the provider field itself, which matches
    // the Provider-typed parameter of newInstance.
    return newInstance(iapProvider.get(), configProvider.get(), loggerProvider.get(), pttBusProvider.get(), accountsProvider.get(), localizationProvider.get(), signInManagerProvider.get(), timeProvider.get(), daysTimerProvider.get(), customizationsProvider.get(), analyticsProvider, mainDispatcherProvider.get(), workDomainAnalyticsHelperProvider.get(), getNetworkUserCountUseCaseProvider.get());
  }

  /**
   * Equivalent to calling the constructor, keeping the same fourteen-parameter order.
   */
  public static SubscriptionViewModel_Factory create(Provider<IapClient> iapProvider,
      Provider<IapConfig> configProvider, Provider<Logger> loggerProvider,
      Provider<PttBus> pttBusProvider, Provider<Accounts> accountsProvider,
      Provider<LanguageManager> localizationProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Time> timeProvider,
      Provider<DaysTimer> daysTimerProvider, Provider<Customizations> customizationsProvider,
      Provider<AnalyticsController> analyticsProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider,
      Provider<WorkDomainAnalytics> workDomainAnalyticsHelperProvider,
      Provider<GetNetworkUserCountUseCase> getNetworkUserCountUseCaseProvider) {
    return new SubscriptionViewModel_Factory(iapProvider, configProvider, loggerProvider, pttBusProvider, accountsProvider, localizationProvider, signInManagerProvider, timeProvider, daysTimerProvider, customizationsProvider, analyticsProvider, mainDispatcherProvider, workDomainAnalyticsHelperProvider, getNetworkUserCountUseCaseProvider);
  }

  /**
   * Argument positions must match the SubscriptionViewModel constructor because they are forwarded
   * unchanged. The mainCoroutineDispatcher value here is the one get() takes from
   * mainDispatcherProvider.
   */
  public static SubscriptionViewModel newInstance(IapClient iap, IapConfig config, Logger logger,
      PttBus pttBus, Accounts accounts, LanguageManager localization,
      SignInManager signInManager, Time time, DaysTimer daysTimer,
      Customizations customizations, Provider<AnalyticsController> analytics,
      CoroutineDispatcher mainCoroutineDispatcher, WorkDomainAnalytics workDomainAnalyticsHelper,
      GetNetworkUserCountUseCase getNetworkUserCountUseCase) {
    return new SubscriptionViewModel(iap, config, logger, pttBus, accounts, localization, signInManager, time, daysTimer, customizations, analytics, mainCoroutineDispatcher, workDomainAnalyticsHelper, getNetworkUserCountUseCase);
  }
}
