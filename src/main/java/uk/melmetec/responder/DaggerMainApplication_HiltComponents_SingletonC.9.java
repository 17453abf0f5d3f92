package uk.melmetec.responder;

import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.accounts.AccountsState;
import com.seldezo.accounts.CustomTabsSeldezoWorkController;
import com.seldezo.accounts.GetActiveAccountUseCaseImpl;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.AppClosedAnalytics2;
import com.seldezo.audio.AudioManager;
import com.seldezo.audio.CodecFactory;
import com.seldezo.client.accounts.Accounts2;
import com.seldezo.client.core.DisplayNamesImpl;
import com.seldezo.client.core.SignInManagerImpl;
import com.seldezo.client.core.messages.MessageEnvironmentImpl;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryDecentralized;
import com.seldezo.config.ConfigImpl;
import com.seldezo.config.FirebaseConfig;
import com.seldezo.consumer.ConsumerUpsellManager;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.ChannelAutoDisconnect;
import com.seldezo.contacts.ContactListProvider;
import com.seldezo.contacts.ContactManager;
import com.seldezo.contacts.DefaultContactTracker;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.core.Alerter;
import com.seldezo.core.CallAlertFilter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.CoreServices;
import com.seldezo.core.Customizations;
import com.seldezo.core.CustomizationsImpl;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.DiagnosticsImpl;
import com.seldezo.core.DisplayNames;
import com.seldezo.core.Logger;
import com.seldezo.core.LoggerImpl;
import com.seldezo.core.MdmConfigManager;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.PathsProviderImpl;
import com.seldezo.core.Permissions;
import com.seldezo.core.PermissionsImpl;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PersistingStorageImpl;
import com.seldezo.core.PowerManager;
import com.seldezo.core.PowerManagerImpl;
import com.seldezo.core.SystemTimeProvider;
import com.seldezo.core.UiManagerImpl;
import com.seldezo.core.bluetooth.BleAudioConnector;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.core.bluetooth.BluetoothHeadsetController;
import com.seldezo.core.bluetooth.BluetoothLeClientInterface;
import com.seldezo.core.bluetooth.BluetoothRepository;
import com.seldezo.core.bluetooth.SppClientImpl;
import com.seldezo.core.usb.UsbReceiver;
import com.seldezo.crypto.Crypto;
import com.seldezo.di.CoroutineModule_Companion_ProvideIoDispatcherFactory;
import com.seldezo.di.SingletonDependencies;
import com.seldezo.di.SingletonDependencies_Companion_ProvideAnalyticsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideBackgroundHelperFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideFireBaseConfigFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideHttpClientFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvidePushNotificationsFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideScopeFactory;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryDownloader;
import com.seldezo.history.HistoryList;
import com.seldezo.iap.IapClient;
import com.seldezo.iap.IapSeldezoWorkClient;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.LoginServerConnector;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.network.NetworkDialogueCore;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.phonecallstate.PhoneCallStateMonitorImpl;
import com.seldezo.platform.BluetoothConnectionStateReceiver;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import com.seldezo.platform.MdmConfigManagerImpl;
import com.seldezo.platform.buttons.SiyataButtonHandler;
import com.seldezo.plugins.PlugInEnvironment;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.plugins.dispatch.Dispatch;
import com.seldezo.plugins.dispatch.DispatchApiConnection;
import com.seldezo.profiles.CrosslinkPictureCacheManager;
import com.seldezo.profiles.PictureCacheManager;
import com.seldezo.pttbuttons.PttButtonsImpl;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.AlerterImpl;
import com.seldezo.ui.AppInitActionQueue;
import com.seldezo.ui.AppInitializer;
import com.seldezo.ui.ClientBootstrap;
import com.seldezo.ui.ContactImages;
import com.seldezo.ui.LanguageManagerImpl;
import com.seldezo.ui.NotificationToast;
import com.seldezo.ui.VibratorImpl;
import com.seldezo.ui.WidgetsManager;
import com.seldezo.ui.favorites.FavoritesImpl;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import java.util.Optional;

public final class DaggerMainApplication_HiltComponents_SingletonC {

    /**
     * Each field holds a provider, not an instance. Bindings reach constructors in three forms.
     * x.get() obtains the object before the constructor runs. DoubleCheck.lazy(x) gives a Lazy
     * that calls get() on first use and returns that same object afterwards. A bare provider lets
     * the receiver call get() as often as it likes. The deferred forms are what let objects that
     * refer to each other be built at all, so turning a deferred argument into get() can make one
     * construction depend on itself.
     */
    private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
        private Provider<PluginRegistry> PluginRegistryProvider;
        private Provider<com.seldezo.client.core.notifications.NotificationsMonitor> notificationsMonitorProvider;
        private Provider<AccountSettingsProvider> accountSettingsProvider;
        private Provider<Accounts> accountsProvider;
        private Provider<AppClosedAnalytics> appClosedAnalyticsProvider;
        private Provider<com.seldezo.client.core.notifications.NotificationChannelManager> notificationChannelManagerProvider;
        private Provider<com.seldezo.dispatch.analytics.DispatchAnalyticsTracker.Factory> dispatchAnalyticsTrackerFactoryProvider;
        private Provider<com.seldezo.tts.TtsAnnouncer> ttsAnnouncerProvider;
        private Provider<BluetoothLeClientInterface> bleClientProvider;
        private Provider<BlueParrottSdkConnection> blueParrottSdkConnectionProvider;
        private Provider<BluetoothConnectionStateReceiver> bluetoothConnectionStateReceiverProvider;
        private Provider<BluetoothDiscoveryReceiver> bluetoothDiscoveryReceiverProvider;
        private Provider<ContactImages> contactImagesProvider;
        private Provider<com.seldezo.ui.notifications.NotificationStyler> notificationStylerProvider;
        private Provider<CallAlertFilter> callAlertFilterProvider;
        private Provider<ChannelAutoDisconnect> channelAutoDisconnectProvider;
        private Provider<CodecFactory> codecFactoryProvider;
        private Provider<CommandRunner> commandRunnerProvider;
        private Provider<ContactListProvider> contactListProvider;
        private Provider<ContactManager> contactManagerProvider;
        private Provider<CrosslinkPictureCacheManager> crosslinkPictureCacheManagerProvider;
        private Provider<Crypto> cryptoProvider;
        private Provider<CustomTabsSeldezoWorkController> customTabsSeldezoWorkControllerProvider;
        private Provider<Customizations> customizationsProvider;
        private Provider<DefaultContactTracker> defaultContactTrackerProvider;
        private Provider<Diagnostics> diagnosticsProvider;
        private Provider<DispatchApiConnection> dispatchApiConnectionProvider;
        private Provider<Dispatch> dispatchProvider;
        private Provider<DisplayNames> displayNamesProvider;
        private Provider<Emergency> emergencyProvider;
        private Provider<com.seldezo.ui.favorites.Favorites> favoritesProvider;
        private Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;
        private Provider<GetActiveAccountUseCaseImpl> getActiveAccountUseCaseImplProvider;
        private Provider<com.seldezo.client.core.dispatch.DispatchEventHandler> dispatchEventHandlerProvider;
        private Provider<HistoryDownloader> historyDownloaderProvider;
        private Provider<IapClient> iapClientProvider;
        private Provider<IapSeldezoWorkClient> iapSeldezoWorkClientProvider;
        private Provider<CoreServices> coreServicesProvider;
        private Provider<PttKeyProcessor> keyProcessorProvider;
        private Provider<VibratorImpl> vibratorImplProvider;
        private Provider<com.seldezo.contacts.ContactSelector> contactSelectorProvider;
        private Provider<LanguageManager> languageManagerProvider;
        private Provider<PictureCacheManager> largeProfilePictureManagerProvider;
        private Provider<Logger> loggerProvider;
        private Provider<LoginServerConnector> loginServerConnectorProvider;
        private Provider<MdmConfigManager> mdmConfigManagerProvider;
        private Provider<MessageEnvironment> messageEnvironmentProvider;
        private Provider<MessageManager> messageManagerProvider;
        private Provider<MessageNotificationManager> messageNotificationManagerProvider;
        private Provider<NetworkCoreEnvironment> networkEnvironmentProvider;
        private Provider<com.seldezo.platform.IVibrator> vibratorProvider;
        private Provider<com.seldezo.platform.audio.AudioSessionController> audioSessionControllerProvider;
        private Provider<PathsProvider> pathsProvider;
        private Provider<PersistingProfileCache> permanentProfileCacheProvider;
        private Provider<Permissions> permissionsProvider;
        private Provider<PersistingStorage> persistingStorageProvider;
        private Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;
        private Provider<PlugInEnvironment> plugInEnvironmentProvider;
        private Provider<PlugInNotificationManager> plugInNotificationManagerProvider;
        private Provider<PowerManager> powerManagerProvider;
        private Provider<NetworkDialogueCore> primaryNetworkCoreProvider;
        private Provider<Adhocs> provideAdhocsProvider;
        private Provider<Alerter> provideAlerterProvider;
        private Provider<AnalyticsController> provideAnalyticsProvider;
        private Provider<AudioManager> provideAudioManagerProvider;
        /**
         * This field and the next share the type ConfigEntryDecentralized<Integer>. Only the field
         * names keep font boost and fixed orientation apart, so the compiler cannot catch a mix-up
         * where the two are passed.
         */
        private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFixedOrientationProvider;
        private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFontBoostProvider;
        private Provider<ConfigEntryDecentralized<com.seldezo.util.ThemeMode>> provideConfigEntryLightThemeProvider;
        private Provider<Config> provideConfigProvider;
        private Provider<ConsumerUpsellManager> provideConsumerUpsellManagerProvider;
        private Provider<FirebaseConfig> provideFireBaseConfigProvider;
        private Provider<HistoryList> provideHistoryListProvider;

        private static final class SwitchingProvider<T> implements Provider<T> {

            // Creates the binding selected by this provider's id.
            private T get0() {
                // The id picks the binding. The (T) casts are unchecked because of erasure, so an
                // id that yields the wrong type fails with a ClassCastException only where the
                // caller first uses the result, not here. This method caches nothing: each call
                // runs the chosen constructor again. Java evaluates arguments left to right, so
                // every eager get() in a case builds its dependency, if needed, before that case's
                // constructor runs.
                switch (id) {
                    case 0:
                        // The emergency controller gets six objects eagerly, in this order:
                        // logger, network environment, UI manager, display names, language manager
                        // and time. All six exist before it is built. The eleven Lazy arguments
                        // are not resolved during construction, and neither are the raw providers
                        // for alerter, shifts, audio, messages, vibrator and sound player. The
                        // vibrator cast passes the same provider object under the javax.inject
                        // type.
                        return (T) new com.seldezo.client.core.emergencies.EmergencyController(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                singletonCImpl.provideAlerterProvider, singletonCImpl.provideShiftsProvider,
                                singletonCImpl.provideAudioManagerProvider, singletonCImpl.messageManagerProvider,
                                (javax.inject.Provider) singletonCImpl.vibratorProvider, singletonCImpl.emergencySoundPlayerProvider,
                                singletonCImpl.networkEnvironmentProvider.get(), singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                singletonCImpl.timeProvider.get());
                    case 1:
                        // The logger takes no dependencies. Most cases below fetch it eagerly, so
                        // giving LoggerImpl an eager dependency that itself fetches the logger
                        // would loop.
                        return (T) new LoggerImpl();
                    case 2:
                        // Only time, config and crypto are obtained before the accounts object
                        // exists. The seven other collaborators are Lazy handles, so none of them
                        // is built as part of account construction.
                        return (T) new com.seldezo.client.accounts.AccountsImpl(DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                singletonCImpl.timeProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.cryptoProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.accountSettingsProvider),
                                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactListProvider));
                    case 3:
                        // Config, contact list and account settings are built first. Storage and
                        // crypto wait until recents first touches them.
                        return (T) new com.seldezo.client.recents.RecentsImpl(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.contactListProvider.get(), singletonCImpl.accountSettingsProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider));
                    case 4:
                        // The three entries are fetched before ConfigImpl in this order: light
                        // theme, font boost, fixed orientation. The last two have the same type,
                        // so swapping them would still compile and silently mix the settings. The
                        // fourth slot always receives Optional.empty().
                        return (T) new ConfigImpl(singletonCImpl.provideConfigEntryLightThemeProvider.get(),
                                singletonCImpl.provideConfigEntryFontBoostProvider.get(),
                                singletonCImpl.provideConfigEntryFixedOrientationProvider.get(), Optional.empty(),
                                singletonCImpl.loggerProvider.get());
                    // The three config entries below take no arguments, so they can be built
                    // before the config that reads them.
                    case 5:
                        return (T) new com.seldezo.ui.config.LightThemeConfigEntry();
                    case 6:
                        return (T) new com.seldezo.ui.config.FontBoostConfigEntry();
                    case 7:
                        return (T) new com.seldezo.ui.config.FixedOrientationConfigEntry();
                    case 8:
                        // The contact manager is fetched eagerly while storage and crypto wait, so
                        // the manager is complete before this constructor runs.
                        return (T) new com.seldezo.contacts.ContactListProviderImpl(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                singletonCImpl.contactManagerProvider.get());
                    case 9:
                        // Storage is bound to the application context supplied to the context
                        // module, not to an activity.
                        return (T) new PersistingStorageImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get());
                    case 10:
                        return (T) new com.seldezo.crypto.CryptoImpl();
                    case 11:
                        // Accounts is handed over as a plain provider, not fetched. No accounts
                        // instance is needed to build the contact manager, and the manager may ask
                        // for accounts any number of times. The active-account use case and
                        // config, by contrast, are built first.
                        return (T) new com.seldezo.contacts.ContactManagerImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider), singletonCImpl.accountsProvider,
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider), singletonCImpl.getActiveAccountUseCaseImplProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), DoubleCheck.lazy(singletonCImpl.notificationsMonitorProvider));
                    case 12:
                        // Apart from the context and logger, only the dispatch object is obtained
                        // eagerly. Dispatch is therefore built first, as part of building this
                        // environment. Every other collaborator is deferred. Adhocs and the
                        // connection observer come as providers that may be queried repeatedly.
                        // The raw cast passes the same provider object under the javax.inject
                        // type, without a wrapper.
                        return (T) new com.seldezo.client.core.network.NetworkEnvironmentImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.qualityOfServiceProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.loginServerConnectorProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.supernodesProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.notificationsMonitorProvider),
                                DoubleCheck.lazy(singletonCImpl.primaryNetworkCoreProvider),
                                DoubleCheck.lazy(singletonCImpl.secondaryNetworkCoreProvider),
                                DoubleCheck.lazy(singletonCImpl.serverCoreProvider),
                                singletonCImpl.provideAdhocsProvider, singletonCImpl.dispatchProvider.get(),
                                (javax.inject.Provider) singletonCImpl.connectionObserverProvider,
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider));
                    case 13:
                        // Both dependencies are deferred, so quality of service can be built
                        // before the bus and diagnostics exist.
                        return (T) new com.seldezo.network.QualityOfServiceImpl(DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 14:
                        return (T) new com.seldezo.ui.pttbus.PttBusImpl();
                    case 15:
                        // The last argument is a Lazy over diagnosticsProvider. It resolves only
                        // on first use, after this constructor has returned, so no Diagnostics
                        // instance has to exist while this one is being built. An eager get()
                        // there could re-enter this construction.
                        return (T) new DiagnosticsImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 16:
                        return (T) new CustomizationsImpl();
                    case 17:
                        // Logger, crypto and time are built before the UI manager. The language
                        // manager is deferred, and LanguageManagerImpl below also takes the UI
                        // manager only through a Lazy, so neither needs the other to exist first.
                        // contactPttButton() runs as the last argument, after every eager get()
                        // before it.
                        return (T) new UiManagerImpl(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider), singletonCImpl.cryptoProvider.get(),
                                singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.getActiveAccountUseCaseImplProvider),
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.temporaryProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider),
                                DoubleCheck.lazy(singletonCImpl.smallProfilePictureManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.largeProfilePictureManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                                singletonCImpl.provideHistoryListProvider,
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                singletonCImpl.messageEnvironmentProvider,
                                DoubleCheck.lazy(singletonCImpl.ssoCustomTabsControllerProvider),
                                DoubleCheck.lazy(singletonCImpl.customTabsSeldezoWorkControllerProvider),
                                singletonCImpl.contactPttButton());
                    case 18:
                        // Takes the UI manager only through a Lazy, matching the UI manager case,
                        // so either object can be built first.
                        return (T) new LanguageManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
                    case 19:
                        return (T) new SystemTimeProvider();
                    case 20:
                        return (T) new PowerManagerImpl();
                    case 21:
                        // Holding accounts only through a Lazy lets the many cases below fetch
                        // this use case eagerly without building accounts.
                        return (T) new GetActiveAccountUseCaseImpl(DoubleCheck.lazy(singletonCImpl.accountsProvider));
                    case 22:
                        // Contact images is passed as a raw provider, so it can be asked for again
                        // per notification. Config and logger are the only dependencies built
                        // first.
                        return (T) new com.seldezo.ui.notifications.MessageNotificationManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                (javax.inject.Provider) singletonCImpl.contactImagesProvider,
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                                DoubleCheck.lazy(singletonCImpl.notificationStylerProvider));
                    case 23:
                        // The active-account use case is fetched now. Adhocs stays a provider.
                        return (T) new ContactImages(singletonCImpl.getActiveAccountUseCaseImplProvider.get(), singletonCImpl.provideAdhocsProvider);
                    case 24:
                        // Produced by the companion object of SingletonDependencies with no graph
                        // dependencies. The other companion cases below work the same way.
                        return (T) SingletonDependencies.Companion.provideAdhocs();
                    case 25:
                        // Eight objects are built before the message manager: logger, alerter,
                        // accounts, config, command runner, crypto, UI manager and PTT analytics.
                        // The message and session environments are deferred. The TTS announcer and
                        // audio session controller are raw providers cast to the javax.inject
                        // type, which passes the same object without a wrapper.
                        return (T) new com.seldezo.client.core.MessageManagerImpl(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                (javax.inject.Provider) singletonCImpl.ttsAnnouncerProvider,
                                singletonCImpl.provideAlerterProvider.get(), singletonCImpl.accountsProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.commandRunnerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                singletonCImpl.cryptoProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                                singletonCImpl.uiManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                singletonCImpl.pttAnalyticsProvider.get(),
                                (javax.inject.Provider) singletonCImpl.audioSessionControllerProvider);
                    case 26:
                        // Config, crypto, the session environment, accounts, time and PTT
                        // analytics are built first. The message manager comes only through a
                        // Lazy, and MessageManagerImpl above takes this environment the same way.
                        // Neither construction therefore waits on the other.
                        return (T) new MessageEnvironmentImpl(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.cryptoProvider.get(), singletonCImpl.sessionEnvironmentProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                singletonCImpl.accountsProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.timerServiceProvider),
                                DoubleCheck.lazy(singletonCImpl.callAlertFilterProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                singletonCImpl.pttAnalyticsProvider.get());
                    case 27:
                        // The bus is both fetched now and wrapped in a Lazy. Each DoubleCheck.lazy
                        // call makes a separate wrapper, so the Lazy caches its own reference
                        // independently of the instance passed second.
                        return (T) new com.seldezo.client.core.session.SessionEnvironmentImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.pttBusProvider.get(), singletonCImpl.timerServiceProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.commandRunnerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideShiftsProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider));
                    case 28:
                        return (T) new com.seldezo.core.TimerService(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.timeProvider.get());
                    case 29:
                        return (T) new com.seldezo.client.core.CommandRunnerImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.powerManagerProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 30:
                        return (T) SingletonDependencies.Companion.provideShifts();
                    case 31:
                        // The inactivity timer is passed as a provider rather than an instance.
                        // The sign-in manager obtains it only when it asks, possibly more than
                        // once.
                        return (T) new SignInManagerImpl(singletonCImpl.provideInactivityTimerProvider);
                    case 32:
                        return (T) SingletonDependencies.Companion.provideInactivityTimer();
                    case 33:
                        return (T) new com.seldezo.lifecycle.ForegroundActivityTrackerImpl(DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 34:
                        // The main coroutine dispatcher comes from its static factory method at
                        // construction time. The plug-in environment is deferred, and
                        // PlugInEnvironmentImpl below takes this registry lazily too, so either
                        // can be built first.
                        return (T) new com.seldezo.platform.plugins.PluginRegistryImpl(DoubleCheck.lazy(singletonCImpl.plugInEnvironmentProvider),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
                    case 35:
                        // A new PluginScheduler is created on every construction here and is not
                        // shared through any provider field. The HTTP client and analytics come as
                        // raw providers.
                        return (T) new com.seldezo.platform.plugins.PlugInEnvironmentImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                                DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider), new com.seldezo.core.PluginScheduler(),
                                singletonCImpl.provideHttpClientProvider,
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                singletonCImpl.provideAnalyticsProvider);
                    case 36:
                        return (T) new com.seldezo.plugins.PlugInNotificationManagerImpl(DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
                    case 37:
                        return (T) SingletonDependencies_Companion_ProvideHttpClientFactory.provideHttpClient();
                    case 38:
                        return (T) SingletonDependencies_Companion_ProvideAnalyticsFactory.provideAnalytics();
                    case 39:
                        return (T) new PermissionsImpl(DoubleCheck.lazy(singletonCImpl.provideConfigProvider));
                    case 40:
                        // Both arguments are raw providers. Analytics and the foreground tracker
                        // are obtained only when this object asks for them.
                        return (T) new AppClosedAnalytics2(singletonCImpl.provideAnalyticsProvider,
                                singletonCImpl.foregroundActivityTrackerProvider);
                    case 41:
                        return (T) new com.seldezo.contacts.ContactSelector(DoubleCheck.lazy(singletonCImpl.provideAlerterProvider));
                    case 42:
                        // A fresh NotificationToast is created here, owned only by this alerter.
                        // The message manager is deferred, while MessageManagerImpl fetches the
                        // alerter eagerly. Making this argument eager too would tie each
                        // construction to the other.
                        return (T) new AlerterImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.timeProvider.get(), new NotificationToast(),
                                DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.vibratorImplProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
                    case 43:
                        return (T) new PhoneCallStateMonitorImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.loggerProvider.get());
                    case 44:
                        // The starter is fetched eagerly here, while AppInitActionQueue below only
                        // holds it through a Lazy.
                        return (T) new com.seldezo.util.UiRunnerImpl(singletonCImpl.starterProvider.get());
                    case 45:
                        // Only the three config entries, core services, logger, config, storage,
                        // time, power manager, paths and language manager are built before the
                        // initializer. Every other collaborator stays deferred. Core services is
                        // fetched eagerly, so it is fully built before this constructor runs. One
                        // slot always receives Optional.empty(). hardwareKeyIdentifierSelector()
                        // runs last, after every eager get().
                        return (T) new AppInitializer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideConfigEntryLightThemeProvider.get(),
                                singletonCImpl.provideConfigEntryFontBoostProvider.get(),
                                singletonCImpl.provideConfigEntryFixedOrientationProvider.get(),
                                singletonCImpl.coreServicesProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.persistingStorageProvider.get(), singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.clientBootstrapProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                singletonCImpl.powerManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.notificationChannelManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                                DoubleCheck.lazy(singletonCImpl.languageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                (javax.inject.Provider) singletonCImpl.getActiveAccountUseCaseImplProvider,
                                (javax.inject.Provider) singletonCImpl.appInitActionQueueProvider,
                                singletonCImpl.messageEnvironmentProvider, singletonCImpl.messageManagerProvider,
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.bluetoothDiscoveryReceiverProvider),
                                DoubleCheck.lazy(singletonCImpl.bluetoothConnectionStateReceiverProvider),
                                DoubleCheck.lazy(singletonCImpl.widgetsManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideConsumerUpsellManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.readUsbUseCaseProvider),
                                DoubleCheck.lazy(singletonCImpl.dispatchEventHandlerProvider), singletonCImpl.pathsProvider.get(),
                                singletonCImpl.languageManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider), Optional.empty(),
                                singletonCImpl.provideMessageImageLoaderProvider,
                                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                                (javax.inject.Provider) singletonCImpl.contactImagesProvider,
                                DoubleCheck.lazy(singletonCImpl.bleAudioConnectorProvider), singletonCImpl.provideHttpClientProvider,
                                singletonCImpl.usbReceiverProvider, singletonCImpl.hardwareKeyIdentifierSelector());
                    case 46:
                        // Only logger, config, paths and language manager are fetched now. Every
                        // other collaborator is a Lazy or a raw provider. Time is deferred here,
                        // although most other cases fetch it eagerly.
                        return (T) new CoreServices(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.pathsProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.accountSettingsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiRunnerProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.timeProvider),
                                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.displayNamesProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.mdmConfigManagerProvider),
                                (javax.inject.Provider) singletonCImpl.contactSelectorProvider,
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider),
                                DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                singletonCImpl.provideHistoryListProvider,
                                DoubleCheck.lazy(singletonCImpl.iapClientProvider),
                                DoubleCheck.lazy(singletonCImpl.iapSeldezoWorkClientProvider),
                                DoubleCheck.lazy(singletonCImpl.sppClientProvider),
                                singletonCImpl.provideAnalyticsProvider,
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider));
                    case 47:
                        return (T) new PathsProviderImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 48:
                        // Only the logger is built first. Storage, power manager, crypto and UI
                        // manager are deferred.
                        return (T) new Accounts2(singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.persistingStorageProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider));
                    case 49:
                        // Buttons, contact selector, UI runner, logger, config and power manager
                        // are built first. Audio, messages, foreground tracker and SDK helper stay
                        // raw providers, and the bus is a Lazy.
                        return (T) new com.seldezo.pttbuttons.PttKeyProcessorImpl(singletonCImpl.pttButtonsProvider.get(),
                                singletonCImpl.provideAudioManagerProvider, singletonCImpl.contactSelectorProvider.get(),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.messageManagerProvider,
                                singletonCImpl.foregroundActivityTrackerProvider, singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.powerManagerProvider.get(),
                                singletonCImpl.provideSdkHelperProvider,
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider));
                    case 50:
                        return (T) new PttButtonsImpl(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider));
                    case 51:
                        // The headset controller is the last argument. It is built after the UI
                        // runner, power manager and time, but still before the audio manager
                        // itself.
                        return (T) new com.seldezo.platform.AudioManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.powerManagerProvider.get(),
                                singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider), singletonCImpl.bluetoothHeadsetControllerProvider.get());
                    case 52:
                        // The network environment, alerter, buttons and UI manager are all in
                        // place before this controller is built. bluetoothHeadsetSettings() is
                        // called anew each time this case runs.
                        return (T) new BluetoothHeadsetController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.provideAlerterProvider.get(),
                                singletonCImpl.pttButtonsProvider.get(), singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.languageManagerProvider.get(), singletonCImpl.bluetoothHeadsetSettings(),
                                singletonCImpl.networkEnvironmentProvider.get());
                    case 53:
                        return (T) SingletonDependencies.Companion.provideSdkHelper();
                    case 54:
                        // The language manager and temporary profile cache are raw providers, so
                        // display names can read them afresh on each lookup.
                        return (T) new DisplayNamesImpl(singletonCImpl.getActiveAccountUseCaseImplProvider.get(), singletonCImpl.languageManagerProvider,
                                singletonCImpl.temporaryProfileCacheProvider);
                    case 55:
                        // Holds the permanent cache only through a Lazy, so the temporary cache
                        // can be built first.
                        return (T) new com.seldezo.client.profiles.TemporaryProfileCache(DoubleCheck.lazy(singletonCImpl.permanentProfileCacheProvider));
                    case 56:
                        return (T) new com.seldezo.contacts.profiles.PermanentProfileCache();
                    case 57:
                        return (T) new com.seldezo.platform.audio.CodecFactoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAudioManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider));
                    case 58:
                        // A new AccountsState is created here for this manager alone. No provider
                        // field supplies it, so no other binding in this component receives the
                        // same state object.
                        return (T) new MdmConfigManagerImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.provideConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider), new AccountsState(),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider));
                    case 59:
                        return (T) new com.seldezo.contacts.DefaultContactTrackerImpl(DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider));
                    case 60:
                        // Key processor, permissions, UI manager and audio manager stay raw
                        // providers. Only the context, UI runner and logger are needed to build
                        // the connection.
                        return (T) new com.seldezo.ui.blueparrott.BlueParrottSdkConnectionImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.keyProcessorProvider,
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                singletonCImpl.uiRunnerProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.permissionsProvider, singletonCImpl.uiManagerProvider,
                                singletonCImpl.provideAudioManagerProvider);
                    case 61:
                        return (T) SingletonDependencies.Companion.provideHistoryList();
                    case 62:
                        return (T) new com.seldezo.iap.IapClientImpl(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.cryptoProvider.get(),
                                singletonCImpl.accountsProvider.get(),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                                singletonCImpl.provideHttpClientProvider);
                    case 63:
                        // The IAP client is held through a Lazy. Accounts, crypto, UI manager and
                        // language manager are fetched now.
                        return (T) new com.seldezo.iap.IapBillingManager(DoubleCheck.lazy(singletonCImpl.iapClientProvider),
                                SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                                singletonCImpl.accountsProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.cryptoProvider.get(), singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.languageManagerProvider.get(), singletonCImpl.provideHttpClientProvider);
                    case 64:
                        return (T) new SppClientImpl(singletonCImpl.loggerProvider.get(), singletonCImpl.bleClientProvider.get(),
                                singletonCImpl.languageManagerProvider.get(), singletonCImpl.pttButtonsProvider.get());
                    case 65:
                        // The key processor and the BlueParrott connection are both deferred, so
                        // the button manager can be built before either exists.
                        return (T) new com.seldezo.platform.BluetoothButtonManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.pttButtonsProvider.get(), singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.keyProcessorProvider),
                                DoubleCheck.lazy(singletonCImpl.blueParrottSdkConnectionProvider),
                                singletonCImpl.powerManagerProvider.get());
                    case 66:
                        // Only the context, logger, language manager, crypto, time and PTT
                        // analytics are built before the bootstrap. One slot always receives
                        // Optional.empty(). The remaining collaborators are Lazy handles or raw
                        // providers, resolved only when the bootstrap uses them.
                        return (T) new ClientBootstrap(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.notificationsMonitorProvider),
                                DoubleCheck.lazy(singletonCImpl.phoneCallStateMonitorProvider),
                                singletonCImpl.temporaryProfileCacheProvider,
                                singletonCImpl.permanentProfileCacheProvider, singletonCImpl.commandRunnerProvider,
                                DoubleCheck.lazy(singletonCImpl.PluginRegistryProvider),
                                DoubleCheck.lazy(singletonCImpl.timerServiceProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                DoubleCheck.lazy(singletonCImpl.messageManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.sessionEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                DoubleCheck.lazy(singletonCImpl.defaultContactTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider), Optional.empty(),
                                DoubleCheck.lazy(singletonCImpl.messageNotificationManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.crosslinkPictureCacheManagerProvider),
                                singletonCImpl.provideMessageImageLoaderProvider,
                                DoubleCheck.lazy(singletonCImpl.historyDownloaderProvider),
                                DoubleCheck.lazy(singletonCImpl.upsellTagManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.permissionsProvider),
                                DoubleCheck.lazy(singletonCImpl.appClosedAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.bleClientProvider), singletonCImpl.cryptoProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider),
                                DoubleCheck.lazy(singletonCImpl.provideFireBaseConfigProvider),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.foregroundActivityTrackerProvider),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                DoubleCheck.lazy(singletonCImpl.recentsProvider),
                                DoubleCheck.lazy(singletonCImpl.callAlertFilterProvider),
                                DoubleCheck.lazy(singletonCImpl.channelAutoDisconnectProvider),
                                singletonCImpl.provideHttpClientProvider, singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                                DoubleCheck.lazy(singletonCImpl.pttButtonsProvider),
                                DoubleCheck.lazy(singletonCImpl.providePushNotificationsProvider),
                                DoubleCheck.lazy(singletonCImpl.contactListProvider),
                                DoubleCheck.lazy(singletonCImpl.favoritesProvider),
                                singletonCImpl.pttAnalyticsProvider.get());
                    case 67:
                        return (T) new com.seldezo.client.core.notifications.NotificationsMonitor(DoubleCheck.lazy(singletonCImpl.pttBusProvider));
                    case 68:
                        return (T) new com.seldezo.client.profiles.PictureCacheHelper(singletonCImpl.cryptoProvider.get(),
                                singletonCImpl.persistingStorageProvider.get());
                    case 69:
                        return (T) SingletonDependencies.Companion.provideMessageImageLoader();
                    case 70:
                        return (T) new com.seldezo.client.history.HistoryDownloaderImpl();
                    case 71:
                        return (T) new com.seldezo.contacts.UpsellTagManagerImpl();
                    case 72:
                        return (T) SingletonDependencies_Companion_ProvideFireBaseConfigFactory.provideFireBaseConfig();
                    case 73:
                        return (T) new com.seldezo.client.core.CallAlertFilterImpl();
                    case 74:
                        return (T) new com.seldezo.client.core.ChannelAutoDisconnectImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.timeProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.powerManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.emergencyProvider));
                    case 75:
                        // Config and logger are both fetched before the factory method is called.
                        return (T) SingletonDependencies_Companion_ProvidePushNotificationsFactory.providePushNotifications(singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.loggerProvider.get());
                    case 76:
                        return (T) new FavoritesImpl(singletonCImpl.loggerProvider.get(),
                                singletonCImpl.provideConfigProvider.get(), singletonCImpl.pttBusProvider.get(),
                                singletonCImpl.provideFireBaseConfigProvider.get(),
                                singletonCImpl.accountsProvider.get(), singletonCImpl.networkEnvironmentProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.provideAnalyticsProvider));
                    case 77:
                        // The phone call monitor is built before this object. Analytics stays a
                        // provider.
                        return (T) new com.seldezo.analytics.PttAnalyticsImpl(singletonCImpl.provideAnalyticsProvider,
                                singletonCImpl.timeProvider.get(), singletonCImpl.phoneCallStateMonitorProvider.get());
                    case 78:
                        return (T) new com.seldezo.client.core.notifications.NotificationChannelManager();
                    case 79:
                        // The UI manager and starter are deferred. Diagnostics is fetched now.
                        return (T) new AppInitActionQueue(DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.starterProvider),
                                singletonCImpl.diagnosticsProvider.get());
                    case 80:
                        // The four discovery helpers come from method calls made each time this
                        // case runs, in argument order. The scope comes from provideScope() at the
                        // same moment. This receiver, the repository and the BLE audio connector
                        // each make their own provideScope() call.
                        return (T) new BluetoothDiscoveryReceiver(singletonCImpl.discoveryDeviceFilter(), singletonCImpl.discoveryDeviceNames(),
                                singletonCImpl.discoveryPairingHandler(), singletonCImpl.discoveryScanner(), singletonCImpl.provideConfigProvider.get(),
                                SingletonDependencies_Companion_ProvideScopeFactory.provideScope());
                    case 81:
                        return (T) new BluetoothRepository(singletonCImpl.provideAudioManagerProvider,
                                SingletonDependencies_Companion_ProvideScopeFactory.provideScope());
                    case 82:
                        // Connection events use the IO dispatcher taken from the coroutine module
                        // at construction time.
                        return (T) new BluetoothConnectionStateReceiver(singletonCImpl.connectionStateHandler(),
                                CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher());
                    case 83:
                        // imageSendCheckUseCase() is evaluated last, after every other argument.
                        return (T) new WidgetsManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.powerManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.uiManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.pttBusProvider),
                                (javax.inject.Provider) singletonCImpl.contactImagesProvider, singletonCImpl.getActiveAccountUseCaseImplProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider), singletonCImpl.imageSendCheckUseCase());
                    case 84:
                        return (T) SingletonDependencies.Companion.provideConsumerUpsellManager();
                    case 85:
                        // The data source and key processor are built before this use case.
                        // Buttons stay a provider.
                        return (T) new com.seldezo.core.usb.ReadUsbUseCaseImpl(singletonCImpl.usbDataSourceProvider.get(),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.keyProcessorProvider.get(),
                                CoroutineModule_Companion_ProvideIoDispatcherFactory.provideIoDispatcher(),
                                singletonCImpl.pttButtonsProvider);
                    case 86:
                        // The USB manager arrives as a provider, so it is obtained only when the
                        // data source asks for it.
                        return (T) new com.seldezo.core.usb.UsbDataSourceImpl(singletonCImpl.provideUsbManagerProvider,
                                singletonCImpl.loggerProvider.get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 87:
                        return (T) SingletonDependencies.Companion.provideUsbManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    case 88:
                        // Dispatch, the foreground tracker and the bus are built first.
                        // dispatchEventFilter() is called anew for each construction.
                        return (T) new com.seldezo.client.core.dispatch.DispatchEventHandler(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                singletonCImpl.foregroundActivityTrackerProvider.get(),
                                singletonCImpl.pttBusProvider.get(), singletonCImpl.dispatchProvider.get(),
                                singletonCImpl.dispatchEventFilter());
                    case 89:
                        // The controller calls dispatchChannelSource(), dispatchCallSource(),
                        // dispatchSettings() and dispatchStatusReporter() itself. The API
                        // connection case below calls the last three again, so the two objects
                        // share those values only if the methods hand back shared ones. The API
                        // connection is fetched eagerly, so it is built before the controller.
                        // Messages, network environment, image loader and audio manager stay raw
                        // providers.
                        return (T) new com.seldezo.client.core.dispatch.DispatchController(singletonCImpl.getActiveAccountUseCaseImplProvider.get(),
                                singletonCImpl.dispatchChannelSource(), singletonCImpl.dispatchCallSource(), singletonCImpl.powerManagerProvider.get(),
                                singletonCImpl.loggerProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                singletonCImpl.dispatchSettings(), DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                singletonCImpl.messageManagerProvider, singletonCImpl.dispatchStatusReporter(),
                                singletonCImpl.uiManagerProvider.get(),
                                singletonCImpl.dispatchApiConnectionProvider.get(),
                                singletonCImpl.networkEnvironmentProvider, singletonCImpl.dispatchAnalyticsTrackerFactoryProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.codecFactoryProvider),
                                singletonCImpl.provideMessageImageLoaderProvider,
                                DoubleCheck.lazy(singletonCImpl.historyDownloaderProvider),
                                DoubleCheck.lazy(singletonCImpl.messageEnvironmentProvider),
                                DoubleCheck.lazy(singletonCImpl.contactManagerProvider),
                                singletonCImpl.pttBusProvider.get(),
                                SingletonDependencies_Companion_ProvideBackgroundHelperFactory.provideBackgroundHelper(),
                                singletonCImpl.provideAudioManagerProvider);
                    case 90:
                        // Contact images is fetched directly here, while the other cases keep it
                        // as a provider.
                        return (T) new com.seldezo.client.core.dispatch.DispatchNotificationController(DoubleCheck.lazy(singletonCImpl.plugInNotificationManagerProvider),
                                singletonCImpl.displayNamesProvider.get(), singletonCImpl.languageManagerProvider.get(),
                                singletonCImpl.contactImagesProvider.get(), singletonCImpl.provideConfigProvider.get(),
                                singletonCImpl.foregroundActivityTrackerProvider.get(),
                                singletonCImpl.uiManagerProvider.get(), singletonCImpl.getActiveAccountUseCaseImplProvider.get());
                    case 91:
                        // Dispatch arrives as a raw provider, so this connection can be built
                        // before any Dispatch instance exists.
                        return (T) new com.seldezo.client.core.dispatch.DispatchApiConnectionImpl(DoubleCheck.lazy(singletonCImpl.networkEnvironmentProvider),
                                singletonCImpl.dispatchCallSource(), singletonCImpl.dispatchProvider,
                                singletonCImpl.loggerProvider.get(), singletonCImpl.dispatchSettings(),
                                DoubleCheck.lazy(singletonCImpl.provideAlerterProvider),
                                singletonCImpl.powerManagerProvider.get(), singletonCImpl.dispatchStatusReporter(),
                                singletonCImpl.getActiveAccountUseCaseImplProvider.get(), singletonCImpl.dispatchAnalyticsTrackerFactoryProvider.get(),
                                singletonCImpl.pttBusProvider.get());
                    case 92:
                        // Each create call builds a new tracker. Analytics, crypto and the
                        // active-account use case are fetched when create runs, not when this
                        // factory is built, so the factory can exist before those bindings do.
                        // channelName is passed through with no check here.
                        return (T) new com.seldezo.dispatch.analytics.DispatchAnalyticsTracker.Factory() {
                            @Override
                            public com.seldezo.dispatch.analytics.DispatchAnalyticsTracker create(String channelName) {
                                // The outer-instance qualifier is needed because this code runs
                                // inside the anonymous factory. The same provider fields are read
                                // again on every call.
                                return new com.seldezo.dispatch.analytics.DispatchAnalyticsTracker(SwitchingProvider.this.singletonCImpl.provideAnalyticsProvider.get(),
                                        SwitchingProvider.this.singletonCImpl.cryptoProvider.get(),
                                        SwitchingProvider.this.singletonCImpl.getActiveAccountUseCaseImplProvider.get(),
                                        DoubleCheck.lazy(SwitchingProvider.this.singletonCImpl.customizationsProvider),
                                        channelName);
                            }
                        };
                    case 93:
                        // The BLE client and audio manager are built first. The scope comes from a
                        // separate provideScope() call.
                        return (T) new BleAudioConnector(singletonCImpl.loggerProvider.get(), singletonCImpl.bleClientProvider.get(),
                                singletonCImpl.provideAudioManagerProvider.get(),
                                SingletonDependencies_Companion_ProvideScopeFactory.provideScope());
                    case 94:
                        return (T) new UsbReceiver(singletonCImpl.readUsbUseCaseProvider.get());
                    case 95:
                        // The timed handler needs only time. The three handlers after it take no
                        // arguments.
                        return (T) new com.seldezo.platform.buttons.TimedKeyHandler(singletonCImpl.timeProvider.get());
                    case 96:
                        return (T) new com.seldezo.platform.buttons.DefaultKeyHandler();
                    case 97:
                        return (T) new com.seldezo.platform.buttons.SimpleKeyHandler();
                    case 98:
                        return (T) new com.seldezo.platform.buttons.BasicKeyHandler();
                    case 99:
                        // Logger, bus, power manager and UI runner are fetched now, and the
                        // application context is passed last. Messages stay a raw provider. The
                        // contact selector, diagnostics, crypto, accounts, customizations and
                        // sign-in are Lazy handles.
                        return (T) new SiyataButtonHandler(singletonCImpl.loggerProvider.get(), singletonCImpl.pttBusProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.diagnosticsProvider),
                                singletonCImpl.messageManagerProvider, DoubleCheck.lazy(singletonCImpl.contactSelectorProvider),
                                singletonCImpl.powerManagerProvider.get(),
                                DoubleCheck.lazy(singletonCImpl.cryptoProvider),
                                DoubleCheck.lazy(singletonCImpl.accountsProvider),
                                DoubleCheck.lazy(singletonCImpl.customizationsProvider),
                                DoubleCheck.lazy(singletonCImpl.signInManagerProvider),
                                singletonCImpl.uiRunnerProvider.get(),
                                ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
                    default:
                        // Reached only for an id that no case above handles. The id is carried in
                        // the error so the bad wiring can be traced.
                        throw new AssertionError(id);
                }
            }
        }
    }
}
