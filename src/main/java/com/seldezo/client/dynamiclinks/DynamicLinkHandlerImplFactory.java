/*
 * Dagger factory that builds a new DynamicLinkHandlerImpl on each get(). Of its eleven providers,
 * the logger and main dispatcher are resolved at once and the HTTP client provider is passed
 * through untouched. The other eight are wrapped with DoubleCheck.lazy, so the handler builds them
 * only when it first uses them. The constructor and create only store providers, and newInstance
 * is the one place the handler's constructor is called.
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

public final class DynamicLinkHandlerImplFactory implements Factory<DynamicLinkHandlerImpl> {
  private final Provider<Logger> loggerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Customizations> customizationsProvider;

  private final Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider;

  /**
   * Kept as a Provider all the way into the handler, so the handler can request a client on each
   * use instead of holding a single one.
   */
  private final Provider<HttpClient> httpClientProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Runner> uiRunnerProvider;

  /**
   * Resolved eagerly in get(), unlike the lazily wrapped services, so a failing dispatcher binding
   * surfaces when the handler is built.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public DynamicLinkHandlerImplFactory(Provider<Logger> loggerProvider,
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
   * Nothing is cached here: two calls give two handlers, each with its own Lazy wrappers. A
   * service memoized by one handler's Lazy is therefore not shared with another handler built
   * through this factory.
   */
  @Override
  public DynamicLinkHandlerImpl get() {
    return newInstance(loggerProvider.get(), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider), DoubleCheck.lazy(introFlowNextScreenUseCaseProvider), httpClientProvider, DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(uiRunnerProvider), mainDispatcherProvider.get());
  }

  public static DynamicLinkHandlerImplFactory create(Provider<Logger> loggerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Customizations> customizationsProvider,
      Provider<IntroFlowNextScreenUseCase> introFlowNextScreenUseCaseProvider,
      Provider<HttpClient> httpClientProvider, Provider<PttBus> pttBusProvider,
      Provider<Runner> uiRunnerProvider, Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new DynamicLinkHandlerImplFactory(loggerProvider, signInManagerProvider, uiManagerProvider, powerManagerProvider, accountsProvider, customizationsProvider, introFlowNextScreenUseCaseProvider, httpClientProvider, pttBusProvider, uiRunnerProvider, mainDispatcherProvider);
  }

  /**
   * Takes values that are already resolved or wrapped, so a caller can build a handler with no
   * providers at all. Argument order follows the handler's constructor.
   */
  public static DynamicLinkHandlerImpl newInstance(Logger logger,
      Lazy<SignInManager> signInManager, Lazy<UiManager> uiManager, Lazy<PowerManager> powerManager,
      Lazy<Accounts> accounts, Lazy<Customizations> customizations,
      Lazy<IntroFlowNextScreenUseCase> introFlowNextScreenUseCase, Provider<HttpClient> httpClientProvider,
      Lazy<PttBus> pttBus, Lazy<Runner> uiRunner, CoroutineDispatcher mainDispatcher) {
    return new DynamicLinkHandlerImpl(logger, signInManager, uiManager, powerManager, accounts, customizations, introFlowNextScreenUseCase, httpClientProvider, pttBus, uiRunner, mainDispatcher);
  }
}
