/*
 * Builds ContactsDlgRecentsViewModel objects for Dagger from twenty stored providers. The
 * constructor or create only keeps the providers; they are consulted in get(). That method
 * resolves nineteen of them at once and wraps the ContactManager provider in a Lazy through
 * DoubleCheck.lazy, then passes all twenty values to newInstance in constructor order. The view
 * model therefore gets a Lazy<ContactManager> instead of the manager, and the manager is not built
 * while the view model is being constructed. Each get() call creates a new view model with its own
 * Lazy.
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
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.localization.LanguageManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.ui.favorites.FavoritesManager;
import com.seldezo.util.Time;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Being a Factory, and thus a javax.inject.Provider, this object can be injected wherever a
 * Provider<ContactsDlgRecentsViewModel> is needed.
 */
public final class ContactsDlgRecentsViewModel_Factory implements Factory<ContactsDlgRecentsViewModel> {
  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Config> configProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<RecentsTimer> recentsTimerProvider;

  private final Provider<SignInManager> signInManagerProvider;

  /**
   * Supplies a PluginRegistry, which newInstance receives under the parameter name
   * plugInContactsList.
   */
  private final Provider<PluginRegistry> plugInContactsListProvider;

  /**
   * Supplies a ContactNotificationManager, passed on as contactListNotificationManager.
   */
  private final Provider<ContactNotificationManager> contactListNotificationManagerProvider;

  private final Provider<CoroutineDispatcher> computationDispatcherProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<Diagnostics> diagnosticsProvider;

  /**
   * Supplies the FavoritesManager that the view model receives as favoritesManager.
   */
  private final Provider<FavoritesManager> favoritesProvider;

  private final Provider<Time> timeProvider;

  /**
   * Unlike every other field, get() never calls this provider directly. It is handed to
   * DoubleCheck.lazy, so ContactManager is resolved only when the view model first asks its Lazy
   * for a value.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<EmptyStateUseCase> emptyStateUseCaseProvider;

  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider;

  /**
   * Yields the GetActiveAccountUseCase object, not an account.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  /**
   * Stores the twenty providers without invoking any of them. No null checks are made, so a null
   * provider only fails later, with a NullPointerException at get() or, for the ContactManager
   * provider, at the first Lazy.get().
   */
  public ContactsDlgRecentsViewModel_Factory(Provider<LanguageManager> languageManagerProvider,
      Provider<Accounts> accountsProvider, Provider<Permissions> permissionsProvider,
      Provider<Config> configProvider, Provider<PttBus> pttBusProvider,
      Provider<Logger> loggerProvider, Provider<Recents> recentsProvider,
      Provider<RecentsTimer> recentsTimerProvider, Provider<SignInManager> signInManagerProvider,
      Provider<PluginRegistry> plugInContactsListProvider,
      Provider<ContactNotificationManager> contactListNotificationManagerProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<FavoritesManager> favoritesProvider,
      Provider<Time> timeProvider, Provider<ContactManager> contactManagerProvider,
      Provider<EmptyStateUseCase> emptyStateUseCaseProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    this.languageManagerProvider = languageManagerProvider;
    this.accountsProvider = accountsProvider;
    this.permissionsProvider = permissionsProvider;
    this.configProvider = configProvider;
    this.pttBusProvider = pttBusProvider;
    this.loggerProvider = loggerProvider;
    this.recentsProvider = recentsProvider;
    this.recentsTimerProvider = recentsTimerProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.plugInContactsListProvider = plugInContactsListProvider;
    this.contactListNotificationManagerProvider = contactListNotificationManagerProvider;
    this.computationDispatcherProvider = computationDispatcherProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.favoritesProvider = favoritesProvider;
    this.timeProvider = timeProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.emptyStateUseCaseProvider = emptyStateUseCaseProvider;
    this.transcriptionStateUseCaseProvider = transcriptionStateUseCaseProvider;
    this.activeAccountProvider = activeAccountProvider;
  }

  @Override
  public ContactsDlgRecentsViewModel get() {
    // DoubleCheck.lazy defers contactManagerProvider.get() until the first Lazy.get() and returns
    // that same cached instance on later calls. It synchronizes so that concurrent first calls
    // still resolve the manager once. Because each get() makes a fresh Lazy, two view models from
    // this factory each trigger their own resolution; whether they end up sharing one
    // ContactManager depends on how that provider is bound. All other arguments are resolved here,
    // left to right, and if one of them throws, no view model is created.
    return newInstance(languageManagerProvider.get(), accountsProvider.get(), permissionsProvider.get(), configProvider.get(), pttBusProvider.get(), loggerProvider.get(), recentsProvider.get(), recentsTimerProvider.get(), signInManagerProvider.get(), plugInContactsListProvider.get(), contactListNotificationManagerProvider.get(), computationDispatcherProvider.get(), defaultContactTrackerProvider.get(), diagnosticsProvider.get(), favoritesProvider.get(), timeProvider.get(), DoubleCheck.lazy(contactManagerProvider), emptyStateUseCaseProvider.get(), transcriptionStateUseCaseProvider.get(), activeAccountProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns a new factory per call and adds no caching.
   */
  public static ContactsDlgRecentsViewModel_Factory create(
      Provider<LanguageManager> languageManagerProvider, Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<Config> configProvider,
      Provider<PttBus> pttBusProvider, Provider<Logger> loggerProvider,
      Provider<Recents> recentsProvider, Provider<RecentsTimer> recentsTimerProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<PluginRegistry> plugInContactsListProvider,
      Provider<ContactNotificationManager> contactListNotificationManagerProvider,
      Provider<CoroutineDispatcher> computationDispatcherProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Diagnostics> diagnosticsProvider, Provider<FavoritesManager> favoritesProvider,
      Provider<Time> timeProvider, Provider<ContactManager> contactManagerProvider,
      Provider<EmptyStateUseCase> emptyStateUseCaseProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateUseCaseProvider,
      Provider<GetActiveAccountUseCase> activeAccountProvider) {
    return new ContactsDlgRecentsViewModel_Factory(languageManagerProvider, accountsProvider, permissionsProvider, configProvider, pttBusProvider, loggerProvider, recentsProvider, recentsTimerProvider, signInManagerProvider, plugInContactsListProvider, contactListNotificationManagerProvider, computationDispatcherProvider, defaultContactTrackerProvider, diagnosticsProvider, favoritesProvider, timeProvider, contactManagerProvider, emptyStateUseCaseProvider, transcriptionStateUseCaseProvider, activeAccountProvider);
  }

  /**
   * The seventeenth parameter is a dagger.Lazy, so direct callers such as tests must wrap a ready
   * ContactManager themselves. Because Lazy has a single method, a lambda returning the instance
   * is enough. The argument order is the one get() uses and the one the view model constructor
   * declares.
   */
  public static ContactsDlgRecentsViewModel newInstance(LanguageManager languageManager,
      Accounts accounts, Permissions permissions, Config config, PttBus pttBus, Logger logger,
      Recents recents, RecentsTimer recentsTimer, SignInManager signInManager,
      PluginRegistry plugInContactsList,
      ContactNotificationManager contactListNotificationManager,
      CoroutineDispatcher computationDispatcher, DefaultContactTracker defaultContactTracker,
      Diagnostics diagnostics, FavoritesManager favoritesManager, Time time,
      Lazy<ContactManager> contactManagerLazy, EmptyStateUseCase emptyStateUseCase,
      HistoryListItemTranscriptionStateUseCase transcriptionStateUseCase,
      GetActiveAccountUseCase activeAccountUseCase) {
    return new ContactsDlgRecentsViewModel(languageManager, accounts, permissions, config, pttBus, logger, recents, recentsTimer, signInManager, plugInContactsList, contactListNotificationManager, computationDispatcher, defaultContactTracker, diagnostics, favoritesManager, time, contactManagerLazy, emptyStateUseCase, transcriptionStateUseCase, activeAccountUseCase);
  }
}
