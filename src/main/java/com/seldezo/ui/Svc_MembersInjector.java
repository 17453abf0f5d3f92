/*
 * Fills the injected fields of an existing Svc instance. The injector holds 29 providers, one per
 * Svc field, and injectMembers() passes each one to its matching static inject_ setter. Eight
 * dependencies are fetched at once with get(). Thirteen are stored as raw Providers, so Svc asks
 * for an object each time it uses one. The other eight are wrapped in DoubleCheck.lazy, so the
 * first get() on the Svc side builds the object and later calls reuse it. Nothing is resolved
 * until injectMembers runs, so creating the injector touches no dependency.
 */
package com.seldezo.ui;

import com.seldezo.accounts.GetActiveAccountUseCase;
import com.seldezo.analytics.AnalyticsController;
import com.seldezo.audio.AudioManager;
import com.seldezo.client.core.notifications.NotificationQueue;
import com.seldezo.config.Config;
import com.seldezo.contacts.profiles.ProfileImageHelper;
import com.seldezo.core.Diagnostics;
import com.seldezo.core.Logger;
import com.seldezo.core.SdkHelper;
import com.seldezo.core.SignInManager;
import com.seldezo.core.UiManager;
import com.seldezo.core.bluetooth.BlueParrottSdkConnection;
import com.seldezo.di.ForegroundScope;
import com.seldezo.lifecycle.ForegroundActivityTracker;
import com.seldezo.location.LocationManager;
import com.seldezo.messages.MessageManager;
import com.seldezo.messages.MessageNotificationManager;
import com.seldezo.network.NetworkCoreEnvironment;
import com.seldezo.notifications.NotificationStatusEnvironment;
import com.seldezo.overlay.Overlays;
import com.seldezo.platform.EmergencyHelper;
import com.seldezo.platform.input.PttButtonCallbackHandler;
import com.seldezo.plugins.PluginRegistry;
import com.seldezo.pttbus.PttBus;
import com.seldezo.pttbuttons.PttButtons;
import com.seldezo.pttbuttons.PttKeyProcessor;
import com.seldezo.util.Runner;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class Svc_MembersInjector implements MembersInjector<Svc> {
    /**
     * Each field keeps its provider exactly as it was passed in. None is called before
     * injectMembers, and the eight that are later wrapped in DoubleCheck.lazy are still stored
     * here unwrapped.
     */
    private final Provider<SeldezoStarter> _appInitProvider;

    private final Provider<Logger> _loggerProvider;

    /**
     * Called once per injectMembers call, and the Runner it yields goes into Svc._uiRunner as a
     * plain object.
     */
    private final Provider<Runner> _uiRunnerProvider;

    private final Provider<Config> _configProvider;

    private final Provider<Diagnostics> _diagnosticsProvider;

    private final Provider<Overlays> _overlaysProvider;

    private final Provider<UiManager> _uiManagerProvider;

    private final Provider<WidgetsManager> _widgetsManagerProvider;

    private final Provider<AudioManager> _audioManagerProvider;

    private final Provider<SdkHelper> _sdkHelperProvider;

    private final Provider<PttKeyProcessor> _pttKeyProcessorProvider;

    private final Provider<GetActiveAccountUseCase> _getActiveAccountProvider;

    private final Provider<PttButtons> _pttButtonsProvider;

    private final Provider<SignInManager> _signInManagerProvider;

    private final Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider;

    private final Provider<MessageManager> _messageManagerProvider;

    private final Provider<AnalyticsController> _analyticsProvider;

    private final Provider<NetworkCoreEnvironment> _networkEnvironmentProvider;

    private final Provider<PluginRegistry> _pluginRegistryProvider;

    private final Provider<PttBus> _pttBusProvider;

    private final Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider;

    private final Provider<InactivityTimer> _inactivityTimerProvider;

    private final Provider<LocationManager> _locationManagerProvider;

    private final Provider<MessageNotificationManager> _messageNotificationManagerProvider;

    /**
     * Feeds the Svc field _profileImageHelperFactory, which drops the Provider suffix from its
     * name.
     */
    private final Provider<ProfileImageHelper> _profileImageHelperFactoryProvider;

    private final Provider<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider;

    /**
     * Its type is NotificationQueue despite the name, and it reaches Svc as a
     * Lazy<NotificationQueue>.
     */
    private final Provider<NotificationQueue> _contactInvitationNotificationManagerProvider;

    private final Provider<PttButtonCallbackHandler> _buttonCallbackProvider;

    private final Provider<EmergencyHelper> _emergencyHelperProvider;

    /**
     * Only stores references. All 29 parameter types differ, so passing arguments in the wrong
     * order fails to compile instead of wiring the wrong object.
     */
    public Svc_MembersInjector(Provider<SeldezoStarter> _appInitProvider,
            Provider<Logger> _loggerProvider, Provider<Runner> _uiRunnerProvider,
            Provider<Config> _configProvider, Provider<Diagnostics> _diagnosticsProvider,
            Provider<Overlays> _overlaysProvider, Provider<UiManager> _uiManagerProvider,
            Provider<WidgetsManager> _widgetsManagerProvider,
            Provider<AudioManager> _audioManagerProvider, Provider<SdkHelper> _sdkHelperProvider,
            Provider<PttKeyProcessor> _pttKeyProcessorProvider,
            Provider<GetActiveAccountUseCase> _getActiveAccountProvider,
            Provider<PttButtons> _pttButtonsProvider, Provider<SignInManager> _signInManagerProvider,
            Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider,
            Provider<MessageManager> _messageManagerProvider,
            Provider<AnalyticsController> _analyticsProvider,
            Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
            Provider<PluginRegistry> _pluginRegistryProvider, Provider<PttBus> _pttBusProvider,
            Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
            Provider<InactivityTimer> _inactivityTimerProvider,
            Provider<LocationManager> _locationManagerProvider,
            Provider<MessageNotificationManager> _messageNotificationManagerProvider,
            Provider<ProfileImageHelper> _profileImageHelperFactoryProvider,
            Provider<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider,
            Provider<NotificationQueue> _contactInvitationNotificationManagerProvider,
            Provider<PttButtonCallbackHandler> _buttonCallbackProvider,
            Provider<EmergencyHelper> _emergencyHelperProvider) {
        this._appInitProvider = _appInitProvider;
        this._loggerProvider = _loggerProvider;
        this._uiRunnerProvider = _uiRunnerProvider;
        this._configProvider = _configProvider;
        this._diagnosticsProvider = _diagnosticsProvider;
        this._overlaysProvider = _overlaysProvider;
        this._uiManagerProvider = _uiManagerProvider;
        this._widgetsManagerProvider = _widgetsManagerProvider;
        this._audioManagerProvider = _audioManagerProvider;
        this._sdkHelperProvider = _sdkHelperProvider;
        this._pttKeyProcessorProvider = _pttKeyProcessorProvider;
        this._getActiveAccountProvider = _getActiveAccountProvider;
        this._pttButtonsProvider = _pttButtonsProvider;
        this._signInManagerProvider = _signInManagerProvider;
        this._blueParrottSdkConnectionProvider = _blueParrottSdkConnectionProvider;
        this._messageManagerProvider = _messageManagerProvider;
        this._analyticsProvider = _analyticsProvider;
        this._networkEnvironmentProvider = _networkEnvironmentProvider;
        this._pluginRegistryProvider = _pluginRegistryProvider;
        this._pttBusProvider = _pttBusProvider;
        this._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
        this._inactivityTimerProvider = _inactivityTimerProvider;
        this._locationManagerProvider = _locationManagerProvider;
        this._messageNotificationManagerProvider = _messageNotificationManagerProvider;
        this._profileImageHelperFactoryProvider = _profileImageHelperFactoryProvider;
        this._notificationStatusEnvironmentProvider = _notificationStatusEnvironmentProvider;
        this._contactInvitationNotificationManagerProvider = _contactInvitationNotificationManagerProvider;
        this._buttonCallbackProvider = _buttonCallbackProvider;
        this._emergencyHelperProvider = _emergencyHelperProvider;
    }

    /**
     * Entry point for building the injector. It forwards all 29 providers to the constructor in
     * the same order and returns the result typed as MembersInjector<Svc>.
     */
    public static MembersInjector<Svc> create(Provider<SeldezoStarter> _appInitProvider,
            Provider<Logger> _loggerProvider, Provider<Runner> _uiRunnerProvider,
            Provider<Config> _configProvider, Provider<Diagnostics> _diagnosticsProvider,
            Provider<Overlays> _overlaysProvider, Provider<UiManager> _uiManagerProvider,
            Provider<WidgetsManager> _widgetsManagerProvider,
            Provider<AudioManager> _audioManagerProvider, Provider<SdkHelper> _sdkHelperProvider,
            Provider<PttKeyProcessor> _pttKeyProcessorProvider,
            Provider<GetActiveAccountUseCase> _getActiveAccountProvider,
            Provider<PttButtons> _pttButtonsProvider, Provider<SignInManager> _signInManagerProvider,
            Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider,
            Provider<MessageManager> _messageManagerProvider,
            Provider<AnalyticsController> _analyticsProvider,
            Provider<NetworkCoreEnvironment> _networkEnvironmentProvider,
            Provider<PluginRegistry> _pluginRegistryProvider, Provider<PttBus> _pttBusProvider,
            Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider,
            Provider<InactivityTimer> _inactivityTimerProvider,
            Provider<LocationManager> _locationManagerProvider,
            Provider<MessageNotificationManager> _messageNotificationManagerProvider,
            Provider<ProfileImageHelper> _profileImageHelperFactoryProvider,
            Provider<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider,
            Provider<NotificationQueue> _contactInvitationNotificationManagerProvider,
            Provider<PttButtonCallbackHandler> _buttonCallbackProvider,
            Provider<EmergencyHelper> _emergencyHelperProvider) {
        // Argument order here must match the constructor's parameter list, which the compiler
        // checks through the distinct Provider types.
        return new Svc_MembersInjector(_appInitProvider, _loggerProvider, _uiRunnerProvider, _configProvider, _diagnosticsProvider, _overlaysProvider, _uiManagerProvider, _widgetsManagerProvider, _audioManagerProvider, _sdkHelperProvider, _pttKeyProcessorProvider, _getActiveAccountProvider, _pttButtonsProvider, _signInManagerProvider, _blueParrottSdkConnectionProvider, _messageManagerProvider, _analyticsProvider, _networkEnvironmentProvider, _pluginRegistryProvider, _pttBusProvider, _foregroundActivityTrackerProvider, _inactivityTimerProvider, _locationManagerProvider, _messageNotificationManagerProvider, _profileImageHelperFactoryProvider, _notificationStatusEnvironmentProvider, _contactInvitationNotificationManagerProvider, _buttonCallbackProvider, _emergencyHelperProvider);
    }

    /**
     * Each inject_ method is one direct field assignment, so the target Svc field must be visible
     * from this package and have exactly the declared type. No null check is made, so a null
     * argument simply clears the field.
     */
    public static void inject_analytics(Svc instance,
            Provider<AnalyticsController> _analytics) {
        instance._analytics = _analytics;
    }

    /**
     * Takes an object that is already resolved rather than a provider. Eight setters have this
     * shape, and injectMembers gives each of them the result of get().
     */
    public static void inject_appInit(Svc instance, SeldezoStarter _appInit) {
        instance._appInit = _appInit;
    }

    public static void inject_audioManagerProvider(Svc instance,
            Provider<AudioManager> _audioManagerProvider) {
        instance._audioManagerProvider = _audioManagerProvider;
    }

    public static void inject_blueParrottSdkConnectionProvider(Svc instance,
            Provider<BlueParrottSdkConnection> _blueParrottSdkConnectionProvider) {
        instance._blueParrottSdkConnectionProvider = _blueParrottSdkConnectionProvider;
    }

    /**
     * Accepts a Lazy while the injector holds a Provider. injectMembers does the conversion with
     * DoubleCheck.lazy, so any other caller of this setter must supply its own Lazy.
     */
    public static void inject_buttonCallbackProvider(Svc instance,
            Lazy<PttButtonCallbackHandler> _buttonCallbackProvider) {
        instance._buttonCallbackProvider = _buttonCallbackProvider;
    }

    public static void inject_config(Svc instance, Config _config) {
        instance._config = _config;
    }

    /**
     * Receives the NotificationQueue wrapper. Both the parameter and the field keep the
     * contact-invitation name.
     */
    public static void inject_contactInvitationNotificationManagerProvider(
            Svc instance,
            Lazy<NotificationQueue> _contactInvitationNotificationManagerProvider) {
        instance._contactInvitationNotificationManagerProvider = _contactInvitationNotificationManagerProvider;
    }

    public static void inject_diagnostics(Svc instance, Diagnostics _diagnostics) {
        instance._diagnostics = _diagnostics;
    }

    /**
     * The EmergencyHelper provider is left unwrapped, so Svc chooses when to fetch one, and each
     * fetch goes back to the binding.
     */
    public static void inject_emergencyHelper(Svc instance,
            Provider<EmergencyHelper> _emergencyHelper) {
        instance._emergencyHelper = _emergencyHelper;
    }

    public static void inject_foregroundActivityTrackerProvider(Svc instance,
            Provider<ForegroundActivityTracker> _foregroundActivityTrackerProvider) {
        instance._foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider;
    }

    public static void inject_getActiveAccount(Svc instance,
            Provider<GetActiveAccountUseCase> _getActiveAccount) {
        instance._getActiveAccount = _getActiveAccount;
    }

    public static void inject_inactivityTimerProvider(Svc instance,
            Provider<InactivityTimer> _inactivityTimerProvider) {
        instance._inactivityTimerProvider = _inactivityTimerProvider;
    }

    /**
     * Like the other Lazy setters, this stores only the wrapper. No LocationManager is built until
     * the first get() on the Svc side.
     */
    public static void inject_locationManagerProvider(Svc instance,
            Lazy<LocationManager> _locationManagerProvider) {
        instance._locationManagerProvider = _locationManagerProvider;
    }

    public static void inject_logger(Svc instance, Logger _logger) {
        instance._logger = _logger;
    }

    public static void inject_messageManagerProvider(Svc instance,
            Provider<MessageManager> _messageManagerProvider) {
        instance._messageManagerProvider = _messageManagerProvider;
    }

    public static void inject_messageNotificationManagerProvider(Svc instance,
            Lazy<MessageNotificationManager> _messageNotificationManagerProvider) {
        instance._messageNotificationManagerProvider = _messageNotificationManagerProvider;
    }

    public static void inject_networkEnvironmentProvider(Svc instance,
            Lazy<NetworkCoreEnvironment> _networkEnvironmentProvider) {
        instance._networkEnvironmentProvider = _networkEnvironmentProvider;
    }

    public static void inject_notificationStatusEnvironmentProvider(Svc instance,
            Lazy<NotificationStatusEnvironment> _notificationStatusEnvironmentProvider) {
        instance._notificationStatusEnvironmentProvider = _notificationStatusEnvironmentProvider;
    }

    public static void inject_overlays(Svc instance, Overlays _overlays) {
        instance._overlays = _overlays;
    }

    public static void inject_pluginRegistryProvider(Svc instance,
            Lazy<PluginRegistry> _pluginRegistryProvider) {
        instance._pluginRegistryProvider = _pluginRegistryProvider;
    }

    /**
     * The Provider is passed through as it is, so whether repeated get() calls return the same
     * ProfileImageHelper depends on how that type is bound.
     */
    public static void inject_profileImageHelperFactory(Svc instance,
            Provider<ProfileImageHelper> _profileImageHelperFactory) {
        instance._profileImageHelperFactory = _profileImageHelperFactory;
    }

    public static void inject_pttBusProvider(Svc instance,
            Lazy<PttBus> _pttBusProvider) {
        instance._pttBusProvider = _pttBusProvider;
    }

    public static void inject_pttButtonsProvider(Svc instance,
            Provider<PttButtons> _pttButtonsProvider) {
        instance._pttButtonsProvider = _pttButtonsProvider;
    }

    public static void inject_pttKeyProcessorProvider(Svc instance,
            Provider<PttKeyProcessor> _pttKeyProcessorProvider) {
        instance._pttKeyProcessorProvider = _pttKeyProcessorProvider;
    }

    public static void inject_sdkHelperProvider(Svc instance,
            Provider<SdkHelper> _sdkHelperProvider) {
        instance._sdkHelperProvider = _sdkHelperProvider;
    }

    public static void inject_signInManagerProvider(Svc instance,
            Provider<SignInManager> _signInManagerProvider) {
        instance._signInManagerProvider = _signInManagerProvider;
    }

    public static void inject_uiManager(Svc instance, UiManager _uiManager) {
        instance._uiManager = _uiManager;
    }

    /**
     * Svc receives one Runner object fetched during injection, not a provider it could query
     * again.
     */
    @ForegroundScope
    public static void inject_uiRunner(Svc instance, Runner _uiRunner) {
        instance._uiRunner = _uiRunner;
    }

    public static void inject_widgetsManager(Svc instance, WidgetsManager _widgetsManager) {
        instance._widgetsManager = _widgetsManager;
    }

    /**
     * Wires every field of the given Svc in one pass. There is no guard against a second call:
     * running it again replaces all fields and fetches the eight eager dependencies again.
     */
    @Override
    public void injectMembers(Svc instance) {
        // The eight eager get() calls come first and run in this order. Any construction triggered
        // by resolving appInit therefore finishes before logger, uiRunner and the rest are
        // fetched.
        inject_appInit(instance, _appInitProvider.get());

        inject_logger(instance, _loggerProvider.get());

        inject_uiRunner(instance, _uiRunnerProvider.get());

        inject_config(instance, _configProvider.get());

        inject_diagnostics(instance, _diagnosticsProvider.get());

        inject_overlays(instance, _overlaysProvider.get());

        inject_uiManager(instance, _uiManagerProvider.get());

        inject_widgetsManager(instance, _widgetsManagerProvider.get());

        // From this point nothing is fetched. The thirteen raw-provider setters receive the stored
        // Provider itself, so each later get() made by Svc consults the binding again.
        inject_audioManagerProvider(instance, _audioManagerProvider);

        inject_sdkHelperProvider(instance, _sdkHelperProvider);

        inject_pttKeyProcessorProvider(instance, _pttKeyProcessorProvider);

        inject_getActiveAccount(instance, _getActiveAccountProvider);

        inject_pttButtonsProvider(instance, _pttButtonsProvider);

        inject_signInManagerProvider(instance, _signInManagerProvider);

        inject_blueParrottSdkConnectionProvider(instance, _blueParrottSdkConnectionProvider);

        inject_messageManagerProvider(instance, _messageManagerProvider);

        inject_analytics(instance, _analyticsProvider);

        // DoubleCheck.lazy wraps the provider so that the first get() calls it and caches the
        // result under a lock, and later calls return the cached object. For example, two reads of
        // the network environment from Svc give one instance and one provider call. A new wrapper
        // is made on each injectMembers call, so the cache belongs to this Svc instance.
        inject_networkEnvironmentProvider(instance, DoubleCheck.lazy(_networkEnvironmentProvider));

        inject_pluginRegistryProvider(instance, DoubleCheck.lazy(_pluginRegistryProvider));

        inject_pttBusProvider(instance, DoubleCheck.lazy(_pttBusProvider));

        // A plain Provider again, unlike the lazily wrapped fields around it, so repeated get()
        // calls on it are not cached here.
        inject_foregroundActivityTrackerProvider(instance, _foregroundActivityTrackerProvider);

        // The inactivity timer also stays a raw Provider, so each get() from Svc consults the
        // binding again.
        inject_inactivityTimerProvider(instance, _inactivityTimerProvider);

        inject_locationManagerProvider(instance, DoubleCheck.lazy(_locationManagerProvider));

        inject_messageNotificationManagerProvider(instance, DoubleCheck.lazy(_messageNotificationManagerProvider));

        inject_profileImageHelperFactory(instance, _profileImageHelperFactoryProvider);

        inject_notificationStatusEnvironmentProvider(instance, DoubleCheck.lazy(_notificationStatusEnvironmentProvider));

        // The NotificationQueue provider is wrapped here and stored in the field named for contact
        // invitations.
        inject_contactInvitationNotificationManagerProvider(instance, DoubleCheck.lazy(_contactInvitationNotificationManagerProvider));

        inject_buttonCallbackProvider(instance, DoubleCheck.lazy(_buttonCallbackProvider));

        // This is the last of the 29 setters. A new Svc field needs a matching field, constructor
        // parameter, create() parameter and call here, all kept in the same order.
        inject_emergencyHelper(instance, _emergencyHelperProvider);
    }
}
