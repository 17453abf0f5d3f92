/*
 * Builds HistoryViewModelDispatch instances for Dagger from a set of javax.inject providers. The
 * constructor and create only store those providers. Each call to get resolves them and hands the
 * results to newInstance, which calls the view model constructor in the same positional order.
 * Dependencies reach the view model in three forms: resolved at once with get, passed on as raw
 * Provider objects, or wrapped with DoubleCheck.lazy so they are resolved on first use and then
 * cached. The factory's only state is its final provider fields, so one factory can serve any
 * number of get calls.
 */
package com.seldezo.ui;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.TranscriptionsAnalytics;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.dispatch.SelectedItemHistoryList;
import com.seldezo.config.Config;
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.profiles.ProfileImageHelper;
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
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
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
 * Implements Dagger's Factory, which is itself a Provider, so injection code can ask it for
 * HistoryViewModelDispatch like any other binding. Nothing here keeps the built view model, so
 * each get call returns a new one.
 */
public final class HistoryViewModelDispatch_Factory implements Factory<HistoryViewModelDispatch> {
  /**
   * Resolved with get inside get(), so every view model built by this factory receives the
   * Accounts value current at that moment, not one captured when the factory was created.
   */
  private final Provider<Accounts> accountsProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<Config> configProvider;

  /**
   * Never resolved by the factory: get() passes this Provider itself, so the view model decides
   * whether, when and how often to obtain an AudioManager.
   */
  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  /**
   * Passed through unresolved in the same way as audioManagerProvider, so no MessageManager is
   * requested while the view model is built.
   */
  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Wrapped with DoubleCheck.lazy in get(), so no ContactManager is requested until the view model
   * first calls Lazy.get, and later calls return that first result. A new wrapper is made on every
   * get() call, so this cache belongs to one view model and is not shared between view models.
   */
  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<TranscriptionsAnalytics> transcriptionsAnalyticsProvider;

  /**
   * Also passed as a raw Provider, so analytics objects can be fetched by the view model each time
   * it needs one instead of being fixed at construction.
   */
  private final Provider<AnalyticsController> analyticsProvider;

  private final Provider<DisplayNames> displayNamesProvider;

  private final Provider<PhoneCallStateMonitor> callStateMonitorProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  /**
   * Resolved once per view model; the view model receives the CoroutineDispatcher itself, not a
   * provider for it.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<HistoryList> historyProvider;

  /**
   * Yields a HistoryRowSource and, like historyProvider just above, reaches the view model as an
   * unresolved Provider.
   */
  private final Provider<HistoryRowSource> listCellResolverProvider;

  /**
   * Yields a SelectedItemHistoryList, which is resolved eagerly and passed in the historyLoader
   * slot. HistoryViewModelMain_Factory fills the same slot with a HistoryLoader.
   */
  private final Provider<SelectedItemHistoryList> historyLoaderProvider;

  /**
   * This field and the two after it, for ProfileImageHelper, Dispatch and DispatchApiConnection,
   * are the dependencies this factory has beyond the Main one. All three are resolved eagerly,
   * between historyLoader and historyPlayer in the argument list.
   */
  private final Provider<ProfileImageHelper> profileImageHelperProvider;

  private final Provider<Dispatch> dispatchProvider;

  private final Provider<DispatchApiConnection> dispatchApiProvider;

  private final Provider<HistoryPlayer> historyPlayerProvider;

  private final Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider;

  private final Provider<ToggleTranslationsUseCase> toggleTranslationsProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Yields a ContactActionsProvider, which get() wraps lazily and passes as
   * detailsDlgMenuActionsHelperLazy.
   */
  private final Provider<ContactActionsProvider> detailsDlgMenuActionsHelperProvider;

  /**
   * Yields a CanCurrentUserSpeakInChannelUseCase, which is resolved eagerly near the end of the
   * argument list.
   */
  private final Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider;

  private final Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider;

  /**
   * Only assigns the fields; no provider's get is called, so creating the factory builds no
   * dependency. None of the arguments is checked for null here.
   */
  public HistoryViewModelDispatch_Factory(Provider<Accounts> accountsProvider,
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
      Provider<SelectedItemHistoryList> historyLoaderProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Dispatch> dispatchProvider,
      Provider<DispatchApiConnection> dispatchApiProvider,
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
    this.profileImageHelperProvider = profileImageHelperProvider;
    this.dispatchProvider = dispatchProvider;
    this.dispatchApiProvider = dispatchApiProvider;
    this.historyPlayerProvider = historyPlayerProvider;
    this.transcriptionStateProvider = transcriptionStateProvider;
    this.toggleTranslationsProvider = toggleTranslationsProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.detailsDlgMenuActionsHelperProvider = detailsDlgMenuActionsHelperProvider;
    this.canContactSpeakUseCaseProvider = canContactSpeakUseCaseProvider;
    this.imageButtonVisibilityUseCaseProvider = imageButtonVisibilityUseCaseProvider;
  }

  /**
   * Resolves the eager dependencies and wraps the lazy ones on every call, then delegates to
   * newInstance. Because the factory holds no result, calling get twice gives two view models with
   * separate Lazy caches.
   */
  @Override
  public HistoryViewModelDispatch get() {
    // Java evaluates these arguments left to right, so the eager get calls run in this order, and
    // an exception from any of them propagates before the view model exists. Example: if
    // dispatchProvider.get throws, the fourteen eager values before it (accounts through
    // profileImageHelper) have already been obtained. dispatchApi, canContactSpeakUseCase and
    // imageButtonVisibilityUseCase are never asked. The raw providers and DoubleCheck wrappers in
    // between do not call get here.
    return newInstance(accountsProvider.get(), permissionsProvider.get(), configProvider.get(), audioManagerProvider, recentsProvider.get(), languageManagerProvider.get(), contactSelectorProvider.get(), messageManagerProvider, DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(uiManagerProvider), pttBusProvider.get(), signInManagerProvider.get(), appClosedAnalyticsProvider.get(), DoubleCheck.lazy(transcriptionsAnalyticsProvider), analyticsProvider, displayNamesProvider.get(), DoubleCheck.lazy(callStateMonitorProvider), accessibilityManagerProvider.get(), ioDispatcherProvider.get(), historyProvider, listCellResolverProvider, historyLoaderProvider.get(), profileImageHelperProvider.get(), dispatchProvider.get(), dispatchApiProvider.get(), historyPlayerProvider, DoubleCheck.lazy(transcriptionStateProvider), DoubleCheck.lazy(toggleTranslationsProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(detailsDlgMenuActionsHelperProvider), canContactSpeakUseCaseProvider.get(), imageButtonVisibilityUseCaseProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor. It forwards every provider unchanged
   * and in order, and it resolves nothing either.
   */
  public static HistoryViewModelDispatch_Factory create(Provider<Accounts> accountsProvider,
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
      Provider<SelectedItemHistoryList> historyLoaderProvider,
      Provider<ProfileImageHelper> profileImageHelperProvider, Provider<Dispatch> dispatchProvider,
      Provider<DispatchApiConnection> dispatchApiProvider,
      Provider<HistoryPlayer> historyPlayerProvider,
      Provider<HistoryListItemTranscriptionStateUseCase> transcriptionStateProvider,
      Provider<ToggleTranslationsUseCase> toggleTranslationsProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactActionsProvider> detailsDlgMenuActionsHelperProvider,
      Provider<CanCurrentUserSpeakInChannelUseCase> canContactSpeakUseCaseProvider,
      Provider<ImageButtonVisibilityUseCase> imageButtonVisibilityUseCaseProvider) {
    return new HistoryViewModelDispatch_Factory(accountsProvider, permissionsProvider, configProvider, audioManagerProvider, recentsProvider, languageManagerProvider, contactSelectorProvider, messageManagerProvider, contactManagerProvider, uiManagerProvider, pttBusProvider, signInManagerProvider, appClosedAnalyticsProvider, transcriptionsAnalyticsProvider, analyticsProvider, displayNamesProvider, callStateMonitorProvider, accessibilityManagerProvider, ioDispatcherProvider, historyProvider, listCellResolverProvider, historyLoaderProvider, profileImageHelperProvider, dispatchProvider, dispatchApiProvider, historyPlayerProvider, transcriptionStateProvider, toggleTranslationsProvider, messageEnvironmentProvider, detailsDlgMenuActionsHelperProvider, canContactSpeakUseCaseProvider, imageButtonVisibilityUseCaseProvider);
  }

  /**
   * Builds the view model from values the caller has already prepared, so it bypasses the stored
   * providers entirely. get() uses it, and it can also be called directly with hand-made Provider
   * or Lazy objects. It adds no wrapping, caching or checks of its own.
   */
  public static HistoryViewModelDispatch newInstance(Accounts accounts,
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
      SelectedItemHistoryList historyLoader, ProfileImageHelper profileImageHelper,
      Dispatch dispatch, DispatchApiConnection dispatchApi,
      Provider<HistoryPlayer> historyPlayerProvider,
      Lazy<HistoryListItemTranscriptionStateUseCase> transcriptionStateLazy,
      Lazy<ToggleTranslationsUseCase> toggleTranslationsLazy,
      Lazy<MessageEnvironment> messageEnvironmentLazy,
      Lazy<ContactActionsProvider> detailsDlgMenuActionsHelperLazy,
      CanCurrentUserSpeakInChannelUseCase canContactSpeakUseCase,
      ImageButtonVisibilityUseCase imageButtonVisibilityUseCase) {
    // Arguments follow the view model constructor's parameter order, which matches this method's
    // parameters one for one.
    return new HistoryViewModelDispatch(accounts, permissions, config, audioManager, recents, languageManager, contactSelector, messageManagerProvider, contactManagerLazy, uiManagerLazy, pttBus, signInManager, appClosedAnalytics, transcriptionsAnalyticsLazy, analyticsProvider, displayNames, callStateMonitorLazy, accessibilityManager, ioDispatcher, history, listCellResolver, historyLoader, profileImageHelper, dispatch, dispatchApi, historyPlayerProvider, transcriptionStateLazy, toggleTranslationsLazy, messageEnvironmentLazy, detailsDlgMenuActionsHelperLazy, canContactSpeakUseCase, imageButtonVisibilityUseCase);
  }
}
