/*
 * Builds HistoryViewModelMain instances for Dagger from a set of javax.inject providers. It
 * follows the same path as HistoryViewModelDispatch_Factory: the constructor or create stores the
 * providers, get resolves or wraps them, and newInstance calls the view model constructor. It
 * differs in its history loader slot, which takes a HistoryLoader, and it has no
 * ProfileImageHelper, Dispatch or DispatchApiConnection dependencies. Each get call yields a new
 * view model, whose dependencies are either resolved at once, passed as raw providers, or wrapped
 * so they resolve on first use.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.history.HistoryLoader;
import com.seldezo.config.Config;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Permissions;
import com.seldezo.core.SignInManager;
import com.seldezo.core.ToggleTranslationsUseCase;
import com.seldezo.core.UiManager;
import com.seldezo.history.HistoryList;
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase;
import com.seldezo.history.HistoryPlayer;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.pttbus.PttBus;
import com.seldezo.recents.Recents;
import com.seldezo.ui.accessibility.AccessibilityManager;
import com.seldezo.ui.history.HistoryRowSource;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Implements Dagger's Factory, which is itself a Provider, so it can be injected wherever a
 * HistoryViewModelMain provider is expected. It never reuses an earlier result.
 */
public final class HistoryViewModelMain_Factory implements Factory<HistoryViewModelMain> {
  /**
   * Resolved with get inside get(), so the view model receives an Accounts value rather than a
   * provider.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Config> configProvider;

  /**
   * Handed to the view model as the Provider itself; the factory never calls get on it.
   */
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  /**
   * Also forwarded as a raw Provider, so constructing the view model does not create or look up a
   * MessageManager.
   */
  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Wrapped per view model with DoubleCheck.lazy: the first Lazy.get inside the view model asks
   * this provider once, and later calls reuse that value.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider;

  /**
   * Yields an AnalyticsController and is forwarded unresolved as analyticsProvider.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<PhoneCallStateMonitor> callStateMonitorProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  /**
   * Resolved eagerly; the CoroutineDispatcher is passed as a plain value.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Yields a HistoryList; it is forwarded as a raw Provider, together with the HistoryRowSource
   * provider that follows it.
   */
  private final Provider<HistoryList> historyProvider;

  private final Provider<HistoryRowSource> listCellResolverProvider;

  /**
   * Yields a HistoryLoader and is resolved eagerly. HistoryViewModelDispatch_Factory uses a
   * SelectedItemHistoryList in this position.
   */
  private final Provider<HistoryLoader> historyLoaderProvider;

  /**
   * Forwarded unresolved, so the view model can obtain a HistoryPlayer on demand.
   */
  private final Provider<HistoryPlayer> historyPlayerProvider;

  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider;

  private final Provider<ToggleTranslationsUseCase> toggleTranslationsProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Yields a ContactActionsProvider, which get() wraps lazily before passing it on.
   */
  private final Provider<ContactActionsProvider> detailsDlgMenuActionsHelperProvider;

  private final Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  /**
   * Stores each provider without calling it and without null checks, so building the factory has
   * no side effects on the dependency graph.
   */
  public HistoryViewModelMain_Factory(Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<Config> configProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Recents> recentsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<HistoryList> historyProvider,
      Provider<HistoryRowSource> listCellResolverProvider,
      Provider<HistoryLoader> historyLoaderProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider,
      Provider<ToggleTranslationsUseCase> toggleTranslationsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactActionsProvider> detailsDlgMenuActionsHelperProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider) {
    this.accountsProvider = accountsProvider;
    this.permissionsProvider = permissionsProvider;
    this.configProvider = configProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.recentsProvider = recentsProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.transcriptionsAnalyticsProvider = transcriptionsAnalyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.displayNamesProvider = displayNamesProvider;
    this.callStateMonitorProvider = callStateMonitorProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.historyProvider = historyProvider;
    this.listCellResolverProvider = listCellResolverProvider;
    this.historyLoaderProvider = historyLoaderProvider;
    this.historyPlayerProvider = historyPlayerProvider;
    this.transcriptionStateProvider = transcriptionStateProvider;
    this.toggleTranslationsProvider = toggleTranslationsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.detailsDlgMenuActionsHelperProvider = detailsDlgMenuActionsHelperProvider;
    this.canContactSpeakUseCaseProvider = canContactSpeakUseCaseProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
  }

  /**
   * Produces a fresh HistoryViewModelMain on every call, with new Lazy wrappers, so lazily cached
   * dependencies are never shared between two view models built here.
   */
  @Override
  public HistoryViewModelMain get() {
    // Arguments are evaluated left to right, so eager get calls happen in this order and the first
    // one that throws aborts construction. Example: if historyLoaderProvider.get throws, twelve
    // eager values (accounts through ioDispatcher) have already been obtained.
    // canContactSpeakUseCase and imageButtonVisibilityUseCase are not requested, and no view model
    // is built.
    return newInstance(accountsProvider.get(), permissionsProvider.get(), configProvider.get(), audioManagerProvider, recentsProvider.get(), languageManagerProvider.get(), contactSelectorProvider.get(), messageManagerProvider, DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(uiManagerProvider), pttBusProvider.get(), signInManagerProvider.get(), appClosedAnalyticsProvider.get(), DoubleCheck.lazy(transcriptionsAnalyticsProvider), analyticsProvider, displayNamesProvider.get(), DoubleCheck.lazy(callStateMonitorProvider), accessibilityManagerProvider.get(), ioDispatcherProvider.get(), historyProvider, listCellResolverProvider, historyLoaderProvider.get(), historyPlayerProvider, DoubleCheck.lazy(transcriptionStateProvider), DoubleCheck.lazy(toggleTranslationsProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(detailsDlgMenuActionsHelperProvider), canContactSpeakUseCaseProvider.get(), imageButtonVisibilityUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor. It passes the providers on in the same order and
   * resolves none of them.
   */
  public static HistoryViewModelMain_Factory create(Provider<Accounts> accountsProvider,
      Provider<Permissions> permissionsProvider, Provider<Config> configProvider,
      Provider<AudioManager> audioManagerProvider, Provider<Recents> recentsProvider,
      Provider<LanguageManager> languageManagerProvider,
      Provider<ContactSelector> contactSelectorProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<ContactManager> contactManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<PttBus> pttBusProvider, Provider<SignInManager> signInManagerProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider,
      Provider<AnalyticsController> analyticsProvider, Provider<DisplayNames> displayNamesProvider,
      Provider<PhoneCallStateMonitor> callStateMonitorProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<HistoryList> historyProvider,
      Provider<HistoryRowSource> listCellResolverProvider,
      Provider<HistoryLoader> historyLoaderProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider,
      Provider<ToggleTranslationsUseCase> toggleTranslationsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactActionsProvider> detailsDlgMenuActionsHelperProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider) {
    return new HistoryViewModelMain_Factory(accountsProvider, permissionsProvider, configProvider, audioManagerProvider, recentsProvider, languageManagerProvider, contactSelectorProvider, messageManagerProvider, contactManagerProvider, uiManagerProvider, pttBusProvider, signInManagerProvider, appClosedAnalyticsProvider, transcriptionsAnalyticsProvider, analyticsProvider, displayNamesProvider, callStateMonitorProvider, accessibilityManagerProvider, ioDispatcherProvider, historyProvider, listCellResolverProvider, historyLoaderProvider, historyPlayerProvider, transcriptionStateProvider, toggleTranslationsProvider, messageEnvironmentProvider, detailsDlgMenuActionsHelperProvider, canContactSpeakUseCaseProvider, imageButtonVisibilityUseCaseProvider);
  }

  /**
   * Constructs the view model from caller-supplied values without touching the stored providers.
   * This lets callers supply their own Provider and Lazy objects, and the method adds no wrapping
   * or checks.
   */
  public static HistoryViewModelMain newInstance(Accounts accounts,
      Permissions permissions, Config config, Provider<AudioManager> audioManager, Recents recents,
      LanguageManager languageManager, ContactSelector contactSelector,
      Provider<MessageManager> messageManagerProvider, Lazy<ContactManager> contactManagerLazy,
      Lazy<UiManager> uiManagerLazy, PttBus pttBus, SignInManager signInManager,
      AppClosedAnalytics appClosedAnalytics,
      Lazy<TranscriptionsAnalytics> transcriptionsAnalyticsLazy,
      Provider<AnalyticsController> analyticsProvider, DisplayNames displayNames,
      Lazy<PhoneCallStateMonitor> callStateMonitorLazy,
      AccessibilityManager accessibilityManager, CoroutineDispatcher ioDispatcher,
      Provider<HistoryList> history, Provider<HistoryRowSource> listCellResolver,
      HistoryLoader historyLoader, Provider<HistoryPlayer> historyPlayerProvider,
      Lazy<HistoryListItemTranscriptionStateUseCase> transcriptionStateLazy,
      Lazy<ToggleTranslationsUseCase> toggleTranslationsLazy,
      Lazy<MessageEnvironment> messageEnvironmentLazy,
      Lazy<ContactActionsProvider> detailsDlgMenuActionsHelperLazy,
      CanCurrentUserSpeakInChannelUseCase canContactSpeakUseCase,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase) {
    // Argument order here must match HistoryViewModelMain's constructor. It mirrors this method's
    // parameter list exactly.
    return new HistoryViewModelMain(accounts, permissions, config, audioManager, recents, languageManager, contactSelector, messageManagerProvider, contactManagerLazy, uiManagerLazy, pttBus, signInManager, appClosedAnalytics, transcriptionsAnalyticsLazy, analyticsProvider, displayNames, callStateMonitorLazy, accessibilityManager, ioDispatcher, history, listCellResolver, historyLoader, historyPlayerProvider, transcriptionStateLazy, toggleTranslationsLazy, messageEnvironmentLazy, detailsDlgMenuActionsHelperLazy, canContactSpeakUseCase, imageButtonVisibilityUseCase);
  }
}
