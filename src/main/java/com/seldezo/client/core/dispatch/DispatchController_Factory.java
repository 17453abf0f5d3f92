/*
 * Builds DispatchController objects for Dagger from one Provider per constructor dependency. The
 * constructor and create() only store the 22 providers, and nothing is resolved until get() runs.
 * get() passes each dependency to newInstance() in one of three forms: thirteen are resolved at
 * once with Provider.get(), five are wrapped with DoubleCheck.lazy so each is fetched at most once
 * per controller, on first use, and four are handed over as raw Provider objects the controller
 * can call whenever it needs a value. newInstance() forwards the prepared arguments in order to
 * the DispatchController constructor.
 */
package com.seldezo.client.core.dispatch;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.contacts.ContactListProvider2;
import com.seldezo.contacts.ContactManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.Logger;
import com.seldezo.core.PowerManager;
import com.seldezo.core.UiManager;
import com.seldezo.dispatch.DispatchChannelChangedSource;
import com.seldezo.dispatch.analytics.tracker.DispatchAnalyticsTrackerFactory;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.Message;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageJsonParser;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.plugins.dispatch.DispatchHistory;
import com.seldezo.pttbus.PttBus;
import com.seldezo.ui.BackgroundHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DispatchController_Factory implements Factory<DispatchController> {
  /**
   * Resolved on every get(), like twelve other fields here, so each new controller starts with a
   * concrete GetActiveAccountUseCase rather than a handle to one.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactListProvider2> getContactsProvider;

  private final Provider<MessageJsonParser<Message>> messageParserProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DispatchHistory> historyProvider;

  /**
   * get() never calls this provider itself; it wraps it in a DoubleCheck lazy, so the Alerter is
   * fetched on the controller's first Lazy.get() and that same instance is reused by that
   * controller afterwards.
   */
  private final Provider<Alerter> alerterProvider;

  /**
   * Passed through unchanged, so the controller holds the Provider and each of its get() calls
   * goes back to this binding; whether that yields the same MessageManager each time depends on
   * how the binding is scoped, not on this factory.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<DispatchChannelChangedSource> dispatchChannelChangedProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DispatchApiConnection> apiProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<DispatchAnalyticsTrackerFactory> analyticsFactoryProvider;

  /**
   * Also wrapped with DoubleCheck.lazy in get(), so no CodecFactory is obtained for a controller
   * that never asks for one.
   */
  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<HistoryDownloader> historyDownloaderProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  /**
   * Forwarded as a Provider, like messageManagerProvider, networkEnvironmentProvider and
   * messageImageLoaderProvider; the factory never calls get() on any of these four.
   */
  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Only stores references and invokes no provider, so creating the factory resolves no
   * dependency. A null passed for an eagerly resolved provider is not rejected here; it shows up
   * as a NullPointerException only when get() dereferences it.
   */
  public DispatchController_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<MessageJsonParser<Message>> messageParserProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<DispatchHistory> historyProvider,
      Provider<Alerter> alerterProvider, Provider<MessageManager> messageManagerProvider,
      Provider<DispatchChannelChangedSource> dispatchChannelChangedProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<DispatchAnalyticsTrackerFactory> analyticsFactoryProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<HistoryDownloader> historyDownloaderProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<AudioManager> audioManagerProvider) {
    this.activeAccountProvider = activeAccountProvider;
    this.getContactsProvider = getContactsProvider;
    this.messageParserProvider = messageParserProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.historyProvider = historyProvider;
    this.alerterProvider = alerterProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.dispatchChannelChangedProvider = dispatchChannelChangedProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.apiProvider = apiProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.analyticsFactoryProvider = analyticsFactoryProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.messageImageLoaderProvider = messageImageLoaderProvider;
    this.historyDownloaderProvider = historyDownloaderProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.pttBusProvider = pttBusProvider;
    this.backgroundHelperProvider = backgroundHelperProvider;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public DispatchController get() {
    // Each call creates a new DispatchController and new DoubleCheck wrappers, so the at-most-once
    // caching of the five lazy dependencies holds per controller, not across controllers. Java
    // evaluates the arguments left to right, so for example powerManagerProvider.get() runs before
    // loggerProvider.get(). An exception from any eager get() ends the call before the controller
    // is constructed.
    return newInstance(activeAccountProvider.get(), getContactsProvider.get(),
        messageParserProvider.get(), powerManagerProvider.get(), loggerProvider.get(),
        languageManagerProvider.get(), historyProvider.get(), DoubleCheck.lazy(alerterProvider), messageManagerProvider,
        dispatchChannelChangedProvider.get(), uiManagerProvider.get(), apiProvider.get(),
        networkEnvironmentProvider, analyticsFactoryProvider.get(), DoubleCheck.lazy(codecFactoryProvider),
        messageImageLoaderProvider, DoubleCheck.lazy(historyDownloaderProvider), DoubleCheck.lazy(messageEnvironmentProvider),
        DoubleCheck.lazy(contactManagerProvider), pttBusProvider.get(), backgroundHelperProvider.get(),
        audioManagerProvider);
  }

  /**
   * Static equivalent of the constructor. The providers are passed on by position, so the
   * parameter order here must stay the same as the constructor's.
   */
  public static DispatchController_Factory create(
      Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<MessageJsonParser<Message>> messageParserProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<DispatchHistory> historyProvider,
      Provider<Alerter> alerterProvider, Provider<MessageManager> messageManagerProvider,
      Provider<DispatchChannelChangedSource> dispatchChannelChangedProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<DispatchAnalyticsTrackerFactory> analyticsFactoryProvider,
      Provider<CodecFactory> codecFactoryProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<HistoryDownloader> historyDownloaderProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new DispatchController_Factory(activeAccountProvider, getContactsProvider, messageParserProvider, powerManagerProvider, loggerProvider, languageManagerProvider, historyProvider, alerterProvider, messageManagerProvider, dispatchChannelChangedProvider, uiManagerProvider, apiProvider, networkEnvironmentProvider, analyticsFactoryProvider, codecFactoryProvider, messageImageLoaderProvider, historyDownloaderProvider, messageEnvironmentProvider, contactManagerProvider, pttBusProvider, backgroundHelperProvider, audioManagerProvider);
  }

  /**
   * Builds a controller from arguments that are already prepared, with no provider lookups of its
   * own. Callers can supply their own instances, Lazy wrappers or Providers; none of the Lazy or
   * Provider parameters is called here.
   */
  public static DispatchController newInstance(GetActiveAccountUseCase activeAccount,
      ContactListProvider2 getContacts, MessageJsonParser<Message> messageParser,
      PowerManager powerManager, Logger logger, LanguageManager languageManager,
      DispatchHistory history, Lazy<Alerter> alerter, Provider<MessageManager> messageManager,
      DispatchChannelChangedSource dispatchChannelChanged, UiManager uiManager,
      DispatchApiConnection api, Provider<NetworkCoreEnvironment> networkEnvironment,
      DispatchAnalyticsTrackerFactory analyticsFactory, Lazy<CodecFactory> codecFactory,
      Provider<MessageImageLoader> messageImageLoader, Lazy<HistoryDownloader> historyDownloader,
      Lazy<MessageEnvironment> messageEnvironment, Lazy<ContactManager> contactManager,
      PttBus pttBus, BackgroundHelper backgroundHelper, Provider<AudioManager> audioManager) {
    // Arguments are forwarded in the order received. Each has a distinct static type, which helps
    // catch an accidental swap when this list is edited.
    return new DispatchController(activeAccount, getContacts, messageParser, powerManager, logger, languageManager, history, alerter, messageManager, dispatchChannelChanged, uiManager, api, networkEnvironment, analyticsFactory, codecFactory, messageImageLoader, historyDownloader, messageEnvironment, contactManager, pttBus, backgroundHelper, audioManager);
  }
}
