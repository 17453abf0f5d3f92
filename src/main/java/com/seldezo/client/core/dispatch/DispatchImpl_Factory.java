/*
 * Produces DispatchController objects for Dagger from the same 22 providers as
 * DispatchController_Factory, handling each one in the same way. The constructor and create() only
 * store the providers, and all resolution happens in get(). There, thirteen providers are called
 * immediately, five become DoubleCheck lazies that fetch on first use and then cache for that
 * controller, and four pass through as Provider objects. newInstance() turns the prepared
 * arguments into a controller by calling the DispatchController constructor directly.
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

public final class DispatchImpl_Factory implements Factory<DispatchController> {
  /**
   * Called on every get(), so a failure while resolving the active-account use case surfaces
   * before any controller exists.
   */
  private final Provider<GetActiveAccountUseCase> activeAccountProvider;

  private final Provider<ContactListProvider2> getContactsProvider;

  private final Provider<MessageJsonParser<Message>> messageParserProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  private final Provider<DispatchHistory> historyProvider;

  /**
   * Wrapped with DoubleCheck.lazy in get(). The Alerter is obtained only when the controller first
   * calls Lazy.get(), and later calls on that wrapper return the same object.
   */
  private final Provider<Alerter> alerterProvider;

  /**
   * Passed through as a Provider, so the controller can ask for a MessageManager at any time after
   * construction rather than receiving one up front.
   */
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<DispatchChannelChangedSource> dispatchChannelChangedProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<DispatchApiConnection> apiProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<DispatchAnalyticsTrackerFactory> analyticsFactoryProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<HistoryDownloader> historyDownloaderProvider;

  /**
   * Lazily used, like alerterProvider, codecFactoryProvider, historyDownloaderProvider and
   * contactManagerProvider. Those five are the ones get() wraps with DoubleCheck.lazy.
   */
  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<PttBus> pttBusProvider;

  private final Provider<BackgroundHelper> backgroundHelperProvider;

  private final Provider<AudioManager> audioManagerProvider;

  /**
   * Stores the providers without calling any of them, so constructing the factory has no effect on
   * the dependency graph. A null provider is not checked here; for the eagerly used ones, it fails
   * only when get() calls it.
   */
  public DispatchImpl_Factory(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<MessageJsonParser<Message>> messageParserProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<DispatchHistory> historyProvider,
      Provider<Alerter> alerterProvider, Provider<MessageManager> messageManagerProvider,
      Provider<DispatchChannelChangedSource> dispatchChannelChangedProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<DispatchAnalyticsTrackerFactory> analyticsFactoryProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<MessageImageLoader> messageImageLoaderProvider,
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
    // Builds a fresh controller on each call, with fresh DoubleCheck wrappers, so lazily fetched
    // dependencies are cached per controller only. Eager get() calls run left to right, starting
    // with activeAccountProvider. The first one that throws stops the whole call.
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
   * Static equivalent of the constructor. The arguments are forwarded by position, so their order
   * must match the constructor's parameter list.
   */
  public static DispatchImpl_Factory create(Provider<GetActiveAccountUseCase> activeAccountProvider,
      Provider<ContactListProvider2> getContactsProvider,
      Provider<MessageJsonParser<Message>> messageParserProvider,
      Provider<PowerManager> powerManagerProvider, Provider<Logger> loggerProvider,
      Provider<LanguageManager> languageManagerProvider, Provider<DispatchHistory> historyProvider,
      Provider<Alerter> alerterProvider, Provider<MessageManager> messageManagerProvider,
      Provider<DispatchChannelChangedSource> dispatchChannelChangedProvider,
      Provider<UiManager> uiManagerProvider, Provider<DispatchApiConnection> apiProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<DispatchAnalyticsTrackerFactory> analyticsFactoryProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<HistoryDownloader> historyDownloaderProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider,
      Provider<ContactManager> contactManagerProvider, Provider<PttBus> pttBusProvider,
      Provider<BackgroundHelper> backgroundHelperProvider,
      Provider<AudioManager> audioManagerProvider) {
    return new DispatchImpl_Factory(activeAccountProvider, getContactsProvider, messageParserProvider, powerManagerProvider, loggerProvider, languageManagerProvider, historyProvider, alerterProvider, messageManagerProvider, dispatchChannelChangedProvider, uiManagerProvider, apiProvider, networkEnvironmentProvider, analyticsFactoryProvider, codecFactoryProvider, messageImageLoaderProvider, historyDownloaderProvider, messageEnvironmentProvider, contactManagerProvider, pttBusProvider, backgroundHelperProvider, audioManagerProvider);
  }

  /**
   * Accepts resolved values, Lazy wrappers and Providers exactly as get() prepares them, so
   * callers can build a controller without the stored providers. None of the Lazy or Provider
   * arguments is invoked here.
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
    // Forwards all 22 arguments in the order received. Their static types are all distinct, which
    // helps catch an accidental reordering when this call is changed.
    return new DispatchController(activeAccount, getContacts, messageParser, powerManager, logger, languageManager, history, alerter, messageManager, dispatchChannelChanged, uiManager, api, networkEnvironment, analyticsFactory, codecFactory, messageImageLoader, historyDownloader, messageEnvironment, contactManager, pttBus, backgroundHelper, audioManager);
  }
}
