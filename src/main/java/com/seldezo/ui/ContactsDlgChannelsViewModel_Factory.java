/*
 * Builds ContactsDlgChannelsViewModel objects for Dagger dependency injection from fifteen
 * providers, one per constructor argument. The constructor or the static create method only stores
 * the providers. Nothing is resolved until get() runs: it pulls one value from every provider and
 * passes them in order to newInstance, which calls the view model constructor. newInstance can
 * also be called on its own when all fifteen collaborators are already built. Each call to get()
 * returns a new view model.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.client.core.notifications.ContactNotificationManager;
import com.seldezo.config.Config;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.SignInManager;
import com.seldezo.localization.LanguageManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase;
import com.seldezo.ui.favorites.FavoritesManager;
import com.seldezo.util.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dagger's Factory extends javax.inject.Provider, so this object can be used wherever a Provider
 * of the view model is expected, including as an input to other factories.
 */
public final class ContactsDlgChannelsViewModel_Factory implements Factory<ContactsDlgChannelsViewModel> {
  private final Provider<PttBus> pttBusProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Config> configProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Supplies the FavoritesManager that newInstance receives as favoritesManager.
   */
  private final Provider<FavoritesManager> favoritesProvider;

  private final Provider<Time> timeProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  private final Provider<Logger> loggerProvider;

  /**
   * Supplies a ContactNotificationManager; the view model gets it as
   * contactListNotificationManager.
   */
  private final Provider<ContactNotificationManager> contactListNotificationManagerProvider;

  /**
   * The dispatcher is passed through unchanged; which dispatcher arrives is decided by the
   * injection bindings, not by this class.
   */
  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  /**
   * Yields the GetActiveAccountUseCase object itself, not an account it might look up.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider;

  /**
   * Only assigns fields and invokes no provider, so creating the factory does not force any
   * dependency to be built. Arguments are not null-checked: a null provider first shows up as a
   * NullPointerException inside get().
   */
  public ContactsDlgChannelsViewModel_Factory(
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<Accounts> accountsProvider, Provider<Config> configProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<FavoritesManager> favoritesProvider, Provider<Time> timeProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<Logger> loggerProvider,
      Provider<ContactNotificationManager> contactListNotificationManagerProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    this.pttBusProvider = pttBusProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.accountsProvider = accountsProvider;
    this.configProvider = configProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.favoritesProvider = favoritesProvider;
    this.timeProvider = timeProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.loggerProvider = loggerProvider;
    this.contactListNotificationManagerProvider = contactListNotificationManagerProvider;
    this.computationDispatcherProvider = computationDispatcherProvider;
    this.activeAccountProvider = activeAccountProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.shouldShowCreateChannelUseCaseProvider = shouldShowCreateChannelUseCaseProvider;
  }

  @Override
  public ContactsDlgChannelsViewModel get() {
    // Every dependency is resolved eagerly, left to right in argument order, before the view model
    // exists. If any provider throws, no view model is built and the values already obtained are
    // simply dropped. The other two view model factories differ here, because each wraps one
    // provider in a Lazy.
    return newInstance(pttBusProvider.get(), signInManagerProvider.get(), accountsProvider.get(), configProvider.get(), languageManagerProvider.get(), favoritesProvider.get(), timeProvider.get(), defaultContactTrackerProvider.get(), diagnosticsProvider.get(), loggerProvider.get(), contactListNotificationManagerProvider.get(), computationDispatcherProvider.get(), activeAccountProvider.get(), contactManagerProvider.get(), shouldShowCreateChannelUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, with no caching or checks added; a new factory is
   * returned on every call.
   */
  public static ContactsDlgChannelsViewModel_Factory create(Provider<PttBus> pttBusProvider,
      Provider<SignInManager> signInManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Config> configProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<FavoritesManager> favoritesProvider, Provider<Time> timeProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<Logger> loggerProvider,
      Provider<ContactNotificationManager> contactListNotificationManagerProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<ShouldShowCreateChannelUseCase> shouldShowCreateChannelUseCaseProvider) {
    return new ContactsDlgChannelsViewModel_Factory(pttBusProvider, signInManagerProvider, accountsProvider, configProvider, languageManagerProvider, favoritesProvider, timeProvider, defaultContactTrackerProvider, diagnosticsProvider, loggerProvider, contactListNotificationManagerProvider, computationDispatcherProvider, activeAccountProvider, contactManagerProvider, shouldShowCreateChannelUseCaseProvider);
  }

  /**
   * Direct pass-through to the view model constructor, with the same argument order. Every
   * parameter here has a distinct type, so accidentally swapping two arguments in the call below
   * fails to compile instead of silently mixing up values.
   */
  public static ContactsDlgChannelsViewModel newInstance(PttBus pttBus,
      SignInManager signInManager, Accounts accounts, Config config,
      LanguageManager languageManager, FavoritesManager favoritesManager, Time time,
      DefaultContactTracker defaultContactTracker, Diagnostics diagnostics, Logger logger,
      ContactNotificationManager contactListNotificationManager,
      CoroutineDispatcher computationDispatcher, GetActiveAccountUseCase activeAccountUseCase,
      ContactManager contactManager,
      ShouldShowCreateChannelUseCase shouldShowCreateChannelUseCase) {
    return new ContactsDlgChannelsViewModel(pttBus, signInManager, accounts, config, languageManager, favoritesManager, time, defaultContactTracker, diagnostics, logger, contactListNotificationManager, computationDispatcher, activeAccountUseCase, contactManager, shouldShowCreateChannelUseCase);
  }
}
