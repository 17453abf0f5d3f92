/*
 * Produces DynamicLinkHandlerImpl instances for Dagger, one per get() call, and keeps none of
 * them. get() calls the logger and main-dispatcher providers immediately and hands the HTTP client
 * over as a Provider. It wraps the remaining eight providers in DoubleCheck.lazy, so those
 * services are built only when the handler first asks for them. The constructor and create just
 * record the eleven providers.
 */
package com.seldezo.client.dynamiclinks;

import com.seldezo.accounts.Accounts;
import com.seldezo.core.Customizations;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.network.HttpClient;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.IntroFlowNextScreenUseCase;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DynamicLinkHandlerImpl_Factory implements Factory<DynamicLinkHandlerImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;

  /**
   * Neither wrapped nor resolved: the handler receives this Provider object itself.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Runner> uiRunnerProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public DynamicLinkHandlerImpl_Factory(Provider<Logger> loggerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<HttpClient> httpClientProvider, Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.loggerProvider = loggerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.accountsProvider = accountsProvider;
    this.customizationsProvider = customizationsProvider;
    this.introFlowNextScreenUseCaseProvider = introFlowNextScreenUseCaseProvider;
    this.httpClientProvider = httpClientProvider;
    this.pttBusProvider = pttBusProvider;
    this.uiRunnerProvider = uiRunnerProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  /**
   * Each call makes fresh Lazy wrappers, so a service memoized by one handler's Lazy is not reused
   * by the next handler built here.
   */
  @Override
  public DynamicLinkHandlerImpl get() {
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(introFlowNextScreenUseCaseProvider), httpClientProvider, DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(uiRunnerProvider), mainDispatcherProvider.get());
  }

  public static DynamicLinkHandlerImpl_Factory create(Provider<Logger> loggerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<HttpClient> httpClientProvider, Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new DynamicLinkHandlerImpl_Factory(loggerProvider, signInManagerProvider, uiManagerProvider, powerManagerProvider, accountsProvider, customizationsProvider, introFlowNextScreenUseCaseProvider, httpClientProvider, pttBusProvider, uiRunnerProvider, mainDispatcherProvider);
  }

  /**
   * The httpClient parameter is a Provider, not a client, and reaches the handler unchanged. The
   * other arguments pass straight through in constructor order.
   */
  public static DynamicLinkHandlerImpl newInstance(Logger logger,
      Lazy<SignInManager> signInManager, Lazy<UiManager> uiManager, Lazy<PowerManager> powerManager,
      Lazy<Accounts> accounts, Lazy<Customizations> customizations,
      Lazy<IntroFlowNextScreenUseCase> introFlowNextScreenUseCase, Provider<HttpClient> httpClient,
      Lazy<PttBus> pttBus, Lazy<Runner> uiRunner, CoroutineDispatcher mainDispatcher) {
    return new DynamicLinkHandlerImpl(logger, signInManager, uiManager, powerManager, accounts, customizations, introFlowNextScreenUseCase, httpClient, pttBus, uiRunner, mainDispatcher);
  }
}
