package uk.melmetec.responder;

import android.content.Intent;
import com.seldezo.accounts.AccountComparator;
import com.seldezo.accounts.AccountHelper;
import com.seldezo.accounts.AccountSettingsProvider;
import com.seldezo.accounts.Accounts;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.analytics.AppClosedAnalytics;
import com.seldezo.analytics.AppClosedAnalyticsImpl;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.accounts.AccountSettingsProviderImpl;
import com.seldezo.client.core.SignInManagerImpl;
import com.seldezo.config.Config;
import com.seldezo.config.ConfigEntryDecentralized;
import com.seldezo.config.ConfigImpl;
import com.seldezo.contacts.Adhocs;
import com.seldezo.contacts.profiles.PersistingProfileCache;
import com.seldezo.core.Alerter;
import com.seldezo.core.CommandRunner;
import com.seldezo.core.Customizations;
import com.seldezo.core.DefaultTime;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.LoggerImpl;
import com.seldezo.core.PathsProvider;
import com.seldezo.core.PathsProviderImpl;
import com.seldezo.core.Permissions;
import com.seldezo.core.PermissionsImpl;
import com.seldezo.core.PersistingStorage;
import com.seldezo.core.PersistingStorageImpl;
import com.seldezo.core.PowerManager;
import com.seldezo.core.PowerManagerImpl;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BluetoothManager;
import com.seldezo.core.bluetooth.BluetoothRepository;
import com.seldezo.core.bluetooth.DisconnectBluetoothDeviceUseCase;
import com.seldezo.core.bluetooth.ObserveBluetoothStateUseCase;
import com.seldezo.core.session.SessionEnvironment;
import com.seldezo.core.shareddevices.Shifts;
import com.seldezo.crypto.Crypto;
import com.seldezo.di.CoroutineModule_Companion_ProvideComputationDispatcherFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideCoroutineMainFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideIntentFactory;
import com.seldezo.di.SingletonDependencies_Companion_ProvideLinkInviteConfigFactory;
import com.seldezo.emergency.Emergency;
import com.seldezo.history.HistoryList;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.localization.LanguageManager;
import com.seldezo.messages.MessageEnvironment;
import com.seldezo.messages.MessageManager;
import com.seldezo.network.HttpClient;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.phonecallstate.PhoneCallStateMonitor;
import com.seldezo.plugins.PlugInEnvironment;
import com.seldezo.plugins.PlugInNotificationManager;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttButtonsImpl;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.ui.ContactImages;
import com.seldezo.ui.ContactStatusFormatter;
import com.seldezo.ui.InactivityTimer;
import com.seldezo.ui.LanguageManagerImpl;
import com.seldezo.ui.LinkNavigator;
import com.seldezo.ui.SeldezoStarter;
import com.seldezo.ui.channelmanagement.domain.ShouldShowManageChannelUseCaseImpl;
import com.seldezo.util.Runner;
import com.seldezo.util.Time;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Holder for the application-wide component. Every binding below lives as long as the application
 * does.
 */
public final class DaggerMainApplication_HiltComponents_SingletonC {

    /**
     * Application-scoped component. A binding wrapped in DoubleCheck.provider is created on its
     * first get() and shared after that. A binding left as a bare SwitchingProvider, and every
     * private factory method below, gives a new instance on each call.
     */
    private static final class SingletonCImpl extends MainApplication_HiltComponents.SingletonC {
        private Provider<PluginRegistry> PluginRegistryProvider;
        private Provider<com.seldezo.ui.config.FixedOrientationConfig> fixedOrientationConfigProvider;
        private Provider<com.seldezo.crypto.CryptoImpl> cryptoImplProvider;
        private Provider<com.seldezo.ui.pttbus.PttBusImpl> pttBusImplProvider;
        private Provider<com.seldezo.client.core.session.SessionEnvironmentImpl> sessionEnvironmentImplProvider;
        private Provider<com.seldezo.platform.plugins.PlugInEnvironmentImpl> plugInEnvironmentImplProvider;
        private Provider<AccountSettingsProvider> accountSettingsProvider;
        private Provider<Accounts> accountsProvider;
        private Provider<AppClosedAnalytics> appClosedAnalyticsProvider;
        private Provider<com.seldezo.ui.config.FontBoostConfig> fontBoostConfigProvider;
        private Provider<com.seldezo.platform.plugins.PluginRegistryImpl> pluginRegistryImplProvider;
        private Provider<com.seldezo.platform.AudioRouter> audioRouterProvider;
        private Provider<ContactImages> contactImagesProvider;
        private Provider<com.seldezo.ui.config.ThemeConfig> themeConfigProvider;
        private Provider<com.seldezo.lifecycle.ForegroundActivityTrackerImpl> foregroundActivityTrackerImplProvider;
        private Provider<CommandRunner> commandRunnerProvider;
        private Provider<Crypto> cryptoProvider;
        private Provider<Customizations> customizationsProvider;
        private Provider<com.seldezo.core.CustomizationsImpl> customizationsImplProvider;
        private Provider<com.seldezo.contacts.profiles.ProfileCacheImpl> persistingProfileCacheImplProvider;
        private Provider<Diagnostics> diagnosticsProvider;
        private Provider<Emergency> emergencyProvider;
        private Provider<LoggerImpl> loggerImplProvider;
        private Provider<ForegroundActivityTracker> foregroundActivityTrackerProvider;
        private Provider<PathsProviderImpl> pathsProviderImplProvider;
        private Provider<com.seldezo.plugins.PlugInNotificationManagerImpl> plugInNotificationManagerImplProvider;
        private Provider<PermissionsImpl> permissionsImplProvider;
        private Provider<SignInManagerImpl> signInManagerImplProvider;
        private Provider<AccountHelper> accountHelperProvider;
        private Provider<PersistingStorageImpl> persistingStorageImplProvider;
        private Provider<ConfigImpl> configImplProvider;
        private Provider<PowerManagerImpl> powerManagerImplProvider;
        private Provider<LinkNavigator> linkNavigatorProvider;
        private Provider<com.seldezo.client.core.CommandQueueRunner> commandQueueRunnerProvider;
        private Provider<PttKeyProcessor> keyProcessorProvider;
        private Provider<DefaultTime> defaultTimeProvider;
        private Provider<LanguageManagerImpl> languageManagerImplProvider;
        private Provider<AccountSettingsProviderImpl> accountSettingsProviderImplProvider;
        private Provider<com.seldezo.contacts.ContactSelectorImpl> contactSelectorImplProvider;
        private Provider<com.seldezo.client.profiles.ProfileLoader> profileLoaderProvider;
        private Provider<LanguageManager> languageManagerProvider;
        private Provider<Logger> loggerProvider;
        private Provider<MessageEnvironment> messageEnvironmentProvider;
        private Provider<MessageManager> messageManagerProvider;
        private Provider<AppClosedAnalyticsImpl> appClosedAnalyticsImplProvider;
        private Provider<NetworkCoreEnvironment> networkEnvironmentProvider;
        private Provider<PttButtonsImpl> pttButtonsImplProvider;
        private Provider<PathsProvider> pathsProvider;
        private Provider<PersistingProfileCache> permanentProfileCacheProvider;
        private Provider<Permissions> permissionsProvider;
        private Provider<PersistingStorage> persistingStorageProvider;
        private Provider<PhoneCallStateMonitor> phoneCallStateMonitorProvider;
        private Provider<PlugInEnvironment> plugInEnvironmentProvider;
        private Provider<PlugInNotificationManager> plugInNotificationManagerProvider;
        private Provider<PowerManager> powerManagerProvider;
        private Provider<Adhocs> provideAdhocsProvider;
        private Provider<Alerter> provideAlerterProvider;
        private Provider<AnalyticsController> provideAnalyticsProvider;
        private Provider<AudioManager> provideAudioManagerProvider;
        private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFixedOrientationProvider;
        private Provider<ConfigEntryDecentralized<Integer>> provideConfigEntryFontBoostProvider;
        private Provider<ConfigEntryDecentralized<com.seldezo.util.ThemeMode>> provideConfigEntryLightThemeProvider;
        private Provider<Config> provideConfigProvider;
        private Provider<HistoryList> provideHistoryListProvider;
        private Provider<HttpClient> provideHttpClientProvider;
        private Provider<InactivityTimer> provideInactivityTimerProvider;
        private Provider<SdkHelper> provideSdkHelperProvider;
        private Provider<Shifts> provideShiftsProvider;
        private Provider<PttBus> pttBusProvider;
        private Provider<PttButtons> pttButtonsProvider;
        private Provider<com.seldezo.core.OnlineStateTracker> onlineStateTrackerProvider;
        private Provider<com.seldezo.pttbuttons.PttKeyProcessorImpl> pttKeyProcessorImplProvider;
        private Provider<BluetoothManager> bluetoothManagerProvider;
        private Provider<SessionEnvironment> sessionEnvironmentProvider;
        private Provider<SignInManager> signInManagerProvider;
        private Provider<SeldezoStarter> starterProvider;
        private Provider<Time> timeProvider;
        private Provider<UiManager> uiManagerProvider;
        private Provider<Runner> uiRunnerProvider;
        private Provider<BluetoothRepository> bluetoothRepositoryProvider;
        /**
         * Self reference handed to each SwitchingProvider so it can reach the other providers of
         * this same component when it builds an object.
         */
        private final SingletonCImpl singletonCImpl = this;
        /**
         * Source of the application Context that the helpers below obtain through
         * ApplicationContextModule_ProvideContextFactory.
         */
        private final ApplicationContextModule applicationContextModule;

        /**
         * Not cached: each call wraps the shared starter in a new StartupHelper.
         */
        private com.seldezo.util.StartupHelper startupHelper() {
            return new com.seldezo.util.StartupHelper(starterProvider.get());
        }

        private com.seldezo.client.accounts.CurrentAccountProvider currentAccountProvider() {
            return new com.seldezo.client.accounts.CurrentAccountProvider(accountsProvider.get());
        }

        /**
         * Each call builds a fresh helper with its own new Scheduler and a new
         * CurrentAccountProvider. The other collaborators are the shared instances from their
         * providers. Because accountsProvider is a DelegateFactory, calling this before it has a
         * delegate throws IllegalStateException.
         */
        private com.seldezo.accounts.AccountSignInHelper accountSignInHelper() {
            return new com.seldezo.accounts.AccountSignInHelper(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule),
                    loggerProvider.get(), powerManagerProvider.get(), currentAccountProvider(), provideConfigProvider.get(),
                    accountsProvider.get(), signInManagerProvider.get(), new com.seldezo.core.Scheduler(),
                    accountSettingsProvider.get());
        }

        /**
         * A new AccountComparator is made per call. The comparator holds no link to other
         * instances.
         */
        private com.seldezo.accounts.AccountListProvider accountListProvider() {
            return new com.seldezo.accounts.AccountListProvider(accountsProvider.get(), new AccountComparator());
        }

        /**
         * cryptoProvider and customizationsProvider are passed as providers rather than resolved
         * values, so those two objects are created only when the initializer asks for them.
         */
        private com.seldezo.platform.analytics.AnalyticsInitializer analyticsInitializer() {
            return new com.seldezo.platform.analytics.AnalyticsInitializer(provideConfigProvider.get(), loggerProvider.get(), cryptoProvider,
                    accountHelperProvider.get(), customizationsProvider,
                    ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        /**
         * The message environment is wrapped in a Lazy, so it is not resolved until the sender
         * first uses it. This lets a sender be built before the environment exists.
         */
        private com.seldezo.client.core.messages.MessageSender messageSender() {
            return new com.seldezo.client.core.messages.MessageSender(DoubleCheck.lazy(messageEnvironmentProvider));
        }

        private com.seldezo.ui.linkinvitecoworkers.domain.GetInviteLinkUseCase getInviteLinkUseCase() {
            return new com.seldezo.ui.linkinvitecoworkers.domain.GetInviteLinkUseCase(accountsProvider.get(),
                    SingletonDependencies_Companion_ProvideLinkInviteConfigFactory.provideLinkInviteConfig());
        }

        private com.seldezo.client.dynamiclinks.DynamicLinkHandlerImpl dynamicLinkHandlerImpl() {
            // Almost everything arrives as a Lazy, so building the handler does not force sign-in,
            // UI, accounts and the rest to be created. Only the logger is resolved at once. The
            // HTTP client is passed as the unscoped provider, so each get() on it yields a new
            // client.
            return new com.seldezo.client.dynamiclinks.DynamicLinkHandlerImpl(loggerProvider.get(), DoubleCheck.lazy(signInManagerProvider),
                    DoubleCheck.lazy(uiManagerProvider), DoubleCheck.lazy(powerManagerProvider),
                    DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(customizationsProvider),
                    DoubleCheck.lazy(linkNavigatorProvider), provideHttpClientProvider, DoubleCheck.lazy(pttBusProvider),
                    DoubleCheck.lazy(uiRunnerProvider),
                    SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
        }

        /**
         * Resolves seven collaborators eagerly. All of them are shared instances, and only the
         * formatter itself is new.
         */
        private ContactStatusFormatter contactStatusFormatter() {
            return new ContactStatusFormatter(languageManagerProvider.get(), provideConfigProvider.get(), provideHistoryListProvider.get(),
                    accountsProvider.get(), onlineStateTrackerProvider.get(), networkEnvironmentProvider.get(), emergencyProvider.get());
        }

        private com.seldezo.analytics.AnalyticsReporter analyticsReporter() {
            return new com.seldezo.analytics.AnalyticsReporter(provideAnalyticsProvider.get());
        }

        private com.seldezo.contacts.FindUsersUseCase findUsersUseCase() {
            // The network environment is deferred through a Lazy. The account helper is resolved
            // now and, being unscoped, is a new instance for each use case.
            return new com.seldezo.contacts.FindUsersUseCase(DoubleCheck.lazy(networkEnvironmentProvider), accountHelperProvider.get());
        }

        private com.seldezo.ui.channelmanagement.domain.CanCreateChannelUseCase canCreateChannelUseCase() {
            return new com.seldezo.ui.channelmanagement.domain.CanCreateChannelUseCase(provideConfigProvider.get(), accountsProvider.get());
        }

        private ShouldShowManageChannelUseCaseImpl shouldShowManageChannelUseCaseImpl() {
            return new ShouldShowManageChannelUseCaseImpl(provideConfigProvider.get(), accountsProvider.get());
        }

        private com.seldezo.ui.channelmanagement.domain.CanManageChannelUseCase canManageChannelUseCase() {
            return new com.seldezo.ui.channelmanagement.domain.CanManageChannelUseCase(provideConfigProvider.get(), accountsProvider.get());
        }

        /**
         * Each call makes a new repository, so every channel use case below holds its own. The
         * HTTP client goes in as the unscoped provider, not a resolved client.
         */
        private com.seldezo.ui.channelmanagement.data.ChannelManagementRepository channelManagementRepository() {
            return new com.seldezo.ui.channelmanagement.data.ChannelManagementRepository(provideHttpClientProvider, loggerProvider.get(),
                    accountsProvider.get(), cryptoProvider.get(), timeProvider.get());
        }

        private com.seldezo.accounts.AccountChangeNotifier accountChangeNotifier() {
            return new com.seldezo.accounts.AccountChangeNotifier(accountsProvider.get(), pttBusProvider.get());
        }

        private com.seldezo.accounts.CurrentAccountUseCase currentAccountUseCase() {
            return new com.seldezo.accounts.CurrentAccountUseCase(accountsProvider.get());
        }

        private com.seldezo.ui.channelmanagement.domain.CreateChannelUseCase createChannelUseCase() {
            return new com.seldezo.ui.channelmanagement.domain.CreateChannelUseCase(loggerProvider.get(), channelManagementRepository());
        }

        private com.seldezo.ui.channelmanagement.domain.DeleteChannelUseCase deleteChannelUseCase() {
            return new com.seldezo.ui.channelmanagement.domain.DeleteChannelUseCase(channelManagementRepository());
        }

        private com.seldezo.core.bluetooth.BluetoothDeviceFinder bluetoothDeviceFinder() {
            return new com.seldezo.core.bluetooth.BluetoothDeviceFinder(bluetoothRepositoryProvider.get());
        }

        private com.seldezo.core.bluetooth.ConnectBluetoothDeviceUseCase connectBluetoothDeviceUseCase() {
            // Its BluetoothDeviceFinder is built for this use case alone. The repository behind it
            // is the shared one.
            return new com.seldezo.core.bluetooth.ConnectBluetoothDeviceUseCase(bluetoothRepositoryProvider.get(), bluetoothDeviceFinder(), loggerProvider.get(),
                    CoroutineModule_Companion_ProvideComputationDispatcherFactory.provideComputationDispatcher());
        }

        private com.seldezo.core.bluetooth.ObserveBluetoothDevicesUseCase observeBluetoothDevicesUseCase() {
            return new com.seldezo.core.bluetooth.ObserveBluetoothDevicesUseCase(bluetoothRepositoryProvider.get());
        }

        private com.seldezo.core.bluetooth.UnpairBluetoothDeviceHelper unpairBluetoothDeviceHelper() {
            return new com.seldezo.core.bluetooth.UnpairBluetoothDeviceHelper(bluetoothRepositoryProvider.get(), loggerProvider.get());
        }

        private com.seldezo.core.bluetooth.ForgetBluetoothDeviceUseCase forgetBluetoothDeviceUseCase() {
            // The unpair helper is new per call but talks to the same shared Bluetooth repository.
            return new com.seldezo.core.bluetooth.ForgetBluetoothDeviceUseCase(bluetoothRepositoryProvider.get(), unpairBluetoothDeviceHelper());
        }

        private com.seldezo.core.bluetooth.GetBluetoothStateUseCase getBluetoothStateUseCase() {
            return new com.seldezo.core.bluetooth.GetBluetoothStateUseCase(bluetoothRepositoryProvider.get());
        }

        private com.seldezo.core.bluetooth.EnableBluetoothUseCase enableBluetoothUseCase() {
            return new com.seldezo.core.bluetooth.EnableBluetoothUseCase(bluetoothRepositoryProvider.get());
        }

        private ObserveBluetoothStateUseCase observeBluetoothStateUseCase() {
            return new ObserveBluetoothStateUseCase(bluetoothRepositoryProvider.get());
        }

        private com.seldezo.core.bluetooth.GetPairedDevicesUseCase getPairedDevicesUseCase() {
            return new com.seldezo.core.bluetooth.GetPairedDevicesUseCase(bluetoothRepositoryProvider.get());
        }

        private DisconnectBluetoothDeviceUseCase disconnectBluetoothDeviceUseCase() {
            return new DisconnectBluetoothDeviceUseCase(bluetoothRepositoryProvider.get(), loggerProvider.get());
        }

        private com.seldezo.ui.channelmanagement.domain.GetChannelDetailsUseCase getChannelDetailsUseCase() {
            return new com.seldezo.ui.channelmanagement.domain.GetChannelDetailsUseCase(channelManagementRepository());
        }

        private com.seldezo.ui.channelmanagement.domain.UpdateChannelUseCase updateChannelUseCase() {
            return new com.seldezo.ui.channelmanagement.domain.UpdateChannelUseCase(channelManagementRepository());
        }

        private com.seldezo.ui.history.HistoryNavigator historyNavigator() {
            // The Lazy lets the navigator be built before uiManagerProvider has its delegate. The
            // UI manager is resolved on first use.
            return new com.seldezo.ui.history.HistoryNavigator(DoubleCheck.lazy(uiManagerProvider));
        }

        private com.seldezo.ui.introflow.domain.IntroFlowAccountUseCase introFlowAccountUseCase() {
            return new com.seldezo.ui.introflow.domain.IntroFlowAccountUseCase(accountsProvider.get());
        }

        private com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepository linkInviteRepository() {
            return new com.seldezo.ui.linkinvitecoworkers.data.LinkInviteRepository(provideHttpClientProvider, accountsProvider.get(),
                    cryptoProvider.get(),
                    SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain(),
                    loggerProvider.get());
        }

        /**
         * New timer per call. Time source and power manager are the shared instances.
         */
        private com.seldezo.util.PowerAwareTimer powerAwareTimer() {
            return new com.seldezo.util.PowerAwareTimer(timeProvider.get(), powerManagerProvider.get());
        }

        private com.seldezo.ui.contacts.data.ContactsRepository contactsRepository() {
            return new com.seldezo.ui.contacts.data.ContactsRepository(provideHttpClientProvider, loggerProvider.get(),
                    accountsProvider.get(), cryptoProvider.get(), timeProvider.get(),
                    SingletonDependencies_Companion_ProvideCoroutineMainFactory.provideCoroutineMain());
        }

        /**
         * Builds a new Intent from the application Context on every call, so each settings item
         * gets its own.
         */
        private Intent iapSettingsItemIntentPropertyIntent() {
            return SingletonDependencies_Companion_ProvideIntentFactory.provideIntent(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
        }

        private com.seldezo.ui.iap.settings.IapSettingsItem iapSettingsItem() {
            return new com.seldezo.ui.iap.settings.IapSettingsItem(pttBusProvider.get(), accountsProvider.get(),
                    languageManagerProvider.get(), iapSettingsItemIntentPropertyIntent());
        }

        /**
         * First part of the wiring. No object is created here: each line only installs a provider,
         * and objects are built on first get(). A provider's get() may read fields assigned in
         * these methods, so every field must be set before anything is requested from the
         * component.
         */
        private void initialize(final ApplicationContextModule applicationContextModuleParam) {
            // DoubleCheck.provider caches the first result, so all users of loggerProvider share
            // one logger. loggerImplProvider keeps the uncached provider, which yields a new
            // instance on each get().
            loggerProvider = DoubleCheck.provider(loggerImplProvider = new SwitchingProvider(singletonCImpl, 1));
            provideConfigEntryLightThemeProvider = DoubleCheck.provider(themeConfigProvider = new SwitchingProvider(singletonCImpl,
                    5));
            provideConfigEntryFontBoostProvider = DoubleCheck.provider(fontBoostConfigProvider = new SwitchingProvider(singletonCImpl,
                    6));
            provideConfigEntryFixedOrientationProvider = DoubleCheck.provider(fixedOrientationConfigProvider = new SwitchingProvider(singletonCImpl,
                    7));
            // Config is cached the same way. The three config entries above are separate bindings,
            // each shared on its own.
            provideConfigProvider = DoubleCheck.provider(configImplProvider = new SwitchingProvider(singletonCImpl, 4));
            persistingStorageProvider = DoubleCheck.provider(persistingStorageImplProvider = new SwitchingProvider(singletonCImpl, 9));
            cryptoProvider = DoubleCheck.provider(cryptoImplProvider = new SwitchingProvider(singletonCImpl, 10));
            pttBusProvider = DoubleCheck.provider(pttBusImplProvider = new SwitchingProvider(singletonCImpl, 14));
            customizationsProvider = DoubleCheck.provider(customizationsImplProvider = new SwitchingProvider(singletonCImpl, 16));
            // Placeholder for a binding that takes part in a dependency cycle. Providers made now
            // can hold it, but it must receive its delegate through DelegateFactory.setDelegate
            // before its first get(), which otherwise throws IllegalStateException.
            uiManagerProvider = new DelegateFactory<>();
            languageManagerProvider = DoubleCheck.provider(languageManagerImplProvider = new SwitchingProvider(singletonCImpl, 18));
            timeProvider = DoubleCheck.provider(defaultTimeProvider = new SwitchingProvider(singletonCImpl, 19));
            powerManagerProvider = DoubleCheck.provider(powerManagerImplProvider = new SwitchingProvider(singletonCImpl, 20));
        }

        /**
         * Same rules as initialize: fields are only assigned, and nothing is built until a
         * provider is asked for its value.
         */
        private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
            // Cycle placeholder. Every helper above that calls accountsProvider.get() depends on
            // its delegate having been set.
            accountsProvider = new DelegateFactory<>();
            // Unscoped: every get() builds a new AccountHelper, so each method above that resolves
            // it gets its own.
            accountHelperProvider = new SwitchingProvider<>(singletonCImpl, 21);
            provideAdhocsProvider = new SwitchingProvider<>(singletonCImpl, 24);
            contactImagesProvider = new SwitchingProvider<>(singletonCImpl, 23);
            networkEnvironmentProvider = new DelegateFactory<>();
            // Cached with no raw provider kept in a field, so this is the only way to reach the
            // tracker.
            onlineStateTrackerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 28));
            diagnosticsProvider = new DelegateFactory<>();
            commandRunnerProvider = DoubleCheck.provider(commandQueueRunnerProvider = new SwitchingProvider(singletonCImpl, 29));
            provideShiftsProvider = new SwitchingProvider<>(singletonCImpl, 30);
            provideInactivityTimerProvider = new SwitchingProvider<>(singletonCImpl, 32);
            signInManagerProvider = DoubleCheck.provider(signInManagerImplProvider = new SwitchingProvider(singletonCImpl, 31));
            foregroundActivityTrackerProvider = DoubleCheck.provider(foregroundActivityTrackerImplProvider = new SwitchingProvider(singletonCImpl,
                    33));
            sessionEnvironmentProvider = DoubleCheck.provider(sessionEnvironmentImplProvider = new SwitchingProvider(singletonCImpl, 27));
            messageManagerProvider = new DelegateFactory<>();
            // Placeholder for the plugin registry. Its delegate is installed in initialize3.
            PluginRegistryProvider = new DelegateFactory<>();
            plugInNotificationManagerProvider = DoubleCheck.provider(plugInNotificationManagerImplProvider = new SwitchingProvider(singletonCImpl,
                    36));
            // Unscoped and passed on as a Provider to repositories and the link handler, so each
            // get() there returns a new client.
            provideHttpClientProvider = new SwitchingProvider<>(singletonCImpl, 37);
            provideAnalyticsProvider = new SwitchingProvider<>(singletonCImpl, 38);
            plugInEnvironmentProvider = DoubleCheck.provider(plugInEnvironmentImplProvider = new SwitchingProvider(singletonCImpl, 35));
        }

        private void initialize3(final ApplicationContextModule applicationContextModuleParam) {
            // The raw provider is stored in pluginRegistryImplProvider, and a cached wrapper of it
            // becomes the delegate. PluginRegistryProvider and anything already holding it
            // therefore share one registry.
            SwitchingProvider provider = (SwitchingProvider) (pluginRegistryImplProvider = new SwitchingProvider<>(singletonCImpl, 34));
            // Completes the placeholder made in initialize2. setDelegate may run only once per
            // DelegateFactory; a second call throws IllegalStateException. It must also run before
            // the first get() on PluginRegistryProvider.
            DelegateFactory.setDelegate(PluginRegistryProvider, DoubleCheck.provider(provider));
            permissionsProvider = DoubleCheck.provider(permissionsImplProvider = new SwitchingProvider(singletonCImpl, 39));
            appClosedAnalyticsProvider = DoubleCheck.provider(appClosedAnalyticsImplProvider = new SwitchingProvider(singletonCImpl, 40));
            pathsProvider = DoubleCheck.provider(pathsProviderImplProvider = new SwitchingProvider(singletonCImpl, 47));
            accountSettingsProvider = DoubleCheck.provider(accountSettingsProviderImplProvider = new SwitchingProvider(singletonCImpl, 48));
            // Cycle placeholder for the UI runner. The link handler above reaches it only through
            // a Lazy.
            uiRunnerProvider = new DelegateFactory<>();
            pttButtonsProvider = DoubleCheck.provider(pttButtonsImplProvider = new SwitchingProvider(singletonCImpl, 50));
            phoneCallStateMonitorProvider = new DelegateFactory<>();
            provideAlerterProvider = new DelegateFactory<>();
            // Cached with no raw provider stored, unlike most bindings here.
            bluetoothManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 52));
            provideAudioManagerProvider = DoubleCheck.provider(audioRouterProvider = new SwitchingProvider(singletonCImpl, 51));
            contactSelectorImplProvider = new DelegateFactory<>();
            provideSdkHelperProvider = new SwitchingProvider<>(singletonCImpl, 53);
            keyProcessorProvider = DoubleCheck.provider(pttKeyProcessorImplProvider = new SwitchingProvider(singletonCImpl, 49));
            permanentProfileCacheProvider = DoubleCheck.provider(persistingProfileCacheImplProvider = new SwitchingProvider(singletonCImpl, 56));
            // Unscoped: each get() yields a new ProfileLoader, while the persisting profile cache
            // above is shared.
            profileLoaderProvider = new SwitchingProvider<>(singletonCImpl, 55);
        }
    }
}
