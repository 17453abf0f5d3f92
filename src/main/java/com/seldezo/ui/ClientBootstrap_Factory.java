/*
 * Builds ClientBootstrap objects for Dagger by holding one javax.inject Provider per constructor
 * dependency and turning each into the argument form ClientBootstrap expects. The constructor and
 * create only store the 48 providers, and nothing is resolved until get. get calls seven providers
 * at once, wraps most of the rest in DoubleCheck.lazy so each is resolved at most once and only
 * when first used, and passes five providers through untouched. It then delegates to newInstance,
 * which forwards every argument in the same order to the ClientBootstrap constructor. The factory
 * keeps no built instance, so each get call yields a fresh ClientBootstrap.
 */
package com.seldezo.ui;

import android.content.Context;

import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.audio.CodecFactory;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.ContactSelector;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Logger;
import com.seldezo.core.OnlineStateTracker;
import com.seldezo.core.Permissions;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.crypto.Crypto;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.recents.Recents;
import com.seldezo.util.Time;
import com.seldezo.flags.ExternalConfigSetup;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.Optional;

import javax.inject.Provider;

import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.ui.favorites.FavoritesManager;

/**
 * Implements Dagger's Factory, so get is the single entry point through which a component obtains
 * a ClientBootstrap; final fields fix each factory's set of providers once it is constructed.
 */
public final class ClientBootstrap_Factory implements Factory<ClientBootstrap> {
  /**
   * Resolved eagerly in get, so a Context must be obtainable at the moment a bootstrap is built.
   */
  private final Provider<Context> contextProvider;

  /**
   * The logger and the language manager below are also resolved eagerly, so both exist before
   * ClientBootstrap can ask any of its Lazy dependencies for a value.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<LanguageManager> languageManagerProvider;

  /**
   * Supplies NotificationQueue values; get wraps it in a Lazy, so the queue is not requested until
   * ClientBootstrap first asks for it.
   */
  private final Provider<NotificationQueue> contactInvitationNotificationManagerProvider;

  private final Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

  /**
   * Holds a Provider of ProfileManager that is passed to ClientBootstrap unwrapped, so each lookup
   * there goes back to this provider rather than to a memoized Lazy.
   */
  private final Provider<ProfileManager> temporaryProfileCacheProvider;

  /**
   * Also forwarded as a raw Provider; whether repeated get calls return one object depends on how
   * the binding is scoped, not on this factory.
   */
  private final Provider<PersistingProfileCache> persistingProfileCacheProvider;

  /**
   * One of the five providers passed through without wrapping; ClientBootstrap receives the
   * Provider itself and decides when, and how often, to call it.
   */
  private final Provider<CommandRunner> commandRunnerProvider;

  private final Provider<PluginRegistry> pluginRegistryProvider;

  private final Provider<OnlineStateTracker> onlineStateProvider;

  private final Provider<Alerter> alerterProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<UiManager> uiManagerProvider;

  private final Provider<ContactManager> contactManagerProvider;

  private final Provider<SessionEnvironment> sessionEnvironmentProvider;

  private final Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

  private final Provider<MessageEnvironment> messageEnvironmentProvider;

  /**
   * Like most dependencies, wrapped by DoubleCheck.lazy in get; ClientBootstrap receives a
   * Lazy<PttBus> that resolves on its first get and returns that same instance afterwards.
   */
  private final Provider<PttBus> pttBusProvider;

  private final Provider<DefaultContactTracker> defaultContactTrackerProvider;

  private final Provider<Accounts> accountsProvider;

  private final Provider<Emergency> emergencyProvider;

  /**
   * The Optional itself is resolved eagerly in get; an empty Optional is forwarded unchanged,
   * because the factory never checks whether a value is present.
   */
  private final Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider;

  private final Provider<MessageNotificationManager> messageNotificationManagerProvider;

  private final Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;

  /**
   * Passed as a raw Provider, not a Lazy, so ClientBootstrap can request a MessageImageLoader more
   * than once without a memoizing wrapper being added here.
   */
  private final Provider<MessageImageLoader> messageImageLoaderProvider;

  private final Provider<HistoryDownloader> historyDownloaderProvider;

  private final Provider<UpsellTagManager> upsellTagManagerProvider;

  private final Provider<Permissions> permissionsProvider;

  private final Provider<AppClosedAnalytics> appClosedAnalyticsProvider;

  private final Provider<BluetoothLeClientInterface> bluetoothLeClientProvider;

  /**
   * One of the eager dependencies: get calls this provider before constructing ClientBootstrap, so
   * an exception from it stops construction.
   */
  private final Provider<Crypto> cryptoProvider;

  private final Provider<SignInManager> signInManagerProvider;

  private final Provider<AnalyticsController> analyticsControllerProvider;

  private final Provider<FirebaseConfig> firebaseConfigProvider;

  private final Provider<PowerManager> powerManagerProvider;

  private final Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

  private final Provider<CodecFactory> codecFactoryProvider;

  private final Provider<Recents> recentsProvider;

  private final Provider<CallAlertFilter> callAlertFilterProvider;

  private final Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;

  /**
   * Holds a Provider<HttpClient> that reaches ClientBootstrap unwrapped, so every request there
   * consults the binding again instead of a cached value.
   */
  private final Provider<HttpClient> httpClientFactoryProvider;

  /**
   * Resolved once per get call and handed over as a plain Time value rather than a Provider or
   * Lazy.
   */
  private final Provider<Time> timeProvider;

  private final Provider<ContactSelector> contactSelectorProvider;

  private final Provider<PttButtons> pttButtonsProvider;

  private final Provider<PushNotifications> pushNotificationsProvider;

  private final Provider<ContactListProvider> contactListProvider;

  /**
   * The field and the newInstance parameter use different names, favoritesProvider and favorites,
   * but both carry FavoritesManager; get wraps it in a Lazy.
   */
  private final Provider<FavoritesManager> favoritesProvider;

  /**
   * The last constructor argument and the last eager get; create, the constructor and newInstance
   * all depend on this same parameter order.
   */
  private final Provider<PttErrorAnalytics> pttErrorAnalyticsProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is created, and none has to
   * be available, until get runs.
   */
  public ClientBootstrap_Factory(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<ProfileManager> temporaryProfileCacheProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<OnlineStateTracker> onlineStateProvider, Provider<Alerter> alerterProvider,
      Provider<MessageManager> messageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<PttBus> pttBusProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Accounts> accountsProvider, Provider<Emergency> emergencyProvider,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<HistoryDownloader> historyDownloaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider, Provider<Permissions> permissionsProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientProvider, Provider<Crypto> cryptoProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<PowerManager> powerManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<Recents> recentsProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<Time> timeProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<PushNotifications> pushNotificationsProvider,
      Provider<ContactListProvider> contactListProvider, Provider<FavoritesManager> favoritesProvider,
      Provider<PttErrorAnalytics> pttErrorAnalyticsProvider) {
    // Each of the 48 assignments stores the provider as given with no null check here, so a null
    // provider only surfaces once get uses it.
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.contactInvitationNotificationManagerProvider = contactInvitationNotificationManagerProvider;
    this.phoneCallStateMonitorProvider = phoneCallStateMonitorProvider;
    this.temporaryProfileCacheProvider = temporaryProfileCacheProvider;
    this.persistingProfileCacheProvider = persistingProfileCacheProvider;
    this.commandRunnerProvider = commandRunnerProvider;
    this.pluginRegistryProvider = pluginRegistryProvider;
    this.onlineStateProvider = onlineStateProvider;
    this.alerterProvider = alerterProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.uiManagerProvider = uiManagerProvider;
    this.contactManagerProvider = contactManagerProvider;
    this.sessionEnvironmentProvider = sessionEnvironmentProvider;
    this.networkEnvironmentProvider = networkEnvironmentProvider;
    this.messageEnvironmentProvider = messageEnvironmentProvider;
    this.pttBusProvider = pttBusProvider;
    this.defaultContactTrackerProvider = defaultContactTrackerProvider;
    this.accountsProvider = accountsProvider;
    this.emergencyProvider = emergencyProvider;
    this.externalConfigSetupProvider = externalConfigSetupProvider;
    this.messageNotificationManagerProvider = messageNotificationManagerProvider;
    this.crosslinkPictureCacheManagerProvider = crosslinkPictureCacheManagerProvider;
    this.messageImageLoaderProvider = messageImageLoaderProvider;
    this.historyDownloaderProvider = historyDownloaderProvider;
    this.upsellTagManagerProvider = upsellTagManagerProvider;
    this.permissionsProvider = permissionsProvider;
    this.appClosedAnalyticsProvider = appClosedAnalyticsProvider;
    this.bluetoothLeClientProvider = bluetoothLeClientProvider;
    this.cryptoProvider = cryptoProvider;
    this.signInManagerProvider = signInManagerProvider;
    this.analyticsControllerProvider = analyticsControllerProvider;
    this.firebaseConfigProvider = firebaseConfigProvider;
    this.powerManagerProvider = powerManagerProvider;
    this.foregroundActivityTrackerProvider = foregroundActivityTrackerProvider;
    this.codecFactoryProvider = codecFactoryProvider;
    this.recentsProvider = recentsProvider;
    this.callAlertFilterProvider = callAlertFilterProvider;
    this.channelAutoDisconnectProvider = channelAutoDisconnectProvider;
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    this.timeProvider = timeProvider;
    this.contactSelectorProvider = contactSelectorProvider;
    this.pttButtonsProvider = pttButtonsProvider;
    this.pushNotificationsProvider = pushNotificationsProvider;
    this.contactListProvider = contactListProvider;
    this.favoritesProvider = favoritesProvider;
    this.pttErrorAnalyticsProvider = pttErrorAnalyticsProvider;
  }

  /**
   * Every call builds a new ClientBootstrap and new Lazy wrappers. Memoization belongs to each
   * wrapper, so two bootstraps from the same factory share no Lazy state, though they may still
   * share objects if the underlying bindings are scoped.
   */
  @Override
  public ClientBootstrap get() {
    // Arguments are evaluated left to right: context, logger and languageManager are resolved
    // first, then the external config, crypto, time and PTT error analytics at their positions.
    // DoubleCheck.lazy calls no provider; it only wraps one, so the first Lazy.get resolves it and
    // later calls return that same value. If any eager get throws, the exception propagates and no
    // ClientBootstrap is created. Of the 48 inputs, 7 are resolved here, 5 are forwarded as raw
    // providers and the remaining 36 are wrapped.
    return newInstance(contextProvider.get(), loggerProvider.get(), languageManagerProvider.get(), DoubleCheck.lazy(contactInvitationNotificationManagerProvider), DoubleCheck.lazy(phoneCallStateMonitorProvider), temporaryProfileCacheProvider, persistingProfileCacheProvider, commandRunnerProvider, DoubleCheck.lazy(pluginRegistryProvider), DoubleCheck.lazy(onlineStateProvider), DoubleCheck.lazy(alerterProvider), DoubleCheck.lazy(messageManagerProvider), DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(contactManagerProvider), DoubleCheck.lazy(sessionEnvironmentProvider), DoubleCheck.lazy(networkEnvironmentProvider), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(pttBusProvider), DoubleCheck.lazy(defaultContactTrackerProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(emergencyProvider), externalConfigSetupProvider.get(), DoubleCheck.lazy(messageNotificationManagerProvider), DoubleCheck.lazy(crosslinkPictureCacheManagerProvider), messageImageLoaderProvider, DoubleCheck.lazy(historyDownloaderProvider), DoubleCheck.lazy(upsellTagManagerProvider), DoubleCheck.lazy(permissionsProvider), DoubleCheck.lazy(appClosedAnalyticsProvider), DoubleCheck.lazy(bluetoothLeClientProvider), cryptoProvider.get(), DoubleCheck.lazy(signInManagerProvider), DoubleCheck.lazy(analyticsControllerProvider), DoubleCheck.lazy(firebaseConfigProvider), DoubleCheck.lazy(powerManagerProvider), DoubleCheck.lazy(foregroundActivityTrackerProvider), DoubleCheck.lazy(codecFactoryProvider), DoubleCheck.lazy(recentsProvider), DoubleCheck.lazy(callAlertFilterProvider), DoubleCheck.lazy(channelAutoDisconnectProvider), httpClientFactoryProvider, timeProvider.get(), DoubleCheck.lazy(contactSelectorProvider), DoubleCheck.lazy(pttButtonsProvider), DoubleCheck.lazy(pushNotificationsProvider), DoubleCheck.lazy(contactListProvider), DoubleCheck.lazy(favoritesProvider), pttErrorAnalyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor with identical parameters; it only forwards them, so it
   * resolves nothing either.
   */
  public static ClientBootstrap_Factory create(Provider<Context> contextProvider,
      Provider<Logger> loggerProvider, Provider<LanguageManager> languageManagerProvider,
      Provider<NotificationQueue> contactInvitationNotificationManagerProvider,
      Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<ProfileManager> temporaryProfileCacheProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Provider<PluginRegistry> pluginRegistryProvider,
      Provider<OnlineStateTracker> onlineStateProvider, Provider<Alerter> alerterProvider,
      Provider<MessageManager> messageManagerProvider, Provider<UiManager> uiManagerProvider,
      Provider<ContactManager> contactManagerProvider,
      Provider<SessionEnvironment> sessionEnvironmentProvider,
      Provider<NetworkCoreEnvironment> networkEnvironmentProvider,
      Provider<MessageEnvironment> messageEnvironmentProvider, Provider<PttBus> pttBusProvider,
      Provider<DefaultContactTracker> defaultContactTrackerProvider,
      Provider<Accounts> accountsProvider, Provider<Emergency> emergencyProvider,
      Provider<Optional<ExternalConfigSetup>> externalConfigSetupProvider,
      Provider<MessageNotificationManager> messageNotificationManagerProvider,
      Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Provider<HistoryDownloader> historyDownloaderProvider,
      Provider<UpsellTagManager> upsellTagManagerProvider, Provider<Permissions> permissionsProvider,
      Provider<AppClosedAnalytics> appClosedAnalyticsProvider,
      Provider<BluetoothLeClientInterface> bluetoothLeClientProvider, Provider<Crypto> cryptoProvider,
      Provider<SignInManager> signInManagerProvider,
      Provider<AnalyticsController> analyticsControllerProvider,
      Provider<FirebaseConfig> firebaseConfigProvider, Provider<PowerManager> powerManagerProvider,
      Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider,
      Provider<CodecFactory> codecFactoryProvider, Provider<Recents> recentsProvider,
      Provider<CallAlertFilter> callAlertFilterProvider,
      Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<HttpClient> httpClientFactoryProvider, Provider<Time> timeProvider,
      Provider<ContactSelector> contactSelectorProvider, Provider<PttButtons> pttButtonsProvider,
      Provider<PushNotifications> pushNotificationsProvider,
      Provider<ContactListProvider> contactListProvider, Provider<FavoritesManager> favoritesProvider,
      Provider<PttErrorAnalytics> pttErrorAnalyticsProvider) {
    // Passes the providers straight to the constructor in declaration order, without calling or
    // wrapping any of them, so create and new build equivalent factories.
    return new ClientBootstrap_Factory(contextProvider, loggerProvider, languageManagerProvider, contactInvitationNotificationManagerProvider, phoneCallStateMonitorProvider, temporaryProfileCacheProvider, persistingProfileCacheProvider, commandRunnerProvider, pluginRegistryProvider, onlineStateProvider, alerterProvider, messageManagerProvider, uiManagerProvider, contactManagerProvider, sessionEnvironmentProvider, networkEnvironmentProvider, messageEnvironmentProvider, pttBusProvider, defaultContactTrackerProvider, accountsProvider, emergencyProvider, externalConfigSetupProvider, messageNotificationManagerProvider, crosslinkPictureCacheManagerProvider, messageImageLoaderProvider, historyDownloaderProvider, upsellTagManagerProvider, permissionsProvider, appClosedAnalyticsProvider, bluetoothLeClientProvider, cryptoProvider, signInManagerProvider, analyticsControllerProvider, firebaseConfigProvider, powerManagerProvider, foregroundActivityTrackerProvider, codecFactoryProvider, recentsProvider, callAlertFilterProvider, channelAutoDisconnectProvider, httpClientFactoryProvider, timeProvider, contactSelectorProvider, pttButtonsProvider, pushNotificationsProvider, contactListProvider, favoritesProvider, pttErrorAnalyticsProvider);
  }

  /**
   * Builds a ClientBootstrap directly from arguments already in their final form and never reads
   * this factory's fields, so it can be called with Lazy or Provider instances prepared elsewhere.
   * Parameters whose names end in Provider are typed Lazy here, not Provider; a Lazy passed in
   * keeps whatever memoization its caller gave it.
   */
  public static ClientBootstrap newInstance(Context context, Logger logger,
      LanguageManager languageManager,
      Lazy<NotificationQueue> contactInvitationNotificationManagerProvider,
      Lazy<PhoneCallStateMonitor> phoneCallStateMonitorProvider,
      Provider<ProfileManager> temporaryProfileCacheProvider,
      Provider<PersistingProfileCache> persistingProfileCacheProvider,
      Provider<CommandRunner> commandRunnerProvider,
      Lazy<PluginRegistry> pluginRegistryProvider,
      Lazy<OnlineStateTracker> onlineStateProvider, Lazy<Alerter> alerterProvider,
      Lazy<MessageManager> messageManagerProvider, Lazy<UiManager> uiManagerProvider,
      Lazy<ContactManager> contactManagerProvider,
      Lazy<SessionEnvironment> sessionEnvironmentProvider,
      Lazy<NetworkCoreEnvironment> networkEnvironmentProvider,
      Lazy<MessageEnvironment> messageEnvironmentProvider, Lazy<PttBus> pttBusProvider,
      Lazy<DefaultContactTracker> defaultContactTrackerProvider,
      Lazy<Accounts> accountsProvider, Lazy<Emergency> emergencyProvider,
      Optional<ExternalConfigSetup> externalConfigSetup,
      Lazy<MessageNotificationManager> messageNotificationManagerProvider,
      Lazy<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider,
      Provider<MessageImageLoader> messageImageLoaderProvider,
      Lazy<HistoryDownloader> historyDownloaderProvider,
      Lazy<UpsellTagManager> upsellTagManagerProvider, Lazy<Permissions> permissionsProvider,
      Lazy<AppClosedAnalytics> appClosedAnalyticsProvider,
      Lazy<BluetoothLeClientInterface> bluetoothLeClient, Crypto crypto,
      Lazy<SignInManager> signInManagerProvider,
      Lazy<AnalyticsController> analyticsControllerProvider,
      Lazy<FirebaseConfig> firebaseConfigProvider, Lazy<PowerManager> powerManagerProvider,
      Lazy<ForegroundActivityTracker> foregroundActivityTracker,
      Lazy<CodecFactory> codecFactoryProvider, Lazy<Recents> recentsProvider,
      Lazy<CallAlertFilter> callAlertFilterProvider,
      Lazy<ChannelAutoDisconnect> channelAutoDisconnectProvider,
      Provider<HttpClient> httpClientFactory, Time time,
      Lazy<ContactSelector> contactSelectorProvider, Lazy<PttButtons> pttButtonsProvider,
      Lazy<PushNotifications> pushNotifications,
      Lazy<ContactListProvider> contactListProvider, Lazy<FavoritesManager> favorites,
      PttErrorAnalytics pttErrorAnalytics) {
    // Forwards every argument in the order the ClientBootstrap constructor declares them, adding
    // no wrapping, checks or defaults.
    return new ClientBootstrap(context, logger, languageManager, contactInvitationNotificationManagerProvider, phoneCallStateMonitorProvider, temporaryProfileCacheProvider, persistingProfileCacheProvider, commandRunnerProvider, pluginRegistryProvider, onlineStateProvider, alerterProvider, messageManagerProvider, uiManagerProvider, contactManagerProvider, sessionEnvironmentProvider, networkEnvironmentProvider, messageEnvironmentProvider, pttBusProvider, defaultContactTrackerProvider, accountsProvider, emergencyProvider, externalConfigSetup, messageNotificationManagerProvider, crosslinkPictureCacheManagerProvider, messageImageLoaderProvider, historyDownloaderProvider, upsellTagManagerProvider, permissionsProvider, appClosedAnalyticsProvider, bluetoothLeClient, crypto, signInManagerProvider, analyticsControllerProvider, firebaseConfigProvider, powerManagerProvider, foregroundActivityTracker, codecFactoryProvider, recentsProvider, callAlertFilterProvider, channelAutoDisconnectProvider, httpClientFactory, time, contactSelectorProvider, pttButtonsProvider, pushNotifications, contactListProvider, favorites, pttErrorAnalytics);
  }
}
