/*
 * Creates WorkDomainFlowActivityViewModel instances for dependency injection. It keeps nine
 * providers, one per constructor parameter, and each get() asks all nine for a value and hands
 * them to newInstance in constructor order. create() wires a factory from the providers, and
 * newInstance() builds the view model from values already resolved, so callers holding plain
 * objects need no providers.
 */
package com.seldezo.ui.workDomainFlow;

import com.seldezo.accounts.Accounts;
import com.seldezo.config.WorkDomainFlowConfig;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.workDomainFlow.analytics.WorkDomainAnalytics;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds no view model itself: two get() calls give two distinct instances, sharing dependencies
 * only where a provider returns the same object.
 */
public final class WorkDomainFlowActivityViewModel_Factory implements Factory<WorkDomainFlowActivityViewModel> {
  private final Provider<PttBus> pttBusProvider;

  /**
   * Supplies the Runner passed as the constructor's uiRunner argument.
   */
  private final Provider<Runner> uiRunnerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider;

  /**
   * Supplies the WorkDomainAnalytics object passed as analyticsHelper.
   */
  private final Provider<WorkDomainAnalytics> analyticsHelperProvider;

  private final Provider<Time> timeProvider;

  public WorkDomainFlowActivityViewModel_Factory(Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider,
      Provider<WorkDomainAnalytics> analyticsHelperProvider, Provider<Time> timeProvider) {
    this.pttBusProvider = pttBusProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.accountsProvider = accountsProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.workDomainFlowConfigProvider = workDomainFlowConfigProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public WorkDomainFlowActivityViewModel get() {
    // Every parameter has a distinct type, so a misordered argument here fails to compile;
    // providers are called left to right and a throw stops the build.
    return newInstance(pttBusProvider.get(), uiRunnerProvider.get(), languageManagerProvider.get(), accountsProvider.get(), signInManagerProvider.get(), uiManagerProvider.get(), workDomainFlowConfigProvider.get(), analyticsHelperProvider.get(), timeProvider.get());
  }

  public static WorkDomainFlowActivityViewModel_Factory create(Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<Accounts> accountsProvider, Provider<SignInManager> signInManagerProvider,
      Provider<UiManager> uiManagerProvider,
      Provider<WorkDomainFlowConfig> workDomainFlowConfigProvider,
      Provider<WorkDomainAnalytics> analyticsHelperProvider, Provider<Time> timeProvider) {
    // Stores the providers as passed, without null checks; a null provider fails only on get().
    return new WorkDomainFlowActivityViewModel_Factory(pttBusProvider, uiRunnerProvider, languageManagerProvider, accountsProvider, signInManagerProvider, uiManagerProvider, workDomainFlowConfigProvider, analyticsHelperProvider, timeProvider);
  }

  public static WorkDomainFlowActivityViewModel newInstance(PttBus pttBus, Runner uiRunner,
      LanguageManager languageManager, Accounts accounts, SignInManager signInManager,
      UiManager uiManager, WorkDomainFlowConfig workDomainFlowConfig,
      WorkDomainAnalytics analyticsHelper, Time time) {
    // Passes the arguments straight to the constructor in the same order, with no checks of its
    // own.
    return new WorkDomainFlowActivityViewModel(pttBus, uiRunner, languageManager, accounts, signInManager, uiManager, workDomainFlowConfig, analyticsHelper, time);
  }
}
