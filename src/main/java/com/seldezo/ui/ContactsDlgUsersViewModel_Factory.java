/*
 * Builds ContactsDlgUsersViewModel objects for Dagger from nineteen providers that the constructor
 * or create stores without calling. get() resolves eighteen of them immediately. It wraps only the
 * MessageEnvironment provider in a Lazy through DoubleCheck.lazy, then passes everything in order
 * to newInstance, which calls the view model constructor. So MessageEnvironment is built only when
 * the view model first asks for it, while ContactManager, which is deferred in the recents
 * factory, is resolved eagerly here. Each get() call returns a new view model.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.config.AddressbookConfig;
import com.seldezo.config.Config;
import com.seldezo.config.IapConfig;
import com.seldezo.config.PlaceholderAccountsConfig;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.favorites.FavoritesManager;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * As a Dagger Factory this is also a javax.inject.Provider of the view model, so it can be
 * injected wherever such a Provider is expected.
 */
public final class ContactsDlgUsersViewModel_Factory implements Factory<ContactsDlgUsersViewModel> {
  private final Provider<Accounts> accountsProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Config> configProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<NotificationQueue> notificationQueueProvider;

  private final Provider<AddressbookConfig> addressbookConfigProvider;

  /**
   * Supplies the FavoritesManager that newInstance takes as favoritesManager.
   */
  private final Provider<FavoritesManager> favoritesProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  /**
   * get() never calls this provider directly but wraps it with DoubleCheck.lazy. The view model
   * therefore holds a Lazy<MessageEnvironment>, and resolution waits until that Lazy is first
   * read.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Supplies a PlaceholderAccountsConfig, passed on as placeholderAccountsConfig.
   */
  private final Provider<PlaceholderAccountsConfig> placeholderAccountsProvider;

  private final Provider<IapConfig> iapConfigProvider;

  /**
   * Passed through unchanged; which dispatcher arrives depends on the injection bindings.
   */
  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  /**
   * Yields the GetActiveAccountUseCase object, not a resolved account.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Resolved eagerly in get(), whereas the recents factory defers ContactManager behind a Lazy.
   */
  private final Provider<ContactManager> contactManagerProvider;

  /**
   * Supplies an AnalyticsController, handed on as analytics.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  /**
   * Only assigns fields; no provider is invoked and none is null-checked. A null provider
   * therefore surfaces as a NullPointerException in get(), or at the first Lazy read for the
   * message environment.
   */
  public ContactsDlgUsersViewModel_Factory(Provider<Accounts> accountsProvider,
      Provider<PttBus> pttBusProvider, Provider<Config> configProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<NotificationQueue> notificationQueueProvider,
      Provider<AddressbookConfig> addressbookConfigProvider,
      Provider<FavoritesManager> favoritesProvider, Provider<Time> timeProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PlaceholderAccountsConfig> placeholderAccountsProvider,
      Provider<IapConfig> iapConfigProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<AnalyticsController> analyticsProvider) {
    this.accountsProvider = accountsProvider;
    this.pttBusProvider = pttBusProvider;
    this.configProvider = configProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.loggerProvider = loggerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.notificationQueueProvider = notificationQueueProvider;
    this.addressbookConfigProvider = addressbookConfigProvider;
    this.favoritesProvider = favoritesProvider;
    this.timeProvider = timeProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.placeholderAccountsProvider = placeholderAccountsProvider;
    this.iapConfigProvider = iapConfigProvider;
    this.computationDispatcherProvider = computationDispatcherProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ContactsDlgUsersViewModel get() {
    // Providers are called left to right in argument order, and an exception from any of them
    // leaves no view model built. The Lazy from DoubleCheck.lazy resolves MessageEnvironment on
    // its first get() and returns the cached instance after that, synchronizing so that concurrent
    // first reads resolve it once. A new Lazy is made per call, so every view model triggers its
    // own first resolution.
    return newInstance(accountsProvider.get(), pttBusProvider.get(), configProvider.get(), languageManagerProvider.get(), signInManagerProvider.get(), loggerProvider.get(), diagnosticsProvider.get(), notificationQueueProvider.get(), addressbookConfigProvider.get(), favoritesProvider.get(), timeProvider.get(), defaultContactTrackerProvider.get(), DoubleCheck.lazy(messageEnvironmentProvider), placeholderAccountsProvider.get(), iapConfigProvider.get(), computationDispatcherProvider.get(), activeAccountProvider.get(), contactManagerProvider.get(), analyticsProvider.get());
  }

  /**
   * Static twin of the constructor, returning a new factory on each call with nothing cached.
   */
  public static ContactsDlgUsersViewModel_Factory create(Provider<Accounts> accountsProvider,
      Provider<PttBus> pttBusProvider, Provider<Config> configProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Logger> loggerProvider,
      Provider<Diagnostics> diagnosticsProvider,
      Provider<NotificationQueue> notificationQueueProvider,
      Provider<AddressbookConfig> addressbookConfigProvider,
      Provider<FavoritesManager> favoritesProvider, Provider<Time> timeProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<PlaceholderAccountsConfig> placeholderAccountsProvider,
      Provider<IapConfig> iapConfigProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<AnalyticsController> analyticsProvider) {
    return new ContactsDlgUsersViewModel_Factory(accountsProvider, pttBusProvider, configProvider, languageManagerProvider, signInManagerProvider, loggerProvider, diagnosticsProvider, notificationQueueProvider, addressbookConfigProvider, favoritesProvider, timeProvider, defaultContactTrackerProvider, messageEnvironmentProvider, placeholderAccountsProvider, iapConfigProvider, computationDispatcherProvider, activeAccountProvider, contactManagerProvider, analyticsProvider);
  }

  /**
   * Mirrors the view model constructor's parameter order exactly. Several parameters are
   * configuration objects, so when reordering them, match each position to the constructor by
   * type. Direct callers must pass a Lazy<MessageEnvironment>; a lambda returning a prepared
   * instance fits, since Lazy has one method.
   */
  public static ContactsDlgUsersViewModel newInstance(Accounts accounts, PttBus pttBus,
      Config config, LanguageManager languageManager, SignInManager signInManager, Logger logger,
      Diagnostics diagnostics, NotificationQueue notificationQueue,
      AddressbookConfig addressbookConfig, FavoritesManager favoritesManager, Time time,
      DefaultContactTracker defaultContactTracker, Lazy<MessageEnvironment> messageEnvironmentLazy,
      PlaceholderAccountsConfig placeholderAccountsConfig, IapConfig iapConfig,
      CoroutineDispatcher computationDispatcher, GetActiveAccountUseCase activeAccountUseCase,
      ContactManager contactManager, AnalyticsController analytics) {
    return new ContactsDlgUsersViewModel(accounts, pttBus, config, languageManager, signInManager, logger, diagnostics, notificationQueue, addressbookConfig, favoritesManager, time, defaultContactTracker, messageEnvironmentLazy, placeholderAccountsConfig, iapConfig, computationDispatcher, activeAccountUseCase, contactManager, analytics);
  }
}
