package uk.melmetec.responder;

import android.hardware.usb.UsbManager;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.accounts.GetActiveAccountUseCaseImpl;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.PttErrorAnalytics;
import com.seldezo.analytics.UserCategorizationAnalytics;
import com.seldezo.analytics.AppClosedAnalytics2;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.accounts.Accounts2;
import com.seldezo.client.core.SignInManagerImpl;
import com.seldezo.client.core.SupernodeConnector;
import com.seldezo.client.core.messages.MessageEnvironmentImpl;
import com.seldezo.client.core.DebugMenuActions;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryDecentralized;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.config.ConfigImpl;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ContactList;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.UpsellTagManager;
import com.seldezo.contacts.RecentContactImpl;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.contacts.profiles.ProfileManager;
import com.seldezo.core.Alerter;
import com.seldezo.core.Customizations;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.MdmConfigManager;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.Permissions;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PowerManager;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothSppClient;
import com.seldezo.core.bluetooth.BluetoothHeadsetHandler;
import com.seldezo.core.bluetooth.BluetoothStateReceiver;
import com.seldezo.core.bluetooth.BluetoothConnectionTracker;
import com.seldezo.core.bluetooth.BluetoothRepository;
import com.seldezo.core.bluetooth.BluetoothSppManager;
import com.seldezo.core.CoreEventHelper;
import com.seldezo.core.CoreStateHelper;
import com.seldezo.core.CoreTimerHelper;
import com.seldezo.core.CoreNetworkHelper;
import com.seldezo.core.CoreSignalHelper;
import com.seldezo.core.CoreSettingsHelper;
import com.seldezo.core.DefaultTime;
import com.seldezo.core.UiManagerImpl;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.crypto.Crypto;
import com.seldezo.dispatch.notifications.DispatchNotificationManager;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryList;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.IapSeldezoWorkClient;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.lifecycle.SeldezoForegroundService;
import com.seldezo.localization.LanguageManager;
import com.seldezo.location.LocationManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageImageLoader;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.network.QualityOfService;
import com.seldezo.network.Server;
import com.seldezo.network.Supernodes;
import com.seldezo.network.ProtocolParserImpl;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.notifications.PushNotificationProcessor;
import com.seldezo.notifications.PushNotifications;
import com.seldezo.overlay.Overlays;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorImpl;
import com.seldezo.platform.MdmConfigManagerImpl;
import com.seldezo.platform.buttons.HardwareKeyIdentifierSelector;
import com.seldezo.platform.buttons.CruiseKeyHandler;
import com.seldezo.platform.buttons.SiyataButtonHandler;
import com.seldezo.platform.buttons.ButtonSettings;
import com.seldezo.platform.buttons.SpectralinkKeyIdentifier;
import com.seldezo.platform.buttons.ContactPttButton;
import com.seldezo.platform.buttons.MalataButtonIdentifier;
import com.seldezo.platform.buttons.ZebraButtonIdentifier;
import com.seldezo.platform.input.DuplicateButtonPolicy;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.plugins.PlugInEnvironment;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.profiles.AccountVerifier;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.HardwareKeyIdentifier;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.pttbuttons.PttButtonsImpl;
import com.seldezo.recents.Recents;
import com.seldezo.sdk.Seldezo;
import com.seldezo.sso.SsoCustomTabsController;
import com.seldezo.ui.AppIntentManager;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.SvcWrapperImpl;
import com.seldezo.ui.SeldezoStarter;
import com.seldezo.ui.ContactImages;
import com.seldezo.ui.ImageSendCheckUseCase;
import com.seldezo.ui.favorites.FavoritesImpl;
import com.seldezo.ui.IntroFlowNextScreenResolver;
import com.seldezo.ui.LanguageManagerImpl;
import com.seldezo.ui.VibratorImpl;
import com.seldezo.ui.AlerterImpl;
import com.seldezo.ui.WidgetsManager;
import com.seldezo.ui.AppInitActionQueue;
import com.seldezo.ui.ContactActionsProvider;
import com.seldezo.ui.ClientBootstrap;
import com.seldezo.ui.AppInitializer;
import com.seldezo.usb.ReadUsbUseCase;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holds the application-wide object graph. The implementation is a private static nested class, so
 * it keeps no reference to an outer instance, and all sharing of instances happens through the
 * provider fields it owns.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

  private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
    /**
     * Assigned first in the constructor, so every initialize step can already read this field as
     * well as its own parameter.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Field initializers run before the constructor body, so this self-reference is set before any
     * initialize step runs and can be captured by objects built during initialization.
     */
    private final SingletonCImpl singletonCImpl = this;

    private Provider<Accounts> accountsProvider;

    private Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;

    private Provider<ContactImages> contactImagesProvider;

    /**
     * Several fields share the type Provider<HardwareKeyIdentifier>. Only the field name tells
     * them apart, so a mix-up between two of them still compiles.
     */
    private Provider<HardwareKeyIdentifier> catHardwareIdentifierProvider;

    private Provider<CodecFactory> codecFactoryProvider;

    private Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;

    private Provider<Crypto> cryptoProvider;

    private Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider;

    private Provider<Customizations> customizationsProvider;

    private Provider<com.seldezo.core.DeviceInfo> deviceInfoProvider;

    private Provider<com.seldezo.platform.buttons.HeadsetButtonHandler> headsetButtonHandlerProvider;

    private Provider<com.seldezo.network.NetworkMonitor> networkMonitorProvider;

    private Provider<com.seldezo.contacts.profiles.ProfileDownloader> profileDownloaderProvider;

    private Provider<com.seldezo.platform.audio.AudioFocusManager> audioFocusManagerProvider;

    private Provider<com.seldezo.ui.notifications.NotificationChannels> notificationChannelsProvider;

    private Provider<com.seldezo.sso.SsoManager> ssoManagerProvider;

    private Provider<com.seldezo.accounts.AccountStore> accountStoreProvider;

    private Provider<com.seldezo.client.core.network.ConnectionManager> connectionManagerProvider;

    private Provider<com.seldezo.platform.input.InputDeviceManager> inputDeviceManagerProvider;

    private Provider<com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepository> adminConsoleBannerRepositoryProvider;

    private Provider<DefaultContactTracker> defaultContactTrackerProvider;

    private Provider<Diagnostics> diagnosticsProvider;

    private Provider<DispatchApiConnection> dispatchApiConnectionProvider;

    private Provider<DispatchNotificationManager> dispatchNotificationManagerProvider;

    private Provider<Dispatch> dispatchProvider;

    private Provider<DisplayNames> displayNamesProvider;

    private Provider<DuplicateButtonPolicy> duplicateBehaviourProvider;

    private Provider<CoreEventHelper> coreEventHelperProvider;

    private Provider<com.seldezo.iap.IapManager> iapManagerProvider;

    private Provider<com.seldezo.client.core.dispatch.DispatchCallManager> dispatchCallManagerProvider;

    private Provider<com.seldezo.client.recents.RecentsStore> recentsStoreProvider;

    private Provider<com.seldezo.accounts.AccountSettings> accountSettingsProvider;

    private Provider<Emergency> emergencyProvider;

    private Provider<CoreStateHelper> coreStateHelperProvider;

    private Provider<com.seldezo.iap.IapPurchaseHandler> iapPurchaseHandlerProvider;

    private Provider<com.seldezo.client.core.dispatch.DispatchNotificationController> dispatchNotificationControllerProvider;

    private Provider<com.seldezo.client.profiles.ProfileUpdater> profileUpdaterProvider;

    private Provider<FavoritesImpl> favoritesImplProvider;

    private Provider<com.seldezo.ui.favorites.Favorites> favoritesProvider;

    private Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;

    private Provider<CoreTimerHelper> coreTimerHelperProvider;

    private Provider<com.seldezo.plugins.PlugInManager> plugInManagerProvider;

    private Provider<com.seldezo.client.core.ClientEvents> clientEventsProvider;

    private Provider<com.seldezo.ui.overlay.OverlayController> overlayControllerProvider;

    private Provider<CoreNetworkHelper> coreNetworkHelperProvider;

    private Provider<SignInManagerImpl> signInManagerImplProvider;

    private Provider<GetActiveAccountUseCaseImpl> getActiveAccountUseCaseProvider;

    private Provider<com.seldezo.client.core.ClientState> clientStateProvider;

    private Provider<com.seldezo.client.core.dispatch.DispatchCallHandler> dispatchCallHandlerProvider;

    private Provider<com.seldezo.history.HistoryPlayer> historyPlayerProvider;

    private Provider<com.seldezo.platform.input.KeyEventHandler> keyEventHandlerProvider;

    private Provider<HistoryDownloader> historyDownloaderProvider;

    private Provider<CoreSignalHelper> coreSignalHelperProvider;

    private Provider<ConfigImpl> configImplProvider;

    private Provider<com.seldezo.platform.PlatformInfo> platformInfoProvider;

    private Provider<com.seldezo.client.history.HistoryStorage> historyStorageProvider;

    private Provider<HardwareKeyIdentifier> iSafeHardwareIdentifierProvider;

    private Provider<IapClient> iapClientProvider;

    private Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider;

    private Provider<HardwareKeyIdentifier> inricoHardwareIdentifierProvider;

    private Provider<CoreSettingsHelper> coreSettingsHelperProvider;

    private Provider<com.seldezo.platform.buttons.ButtonManager> buttonManagerProvider;

    private Provider<IntroFlowNextScreenResolver> introFlowNextScreenResolverProvider;

    private Provider<com.seldezo.client.core.ClientEnvironment> clientEnvironmentProvider;

    private Provider<com.seldezo.core.AppState> appStateProvider;

    private Provider<com.seldezo.contacts.ContactSelector> contactSelectorProvider;

    private Provider<MessageEnvironmentImpl> messageEnvironmentImplProvider;

    private Provider<com.seldezo.contacts.ContactManager> contactManagerProvider;

    private Provider<PttKeyProcessor> keyProcessorProvider;

    private Provider<DefaultTime> defaultTimeProvider;

    private Provider<LanguageManagerImpl> languageManagerImplProvider;

    private Provider<VibratorImpl> vibratorImplProvider;

    private Provider<Accounts2> accounts2Provider;

    private Provider<com.seldezo.contacts.ContactStatusTracker> contactStatusTrackerProvider;

    private Provider<com.seldezo.client.profiles.ProfileLoader> profileLoaderProvider;

    private Provider<com.seldezo.accounts.AccountsRepository> accountsRepositoryProvider;

    private Provider<LanguageManager> languageManagerProvider;

    private Provider<PictureCacheManager> largeProfilePictureManagerProvider;

    private Provider<LocationManager> locationManagerProvider;

    private Provider<Logger> loggerProvider;

    private Provider<LoginServerConnector> loginServerConnectorProvider;

    private Provider<CruiseKeyHandler> cruiseKeyHandlerProvider;

    private Provider<com.seldezo.client.core.ConnectionStateTracker> connectionStateTrackerProvider;

    private Provider<com.seldezo.core.AppLifecycle> appLifecycleProvider;

    private Provider<SupernodeConnector> supernodeConnectorProvider;

    private Provider<com.seldezo.contacts.ContactSearch> contactSearchProvider;

    private Provider<MdmConfigManagerImpl> mdmConfigManagerImplProvider;

    private Provider<MdmConfigManager> mdmConfigManagerProvider;

    private Provider<MessageEnvironment> messageEnvironmentProvider;

    private Provider<MessageManager> messageManagerProvider;

    private Provider<MessageNotificationManager> messageNotificationManagerProvider;

    private Provider<UiManagerImpl> uiManagerImplProvider;

    private Provider<AppClosedAnalytics2> appClosedAnalytics2Provider;

    private Provider<com.seldezo.client.accounts.AccountsLoader> accountsLoaderProvider;

    private Provider<NetworkCoreEnvironment> networkEnvironmentProvider;

    private Provider<NotificationStatusEnvironment> notificationStatusEnvironmentProvider;

    private Provider<SiyataButtonHandler> siyataButtonHandlerProvider;

    private Provider<com.seldezo.platform.DeviceProperties> devicePropertiesProvider;

    private Provider<RecentContactImpl> recentContactImplProvider;

    private Provider<Overlays> overlaysProvider;

    private Provider<ButtonSettings> buttonSettingsProvider;

    private Provider<com.seldezo.client.history.HistoryCleaner> historyCleanerProvider;

    private Provider<PttButtonsImpl> pttButtonsImplProvider;

    private Provider<com.seldezo.contacts.ContactsSync> contactsSyncProvider;

    private Provider<com.seldezo.analytics.AnalyticsEvents> analyticsEventsProvider;

    private Provider<com.seldezo.platform.audio.AudioPlayer> audioPlayerProvider;

    private Provider<PathsProvider> pathsProvider;

    private Provider<PersistingProfileCache> permanentProfileCacheProvider;

    private Provider<Permissions> permissionsProvider;

    private Provider<PersistingStorage> persistingStorageProvider;

    private Provider<PhoneCallStateMonitorImpl> phoneCallStateMonitorImplProvider;

    private Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;

    private Provider<PlugInEnvironment> plugInEnvironmentProvider;

    private Provider<PlugInNotificationManager> plugInNotificationManagerProvider;

    private Provider<PowerManager> powerManagerProvider;

    /**
     * The primary and secondary cores share the type NetworkDialogueCore, so assigning one field's
     * provider to the other would compile without error.
     */
    private Provider<NetworkDialogueCore> primaryNetworkCoreProvider;

    private Provider<AccountVerifier> provideAccountVerifierProvider;

    private Provider<Adhocs> provideAdhocsProvider;

    private Provider<Alerter> provideAlerterProvider;

    private Provider<AnalyticsController> provideAnalyticsProvider;

    private Provider<AppIntentManager> provideAppIntentManagerProvider;

    private Provider<AudioManager> provideAudioManagerProvider;

    /**
     * The fixed-orientation and font-boost entries share the type
     * ConfigEntryDecentralized<Integer>. Only the field names keep them apart.
     */
    private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFixedOrientationProvider;

    private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFontBoostProvider;

    private Provider<ConfigEntryDecentralized<com.seldezo.util.ThemeMode>> provideConfigEntryLightThemeProvider;

    private Provider<Config> provideConfigProvider;

    private Provider<ConsumerUpsellManager> provideConsumerUpsellManagerProvider;

    private Provider<ContactList> provideContactListProvider;

    private Provider<FirebaseConfig> provideFireBaseConfigProvider;

    private Provider<SeldezoForegroundService> provideForegroundServiceProvider;

    private Provider<HistoryList> provideHistoryListProvider;

    private Provider<HttpClient> provideHttpClientProvider;

    private Provider<InactivityTimer> provideInactivityTimerProvider;

    private Provider<MessageImageLoader> provideMessageImageLoaderProvider;

    private Provider<PushNotifications> providePushNotificationsProvider;

    private Provider<SdkHelper> provideSdkHelperProvider;

    private Provider<Shifts> provideShiftsProvider;

    private Provider<UsbManager> provideUsbManagerProvider;

    private Provider<PttErrorAnalytics> pttAnalyticsProvider;

    private Provider<PttBus> pttBusProvider;

    private Provider<PttButtons> pttButtonsProvider;

    private Provider<PushNotificationProcessor> pushNotificationProcessorProvider;

    private Provider<SpectralinkKeyIdentifier> spectralinkKeyIdentifierProvider;

    private Provider<com.seldezo.core.Notifications> notificationsProvider;

    private Provider<com.seldezo.pttbuttons.PttButtonRouter> pttButtonRouterProvider;

    private Provider<com.seldezo.ui.notifications.NotificationHelper> notificationHelperProvider;

    private Provider<QualityOfService> qualityOfServiceProvider;

    private Provider<BluetoothStateReceiver> bluetoothStateReceiverProvider;

    private Provider<com.seldezo.platform.buttons.ButtonReceiver> buttonReceiverProvider;

    private Provider<com.seldezo.analytics.AnalyticsTracker> analyticsTrackerProvider;

    private Provider<ReadUsbUseCase> readUsbUseCaseProvider;

    private Provider<Recents> recentsProvider;

    private Provider<HardwareKeyIdentifier> ruggearHardwareIdentifierProvider;

    private Provider<AlerterImpl> alerterImplProvider;

    private Provider<WidgetsManager> widgetsManagerProvider;

    private Provider<NetworkDialogueCore> secondaryNetworkCoreProvider;

    private Provider<Server> serverCoreProvider;

    private Provider<SessionEnvironment> sessionEnvironmentProvider;

    private Provider<HardwareKeyIdentifier> seuicHardwareIdentifierProvider;

    private Provider<SignInManager> signInManagerProvider;

    private Provider<HardwareKeyIdentifier> siyataHardwareIdentifierProvider;

    /**
     * The small and large picture managers share the type PictureCacheManager. Swapping the two
     * fields compiles without complaint.
     */
    private Provider<PictureCacheManager> smallProfilePictureManagerProvider;

    private Provider<HardwareKeyIdentifier> sonimHardwareIdentifierProvider;

    private Provider<HardwareKeyIdentifier> spectralLinkHardwareIdentifierProvider;

    private Provider<BluetoothSppClient> sppClientProvider;

    private Provider<SsoCustomTabsController> ssoCustomTabsControllerProvider;

    private Provider<SeldezoStarter> starterProvider;

    private Provider<Supernodes> supernodesProvider;

    private Provider<SvcWrapperImpl> svcWrapperImplProvider;

    private Provider<ContactPttButton> contactPttButtonProvider;

    private Provider<com.seldezo.util.Timers> timersProvider;

    private Provider<BluetoothConnectionTracker> bluetoothConnectionTrackerProvider;

    private Provider<HardwareKeyIdentifier> teloHardwareIdentifierProvider;

    private Provider<ProfileManager> temporaryProfileCacheProvider;

    private Provider<Time> timeProvider;

    private Provider<AppInitActionQueue> appInitActionQueueProvider;

    private Provider<ContactActionsProvider> contactActionsProvider;

    private Provider<UiManager> uiManagerProvider;

    private Provider<Runner> uiRunnerProvider;

    private Provider<HardwareKeyIdentifier> unidenHardwareIdentifierProvider;

    private Provider<UpsellTagManager> upsellTagManagerProvider;

    private Provider<com.seldezo.core.usb.UsbDataSource> usbDataSourceProvider;

    private Provider<UsbReceiver> usbReceiverProvider;

    private Provider<UserCategorizationAnalytics> userCategorizationAnalyticsProvider;

    private Provider<MalataButtonIdentifier> malataButtonIdentifierProvider;

    private Provider<ClientBootstrap> clientBootstrapProvider;

    private Provider<BluetoothRepository> bluetoothRepositoryProvider;

    private Provider<AppInitializer> appInitializerProvider;

    private Provider<BluetoothSppManager> bluetoothSppManagerProvider;

    private Provider<com.seldezo.network.NetworkRequests> networkRequestsProvider;

    private Provider<EmergencyHelper> emergencyHelperProvider;

    private Provider<ZebraButtonIdentifier> zebraButtonIdentifierProvider;

    private Provider<DebugMenuActions> debugMenuActionsProvider;

    private Provider<ProtocolParserImpl> protocolParserImplProvider;

    private Provider<HardwareKeyIdentifier> zebraHardwareIdentifierProvider;

    private Provider<Seldezo> seldezoProvider;

    /**
     * The provider fields are not final and start out null. A provider read before the initialize
     * step that assigns it would give a NullPointerException, so the calls run in this fixed
     * order. Each call receives the same module instance.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);
      initialize3(applicationContextModuleParam);
      initialize4(applicationContextModuleParam);
      initialize5(applicationContextModuleParam);
      initialize6(applicationContextModuleParam);
      initialize7(applicationContextModuleParam);
      initialize8(applicationContextModuleParam);
      initialize9(applicationContextModuleParam);
      initialize10(applicationContextModuleParam);
      initialize11(applicationContextModuleParam);

    }

    /**
     * Builds a new instance on every call, with nothing cached. The analytics provider is passed
     * through unresolved, so the receiver decides when, and how often, to call get().
     */
    private com.seldezo.platform.bluetooth.BluetoothDisconnectionAnalytics bluetoothDisconnectionAnalytics() {
      return new com.seldezo.platform.bluetooth.BluetoothDisconnectionAnalytics(provideAnalyticsProvider);
    }

    /**
     * Permissions stays a Provider and is resolved by the checker itself. The repository and
     * logger are resolved now, so calling this method creates them if they do not exist yet.
     */
    private com.seldezo.core.bluetooth.BluetoothPermissionChecker bluetoothPermissionChecker() {
      return new com.seldezo.core.bluetooth.BluetoothPermissionChecker(permissionsProvider, bluetoothRepositoryProvider.get(), loggerProvider.get());
    }

    /**
     * Passes the audio manager provider rather than an instance, so building the router does not
     * force the audio manager to be created.
     */
    private com.seldezo.core.bluetooth.BluetoothAudioRouter bluetoothAudioRouter() {
      return new com.seldezo.core.bluetooth.BluetoothAudioRouter(provideAudioManagerProvider);
    }

    private com.seldezo.core.bluetooth.BluetoothStateMonitor bluetoothStateMonitor() {
      return new com.seldezo.core.bluetooth.BluetoothStateMonitor(bluetoothRepositoryProvider.get());
    }

    /**
     * A new analytics object is built on each call. Callers that need one shared instance must
     * keep the result.
     */
    private com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalytics bluetoothPairingAnalytics() {
      return new com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalytics(provideAnalyticsProvider);
    }

    /**
     * Calls bluetoothPairingAnalytics(), so every controller built here gets its own analytics
     * object. The repository, by contrast, comes from its provider.
     */
    private com.seldezo.core.bluetooth.BluetoothPairingController bluetoothPairingController() {
      return new com.seldezo.core.bluetooth.BluetoothPairingController(bluetoothRepositoryProvider.get(), bluetoothPairingAnalytics());
    }

    /**
     * The audio manager and BlueParrott connection stay as providers and are resolved by the
     * handler when it needs them. The bus and logger are resolved immediately. The
     * ZebraButtonIdentifier is constructed here directly rather than taken from
     * zebraButtonIdentifierProvider, so each handler owns its own instance.
     */
    private BluetoothHeadsetHandler bluetoothHeadsetHandler() {
      return new BluetoothHeadsetHandler(provideAudioManagerProvider, blueParrottSdkConnectionProvider, pttBusProvider.get(), loggerProvider.get(), new ZebraButtonIdentifier());
    }

    /**
     * Resolves the emergency provider at call time. Each policy built here captures whatever
     * instance that provider returns.
     */
    private com.seldezo.contacts.ChannelSpeakPolicy channelSpeakPolicy() {
      return new com.seldezo.contacts.ChannelSpeakPolicy(emergencyProvider.get());
    }

    /**
     * Builds a fresh ChannelSpeakPolicy for every use case. The history list is passed as a
     * provider, so it is looked up only when the use case needs it, while the other arguments are
     * resolved now.
     */
    private ImageSendCheckUseCase imageSendCheckUseCase() {
      return new ImageSendCheckUseCase(channelSpeakPolicy(), signInManagerProvider.get(), messageEnvironmentProvider.get(), languageManagerProvider.get(), provideHistoryListProvider);
    }

    /**
     * Resolves accounts at call time. This method is called again by commandMessageParser(), so
     * each parser gets its own ContactListProvider2.
     */
    private com.seldezo.contacts.ContactListProvider2 contactListProvider2() {
      return new com.seldezo.contacts.ContactListProvider2(accountsProvider.get());
    }

    /**
     * DoubleCheck.lazy wraps a provider in a Lazy that calls get() once, on first use, and caches
     * the result. The message environment, codec factory and crypto are therefore created only
     * when the parser first touches them, not when the parser is built. That also means a failure
     * in creating them surfaces at first use instead of here.
     */
    private com.seldezo.client.core.messages.CommandMessageParser commandMessageParser() {
      return new com.seldezo.client.core.messages.CommandMessageParser(contactListProvider2(), loggerProvider.get(), DoubleCheck.lazy(messageEnvironmentProvider), DoubleCheck.lazy(codecFactoryProvider), DoubleCheck.lazy(cryptoProvider));
    }

    /**
     * History list stays a provider, while the active-account use case and crypto are resolved
     * immediately. Calling this method therefore creates crypto if nothing has created it yet.
     */
    private com.seldezo.client.core.dispatch.DispatchHistoryWriter dispatchHistoryWriter() {
      return new com.seldezo.client.core.dispatch.DispatchHistoryWriter(getActiveAccountUseCaseProvider.get(), provideHistoryListProvider, cryptoProvider.get());
    }

    /**
     * The network environment is passed unresolved, so the source can be built before the network
     * environment is needed.
     */
    private com.seldezo.dispatch.DispatchChannelChangedSource dispatchChannelChangedSource() {
      return new com.seldezo.dispatch.DispatchChannelChangedSource(dispatchNotificationManagerProvider.get(), networkEnvironmentProvider);
    }

    /**
     * Only the plug-in notification manager is deferred, through a cached Lazy. Every other
     * argument is resolved when this method runs, so all of their providers must already be
     * assigned by the initialize steps.
     */
    private com.seldezo.client.core.dispatch.DispatchNotificationController dispatchNotificationController() {
      return new com.seldezo.client.core.dispatch.DispatchNotificationController(DoubleCheck.lazy(plugInNotificationManagerProvider), displayNamesProvider.get(), languageManagerProvider.get(), contactImagesProvider.get(), provideConfigProvider.get(), foregroundActivityTrackerProvider.get(), uiManagerProvider.get(), getActiveAccountUseCaseProvider.get());
    }

    /**
     * Arguments are positional, and all eleven have the same type Provider<HardwareKeyIdentifier>.
     * Reordering them still compiles but hands each identifier to the wrong parameter. None is
     * resolved here; an identifier is created only when the selector calls get() on its provider.
     */
    private HardwareKeyIdentifierSelector hardwareKeyIdentifierSelector() {
      return new HardwareKeyIdentifierSelector(iSafeHardwareIdentifierProvider, catHardwareIdentifierProvider, inricoHardwareIdentifierProvider, ruggearHardwareIdentifierProvider, siyataHardwareIdentifierProvider, seuicHardwareIdentifierProvider, sonimHardwareIdentifierProvider, unidenHardwareIdentifierProvider, spectralLinkHardwareIdentifierProvider, zebraHardwareIdentifierProvider, teloHardwareIdentifierProvider);
    }
  }
}
