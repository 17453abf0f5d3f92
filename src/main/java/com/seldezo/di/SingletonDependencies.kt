/*
 * Declares the entries of the app's Dagger dependency graph. It is an abstract module whose @Binds
 * methods map each interface to the class that implements it. A companion object adds @Provides
 * methods for objects that cannot be built through constructor injection. A request for an
 * interface passes through these bindings to the implementation's own injectable constructor, and
 * the scope annotations decide whether a component reuses one instance or builds a new one for
 * each injection. The companion also keeps mutable static fields that code outside the module can
 * assign, and the matching providers read them at each injection, so those fields must be set
 * before the graph asks for their types. Other providers pull live objects from process-wide
 * accessors and holders, which can be null or absent when the request arrives.
 */
package com.seldezo.di

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager

import com.google.firebase.FirebaseApp
import com.seldezo.accounts.AccountSettingsProvider
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.CustomTabsSeldezoWorkController
import com.seldezo.accounts.CustomTabsSeldezoWorkControllerImpl
import com.seldezo.accounts.DeleteAccountUseCase
import com.seldezo.accounts.DeleteAccountUseCaseImpl
import com.seldezo.accounts.GetAccountPictureUseCase
import com.seldezo.accounts.GetAccountPictureUseCaseImpl
import com.seldezo.accounts.GetAccountsUseCase
import com.seldezo.accounts.AccountEventsHandler
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.accounts.GetActiveAccountUseCaseImpl
import com.seldezo.accounts.ImportAccountsUseCase
import com.seldezo.accounts.AccountController
import com.seldezo.accounts.RemoveAccountUseCase
import com.seldezo.accounts.AccountsState
import com.seldezo.accounts.RemoveAllAccountsUseCase
import com.seldezo.accounts.AccountRemover
import com.seldezo.accounts.SendActiveAccountStatusUpdateUseCase
import com.seldezo.accounts.AccountsDefaults
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.AppClosedAnalytics2
import com.seldezo.analytics.ClientAppAnalytics
import com.seldezo.analytics.OnboardingAnalytics
import com.seldezo.analytics.OnboardingAnalytics2
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.analytics.PttErrorAnalytics2
import com.seldezo.analytics.SdkAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics2
import com.seldezo.analytics.UserCategorizationAnalytics
import com.seldezo.analytics.UserCategorizationAnalytics2
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.client.accounts.AccountSettingsProviderImpl
import com.seldezo.client.accounts.AccountManager
import com.seldezo.client.core.CommandQueueRunner
import com.seldezo.client.core.DisplayNamesImpl
import com.seldezo.client.core.RecentMessageCache
import com.seldezo.client.core.ChannelAutoDisconnectImpl
import com.seldezo.client.core.SignInManagerImpl
import com.seldezo.client.core.MessageManagerImpl
import com.seldezo.client.core.SupernodeConnector
import com.seldezo.client.contacts.ContactList2
import com.seldezo.client.core.analytics.EmergencyUpsellAnalytics
import com.seldezo.client.core.analytics.DefaultEmergencyUpsellAnalytics
import com.seldezo.client.core.dispatch.DispatchApiConnectionImpl
import com.seldezo.client.core.dispatch.DispatchHistoryWriter
import com.seldezo.client.core.dispatch.DispatchNotificationController
import com.seldezo.client.core.dispatch.DispatchController
import com.seldezo.client.core.emergencies.EmergencyController
import com.seldezo.client.core.messages.CommandMessageParser
import com.seldezo.client.core.messages.MessageEnvironmentImpl
import com.seldezo.client.core.network.ClientNetworkEnvironment
import com.seldezo.client.core.network.PrimaryNetworkCoreImpl
import com.seldezo.client.core.network.SecondaryNetworkCoreImpl
import com.seldezo.client.core.session.SessionEnvironmentImpl
import com.seldezo.client.dynamiclinks.DynamicLinkHandlerImpl
import com.seldezo.client.history.HistoryAudioPlayer
import com.seldezo.client.history.ThrottledHistoryDownloader
import com.seldezo.client.profiles.CrosslinkPictureCacheManagerImpl
import com.seldezo.client.profiles.PictureCacheManagerDiskImpl
import com.seldezo.client.profiles.ProfileCacheDiskImpl
import com.seldezo.client.recents.RecentsImpl
import com.seldezo.config.AddressbookConfig
import com.seldezo.config.Config
import com.seldezo.config.ConfigImpl
import com.seldezo.config.ConfigEntryDecentralized
import com.seldezo.config.EmergencyUpsellConfig
import com.seldezo.config.FirebaseConfig
import com.seldezo.config.FirebaseFlags
import com.seldezo.config.IapConfig
import com.seldezo.config.LinkInviteConfig
import com.seldezo.config.PlaceholderAccountsConfig
import com.seldezo.config.PrimingScreenConfig
import com.seldezo.config.WorkDomainFlowConfig
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.ChannelAutoDisconnect
import com.seldezo.contacts.ChannelSpeakPolicy
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactListProvider
import com.seldezo.contacts.ContactListManager
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactManagerImpl
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.ContactSelectorImpl
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.contacts.DefaultContactTrackerImpl
import com.seldezo.contacts.FindUsersUseCase
import com.seldezo.contacts.FindUsersUseCaseImpl
import com.seldezo.contacts.RecentContact
import com.seldezo.contacts.RecentContactImpl
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.contacts.UpsellTagManagerImpl
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.PersistingProfileCacheDisk
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.Alerter
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.CommandRunner
import com.seldezo.core.CoreServices
import com.seldezo.core.Customizations
import com.seldezo.core.CustomizationsImpl
import com.seldezo.core.DefaultTime
import com.seldezo.core.Diagnostics
import com.seldezo.core.DiagnosticsImpl
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.LoggerImpl
import com.seldezo.core.MdmConfigManager
import com.seldezo.core.PathsProviderImpl
import com.seldezo.core.PathsProvider
import com.seldezo.core.Permissions
import com.seldezo.core.PermissionsImpl
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PersistingStorageImpl
import com.seldezo.core.PowerManager
import com.seldezo.core.PowerManagerImpl
import com.seldezo.core.PttButtonManager
import com.seldezo.core.PttButtonManagerImpl
import com.seldezo.core.SdkHelper
import com.seldezo.core.SignInManager
import com.seldezo.core.ToggleTranslationsUseCase
import com.seldezo.core.TranslationsToggle
import com.seldezo.core.UiManager
import com.seldezo.core.UiManagerImpl
import com.seldezo.core.Vibrator
import com.seldezo.core.bluetooth.BlueParrottSdkConnection
import com.seldezo.core.bluetooth.BluetoothConnectingMacUseCase
import com.seldezo.core.bluetooth.BluetoothConnectingMacUseCaseImpl
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManager
import com.seldezo.core.bluetooth.BluetoothDisconnectionAlertManagerImpl
import com.seldezo.core.bluetooth.BluetoothDiscoveryStateUseCase
import com.seldezo.core.bluetooth.BluetoothRepository
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCase
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCaseImpl
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.bluetooth.BluetoothLeConnectUseCase
import com.seldezo.core.bluetooth.BluetoothLeConnectUseCaseImpl
import com.seldezo.core.bluetooth.BluetoothSppClient
import com.seldezo.core.bluetooth.BluetoothSppClientImpl
import com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCase
import com.seldezo.core.bluetooth.CancelBluetoothDiscoveryUseCaseImpl
import com.seldezo.core.bluetooth.CompleteBluetoothConnectionUseCase
import com.seldezo.core.bluetooth.CompleteBluetoothConnectionUseCaseImpl
import com.seldezo.core.bluetooth.GetBluetoothEnabledUseCase
import com.seldezo.core.bluetooth.GetBluetoothEnabledUseCaseImpl
import com.seldezo.core.bluetooth.GetBluetoothListUseCase
import com.seldezo.core.bluetooth.GetBluetoothListUseCaseImpl
import com.seldezo.core.bluetooth.GetConnectedDevicesUseCase
import com.seldezo.core.bluetooth.GetConnectedDevicesUseCaseImpl
import com.seldezo.core.bluetooth.GetDeviceIconUseCase
import com.seldezo.core.bluetooth.GetDeviceIconUseCaseImpl
import com.seldezo.core.bluetooth.OnBluetoothDeviceDiscoveredUseCase
import com.seldezo.core.bluetooth.BluetoothRepositoryClient
import com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCase
import com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCaseImpl
import com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCase
import com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCaseImpl
import com.seldezo.core.bluetooth.PairBluetoothUseCase
import com.seldezo.core.bluetooth.PairBluetoothUseCaseImpl
import com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCase
import com.seldezo.core.bluetooth.StartBluetoothDiscoveryUseCaseImpl
import com.seldezo.core.bluetooth.UnpairBluetoothUseCase
import com.seldezo.core.bluetooth.UnpairBluetoothUseCaseImpl
import com.seldezo.core.bluetooth.ZebraFaultyBluetoothConnectionUseCase
import com.seldezo.core.bluetooth.ZebraFaultyBluetoothConnectionUseCaseImpl
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.CryptoImpl
import com.seldezo.dispatch.notifications.DispatchNotificationManager
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryDownloader
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryListItemTranscriptionStateUseCaseImpl
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.history.HistoryPlayer
import com.seldezo.iap.IapBillingManager
import com.seldezo.iap.IapClient
import com.seldezo.iap.IapClientImpl
import com.seldezo.iap.IapSettingsItem
import com.seldezo.iap.IapSeldezoWorkClient
import com.seldezo.iap.di.IapSettingsItemIntentProperty
import com.seldezo.json.JsonLibrary
import com.seldezo.json.JsonSerializer
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.lifecycle.ForegroundActivityTrackerImpl
import com.seldezo.lifecycle.SeldezoForegroundService
import com.seldezo.localization.LanguageManager
import com.seldezo.location.LocationManager
import com.seldezo.location.LocationManagerTrackerFactory
import com.seldezo.location.SendLocationHelper
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientImpl
import com.seldezo.network.LoginServerConnector
import com.seldezo.network.LoginServerConnectorImpl
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogueCore
import com.seldezo.network.ProtocolParser
import com.seldezo.network.ProtocolParserImpl
import com.seldezo.network.QualityOfService
import com.seldezo.network.QualityOfServiceImpl
import com.seldezo.network.Server
import com.seldezo.network.ServerImpl
import com.seldezo.network.Supernodes
import com.seldezo.notifications.NotificationStatusEnvironment
import com.seldezo.notifications.NotificationStatusEnvironmentImpl
import com.seldezo.notifications.PushNotificationProcessor
import com.seldezo.notifications.PushNotifications
import com.seldezo.overlay.Overlays
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.phonecallstate.PhoneCallStateMonitorImpl
import com.seldezo.platform.BluetoothButtonManager
import com.seldezo.platform.AudioRouter
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.LocationSendHelper
import com.seldezo.platform.MdmConfigManagerImpl
import com.seldezo.platform.NoOpPushNotifications
import com.seldezo.platform.PushNotificationsImplAndroid
import com.seldezo.platform.analytics.ContextAnalyticsStarter
import com.seldezo.platform.analytics.DiagnosticsAnalyticsStarter
import com.seldezo.platform.audio.DefaultCodecFactory
import com.seldezo.platform.audio.Vox
import com.seldezo.platform.audio.VoxController
import com.seldezo.platform.buttons.AccessoryKeyButton
import com.seldezo.platform.buttons.CatKeyIdentifier
import com.seldezo.platform.buttons.ContactPttButton
import com.seldezo.platform.buttons.CruiseKeyHandler
import com.seldezo.platform.buttons.HardwareKeyIdentifierSelector
import com.seldezo.platform.buttons.TC601KeyHandler
import com.seldezo.platform.buttons.IsafeButtonHandler
import com.seldezo.platform.buttons.MalataButtonIdentifier
import com.seldezo.platform.buttons.RuggearKeyHandler
import com.seldezo.platform.buttons.SiyataButtonHandler
import com.seldezo.platform.buttons.ButtonSettings
import com.seldezo.platform.buttons.SpectralinkKeyIdentifier
import com.seldezo.platform.buttons.ZebraButtonIdentifier
import com.seldezo.platform.input.DuplicateButtonFilter
import com.seldezo.platform.input.DuplicateButtonPolicy
import com.seldezo.platform.location.LocationManagerImpl
import com.seldezo.platform.location.LocationManagerTrackerFactoryImpl
import com.seldezo.platform.plugins.PlugInEnvironmentImpl
import com.seldezo.platform.plugins.PlugInManager
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.plugins.PlugInNotificationManagerImpl
import com.seldezo.plugins.PluginRegistry
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchHistory
import com.seldezo.profiles.AccountVerifier
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.HardwareKeyIdentifier
import com.seldezo.pttbuttons.IdentifyHardwareKeyUseCase
import com.seldezo.pttbuttons.PttButtonRouter
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttButtonsImpl
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.recents.Recents
import com.seldezo.sso.SsoCustomTabsController
import com.seldezo.sso.SsoCustomTabsControllerImpl
import com.seldezo.tts.Tts
import com.seldezo.tts.TtsImpl
import com.seldezo.ui.AlertButtonVisibilityUseCase
import com.seldezo.ui.AlerterImpl
import com.seldezo.ui.AppInitActionQueue
import com.seldezo.ui.AppInitDelayedAction
import com.seldezo.ui.AppIntentManager
import com.seldezo.ui.AppInitializer
import com.seldezo.ui.BackgroundHelper
import com.seldezo.ui.BackgroundHelperImpl
import com.seldezo.ui.ContactImages
import com.seldezo.ui.ContactSendPolicy
import com.seldezo.ui.ImageButtonVisibilityUseCase
import com.seldezo.ui.ImageSendCheckUseCase
import com.seldezo.ui.InactivityTimer
import com.seldezo.ui.IntroFlowNextScreenResolver
import com.seldezo.ui.IntroFlowNextScreenUseCase
import com.seldezo.ui.LanguageManagerImpl
import com.seldezo.ui.MessageToast
import com.seldezo.ui.NotificationToast
import com.seldezo.ui.Svc
import com.seldezo.ui.VibratorImpl
import com.seldezo.ui.SeldezoStarter
import com.seldezo.ui.accessibility.AccessibilityManager
import com.seldezo.ui.accessibility.AccessibilityManagerImpl
import com.seldezo.ui.blueparrott.BlueParrottHeadsetManager
import com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalytics
import com.seldezo.ui.bluetoothpairing.analytics.BluetoothPairingAnalyticEventsImpl
import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepository
import com.seldezo.ui.adminconsolebanner.data.AdminConsoleBannerRepositoryImpl
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.data.DefaultChannelManagementRepository
import com.seldezo.ui.channelmanagement.domain.AddUsersIntoExistingChannelUseCase
import com.seldezo.ui.channelmanagement.domain.AddUsersIntoExistingChannelUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.CheckChannelNameUseCase
import com.seldezo.ui.channelmanagement.domain.CheckChannelNameUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.ChannelAddUsersUseCase
import com.seldezo.ui.channelmanagement.domain.CreateChannelUseCase
import com.seldezo.ui.channelmanagement.domain.CreateChannelUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.GetAllWorkspaceUsersUseCase
import com.seldezo.ui.channelmanagement.domain.GetNetworkUsersNotInChannelUseCase
import com.seldezo.ui.channelmanagement.domain.GetNetworkUsersNotInChannelUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.GetNetworkUsersUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.ManageChannelUseCase
import com.seldezo.ui.channelmanagement.domain.ShouldShowChannelAddUsersUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCase
import com.seldezo.ui.channelmanagement.domain.ShouldShowCreateChannelUseCaseImpl
import com.seldezo.ui.channelmanagement.domain.ShouldShowManageChannelUseCaseImpl
import com.seldezo.ui.config.FixedOrientationConfig
import com.seldezo.ui.config.FontBoostConfig
import com.seldezo.ui.config.ThemeConfig
import com.seldezo.ui.contacts.data.NetworkUserCount
import com.seldezo.ui.contacts.data.NetworkUserCountRepository
import com.seldezo.ui.favorites.FavoritesImpl
import com.seldezo.ui.favorites.FavoritesManager
import com.seldezo.ui.history.HistoryListItemTranslationStateProvider
import com.seldezo.ui.iap.settings.IapSettingsOptionItem
import com.seldezo.ui.iap.view.IapManageActivity
import com.seldezo.ui.introflow.domain.AnalyticsIdSource as GetWorkspaceNameUseCase
import com.seldezo.ui.introflow.domain.AccountAnalyticsIdSource as GetWorkspaceNameUseCaseImpl
import com.seldezo.ui.linkinvitecoworkers.data.InviteLinkRepository
import com.seldezo.ui.linkinvitecoworkers.data.InviteLinkRepositoryImpl
import com.seldezo.ui.notifications.NotificationManagerImpl
import com.seldezo.ui.notifications.PushNotificationHandler
import com.seldezo.ui.overlay.OverlayManager
import com.seldezo.ui.pttbus.PttBusImpl
import com.seldezo.ui.workDomainFlow.data.WorkDomainDataSource
import com.seldezo.ui.workDomainFlow.data.WorkDomainRepository
import com.seldezo.usb.ReadUsbUseCase
import com.seldezo.core.usb.ReadUsbUseCaseImpl
import com.seldezo.core.usb.UsbDataSource
import com.seldezo.core.usb.UsbDataSourceImpl
import com.seldezo.util.AppRunner
import com.seldezo.util.DaysTimer
import com.seldezo.util.DaysTimerImpl
import com.seldezo.util.DeviceInfo
import com.seldezo.util.Runner
import com.seldezo.util.ThemeMode
import com.seldezo.util.Time
import com.seldezo.flags.ExternalConfigSetup

import dagger.Binds
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Module
interface SingletonDependencies {

    @Singleton
    @ConfigEntryQualifierLightTheme
    @Binds
    fun provideConfigEntryLightTheme(
        configEntryLightThemeImpl: ThemeConfig
    ): ConfigEntryDecentralized<ThemeMode>

    @Singleton
    @Binds
    fun provideAudioManager(
        audioManagerImpl: AudioRouter
    ): AudioManager

    @Singleton
    @Binds
    fun provideAlerter(
        alerterImpl: AlerterImpl
    ): Alerter

    /**
     * One ConfigImpl per component serves every Config request, including the one passed into
     * providePushNotifications in the companion below.
     */
    @Singleton
    @Binds
    fun provideConfig(
        configImpl: ConfigImpl
    ): Config

    /**
     * The font-boost and fixed-orientation entries are both ConfigEntryDecentralized<Int>. Only
     * their qualifiers stop them from colliding as one duplicate key, so dropping either
     * annotation breaks compilation.
     */
    @Singleton
    @ConfigEntryQualifierFontBoost
    @Binds
    fun provideConfigEntryFontBoost(
        configEntryFontBoostImpl: FontBoostConfig
    ): ConfigEntryDecentralized<Int>

    @Singleton
    @ConfigEntryQualifierFixedOrientation
    @Binds
    fun provideConfigEntryFixedOrientation(
        configEntryFixedOrientationImpl: FixedOrientationConfig
    ): ConfigEntryDecentralized<Int>

    /**
     * This binding is unscoped. Each injection of ImportAccountsUseCase asks the graph for an
     * AccountController, which is a new object unless that class declares its own scope.
     */
    @Binds
    fun provideImportAccountsUseCase(
        importAccountsUseCaseImpl: AccountController
    ): ImportAccountsUseCase

    /**
     * Unlike the neighbouring singletons, this binding has no scope. Consumers get whatever
     * instance the implementation's own scope allows, which may be a new one for each injection.
     */
    @Binds
    fun bluetoothDisconnectionAlertManager(
        bluetoothDisconnectionAlertManagerImpl: BluetoothDisconnectionAlertManagerImpl
    ): BluetoothDisconnectionAlertManager

    @Singleton
    @Binds
    fun phoneCallStateMonitor(
        phoneCallStateMonitorImpl: PhoneCallStateMonitorImpl
    ): PhoneCallStateMonitor

    @Singleton
    @Binds
    fun supernodes(
        supernodesImpl: SupernodeConnector
    ): Supernodes

    @Singleton
    @Binds
    fun starter(
        starterImpl: AppInitializer
    ): SeldezoStarter

    /**
     * Consumers must inject the interface type. The implementation classes ending in 2 are only
     * what the interface resolves to, and the cached singleton lives under the interface key.
     */
    @Singleton
    @Binds
    fun appClosedAnalytics(appClosedAnalytics: AppClosedAnalytics2): AppClosedAnalytics

    @Singleton
    @Binds
    fun userCategorizationAnalytics(
        userCategorizationAnalytics: UserCategorizationAnalytics2
    ): UserCategorizationAnalytics

    @Singleton
    @Binds
    fun overlays(
        overlaysImpl: OverlayManager
    ): Overlays

    @Singleton
    @Binds
    fun upsellTagManager(
        upsellTagManagerImpl: UpsellTagManagerImpl
    ): UpsellTagManager

    @Singleton
    @Binds
    fun foregroundActivityTrackerProvider(
        foregroundActivityTracker: ForegroundActivityTrackerImpl
    ): ForegroundActivityTracker

    @Singleton
    @Binds
    fun languageManager(
        languageManagerImpl: LanguageManagerImpl
    ): LanguageManager

    @Singleton
    @Binds
    fun keyProcessor(
        pttKeyProcessor: PttButtonRouter
    ): PttKeyProcessor

    /**
     * This binding is unscoped, so each consumer of Tts may receive its own TtsImpl unless TtsImpl
     * declares a scope itself.
     */
    @Binds
    fun tts(
        ttsImpl: TtsImpl
    ): Tts

    @Singleton
    @Binds
    fun iapClient(
        iapClientImpl: IapClientImpl
    ): IapClient

    @Singleton
    @Binds
    fun iapSeldezoWorkClient(
        iapSeldezoWorkClientImpl: IapBillingManager
    ): IapSeldezoWorkClient

    @Singleton
    @Binds
    fun defaultContactTracker(
        defaultContactTrackerImpl: DefaultContactTrackerImpl
    ): DefaultContactTracker

    @Singleton
    @PrimaryNetworkCoreQualifier
    @Binds
    fun primaryNetworkCore(
        networkCoreImpl: PrimaryNetworkCoreImpl
    ): NetworkDialogueCore

    @Singleton
    @Binds
    fun emergency(
        emergencyImpl: EmergencyController
    ): Emergency

    @Singleton
    @SecondaryNetworkCoreQualifier
    @Binds
    fun secondaryNetworkCore(
        networkCoreImpl: SecondaryNetworkCoreImpl
    ): NetworkDialogueCore

    @Singleton
    @Binds
    fun bleClient(
        bluetoothLeClient: BluetoothButtonManager
    ): BluetoothLeClientInterface

    @Singleton
    @Binds
    fun blueParrottSdkConnection(
        blueParrottSdkConnection: BlueParrottHeadsetManager
    ): BlueParrottSdkConnection

    @ClientAppAnalytics
    @Binds
    fun seldezoAnalytics(
        analyticsStarterSeldezo: DiagnosticsAnalyticsStarter
    ): AnalyticsStarter

    @Singleton
    @ForegroundScope
    @Binds
    fun uiRunner(
        uiRunnerImpl: AppRunner
    ): Runner

    @Singleton
    @Binds
    fun sppClient(
        sppClientImpl: BluetoothSppClientImpl
    ): BluetoothSppClient

    @Singleton
    @Binds
    fun accessibilityManager(
        accessibilityManagerImpl: AccessibilityManagerImpl
    ): AccessibilityManager

    @Singleton
    @Binds
    fun ssoCustomTabsController(
        ssoCustomTabsControllerImpl: SsoCustomTabsControllerImpl
    ): SsoCustomTabsController

    @Singleton
    @Binds
    fun customTabsSeldezoWorkController(
        customTabsSeldezoWorkControllerImpl: CustomTabsSeldezoWorkControllerImpl
    ): CustomTabsSeldezoWorkController

    @Singleton
    @Binds
    fun dispatchNotificationManager(
        dispatchNotificationManagerImpl: DispatchNotificationController
    ): DispatchNotificationManager

    @Singleton
    @Binds
    fun crosslinkPictureCacheManager(
        crosslinkPictureCacheManagerImpl: CrosslinkPictureCacheManagerImpl
    ): CrosslinkPictureCacheManager

    @Singleton
    @Binds
    fun dispatchApiConnection(
        dispatchApiConnectionImpl: DispatchApiConnectionImpl
    ): DispatchApiConnection

    @Singleton
    @Binds
    fun dispatch(
        dispatchImpl: DispatchController
    ): Dispatch

    /**
     * PluginRegistry resolves to the singleton PlugInManager. The method name matches the
     * interface name, which Dagger ignores, since only the return type and its annotations form
     * the key.
     */
    @Singleton
    @Binds
    fun PluginRegistry(
        pluginRegistryImpl: PlugInManager
    ): PluginRegistry

    @Singleton
    @Binds
    fun consoleAsoEmailRepository(
        consoleAsoEmailRepositoryImpl: AdminConsoleBannerRepositoryImpl
    ): AdminConsoleBannerRepository

    @Singleton
    @Binds
    fun workEmailRepository(
        workEmailRepositoryImpl: WorkDomainRepository
    ): WorkDomainDataSource

    @Singleton
    @Binds
    fun readUsbUseCase(readUsbUseCaseImpl: ReadUsbUseCaseImpl): ReadUsbUseCase

    @Singleton
    @Binds
    fun usbDataSource(usbRepositoryImpl: UsbDataSourceImpl): UsbDataSource

    @Singleton
    @Binds
    fun plugInNotificationManager(
        plugInNotificationManagerImpl: PlugInNotificationManagerImpl
    ): PlugInNotificationManager

    /**
     * This binding is unscoped. Each DispatchHistory injection yields whatever
     * DispatchHistoryWriter instance the graph builds for that request.
     */
    @Binds
    fun dispatchHistory(dispatchHistory: DispatchHistoryWriter): DispatchHistory

    /**
     * This binding is unscoped, so separate injection sites can hold separate DaysTimerImpl
     * objects unless that class is scoped itself. Timer state is shared only within one injected
     * instance.
     */
    @Binds
    fun bindDaysTimer(timer: DaysTimerImpl): DaysTimer

    @Singleton
    @Binds
    fun pttButtons(pttButtons: PttButtonsImpl): PttButtons

    /**
     * The singleton Logger is the one that providePushNotifications uses to record a failed
     * Firebase setup.
     */
    @Singleton
    @Binds
    fun logger(loggerImpl: LoggerImpl): Logger

    @Binds
    fun provideHistoryListItemTranscriptionStateUseCase(
        historyListItemTranscriptionStateUseCaseImpl: HistoryListItemTranscriptionStateUseCaseImpl
    ): HistoryListItemTranscriptionStateUseCase

    @Singleton
    @Binds
    fun accounts(accountsImpl: AccountManager): Accounts

    /**
     * One DuplicateButtonFilter per component, so every consumer of DuplicateButtonPolicy works
     * with the same instance.
     */
    @Singleton
    @Binds
    fun duplicateBehaviour(duplicateBehaviorImpl: DuplicateButtonFilter): DuplicateButtonPolicy

    @Singleton
    @Binds
    fun pttBus(pttBusImpl: PttBusImpl): PttBus

    @Singleton
    @Binds
    fun historyDownloader(historyDownloaderImpl: ThrottledHistoryDownloader): HistoryDownloader

    @Singleton
    @Binds
    fun callAlertFilter(callAlertFilterImpl: RecentMessageCache): CallAlertFilter

    @Singleton
    @Binds
    fun permissionsProvider(permissionsImpl: PermissionsImpl): Permissions

    @Singleton
    @Binds
    fun accountSettingsProvider(accountSettingsProviderImpl: AccountSettingsProviderImpl): AccountSettingsProvider

    /**
     * This binding is unscoped and pairs with the transcription-state use case above. Each history
     * item consumer may get its own HistoryListItemTranslationStateProvider.
     */
    @Binds
    fun provideHistoryListItemTranslationStateUseCase(
        historyListItemTranslationStateUseCaseImpl: HistoryListItemTranslationStateProvider
    ): HistoryListItemTranslationStateUseCase

    /**
     * PersistingProfileCache and ProfileManager are bound to two different disk-backed classes.
     * They are separate singletons under separate keys.
     */
    @Singleton
    @Binds
    fun permanentProfileCache(profileCacheDisk: PersistingProfileCacheDisk): PersistingProfileCache

    /**
     * The small and large PictureCacheManager keys both resolve PictureCacheManagerDiskImpl. Each
     * scoped key caches its own reference, so they hold two distinct objects unless
     * PictureCacheManagerDiskImpl is itself a singleton, in which case both keys return that one
     * instance.
     */
    @Singleton
    @SmallSize
    @Binds
    fun smallProfilePictureManager(
        pictureCacheManagerDiskImpl: PictureCacheManagerDiskImpl
    ): PictureCacheManager

    @Singleton
    @LargeSize
    @Binds
    fun largeProfilePictureManager(
        pictureCacheManagerDiskImpl: PictureCacheManagerDiskImpl
    ): PictureCacheManager

    @Singleton
    @Binds
    fun temporaryProfileCache(profileCacheDisk: ProfileCacheDiskImpl): ProfileManager

    @Binds
    fun profileImageHelper(profileImageHelperImpl: ContactImages): ProfileImageHelper

    @Singleton
    @Binds
    fun qualityOfService(qualityOfServiceImpl: QualityOfServiceImpl): QualityOfService

    /**
     * This singleton ContactManager is also what provideContactList passes to a newly built
     * ContactList2 when no client is running.
     */
    @Singleton
    @Binds
    fun contactManager(contactManagerImpl: ContactManagerImpl): ContactManager

    @Singleton
    @Binds
    fun networkEnvironment(networkCoreEnvironmentImpl: ClientNetworkEnvironment): NetworkCoreEnvironment

    @Singleton
    @Binds
    fun signInManagerProvider(signInManagerImpl: SignInManagerImpl): SignInManager

    @Singleton
    @Binds
    fun time(timeImpl: DefaultTime): Time

    @Singleton
    @Binds
    fun uiManager(uiManagerImpl: UiManagerImpl): UiManager

    @Singleton
    @Binds
    fun commandRunner(commandRunnerImpl: CommandQueueRunner): CommandRunner

    @Singleton
    @Binds
    fun locationManager(locationManagerImpl: LocationManagerImpl): LocationManager

    /**
     * ContactListProvider and the companion's ContactList provider are separate keys. This one
     * always yields the singleton ContactListManager, whatever ClientHolder holds.
     */
    @Singleton
    @Binds
    fun contactListProvider(contactListProviderImpl: ContactListManager): ContactListProvider

    @Singleton
    @Binds
    fun crypto(cryptoImpl: CryptoImpl): Crypto

    @Singleton
    @Binds
    fun powerManager(powerManagerImpl: PowerManagerImpl): PowerManager

    /**
     * This binding is unscoped. Discovery state is read from whatever BluetoothRepository instance
     * the graph builds for each request, so sharing that state across consumers relies on
     * BluetoothRepository's own scope.
     */
    @Binds
    fun bluetoothDiscoveryStateUseCase(
        bluetoothDiscoveryStateUseCaseImpl: BluetoothRepository
    ): BluetoothDiscoveryStateUseCase

    @Singleton
    @Binds
    fun loginServerConnector(loginServerConnectorImpl: LoginServerConnectorImpl): LoginServerConnector

    @Singleton
    @Binds
    fun sessionEnvironment(sessionEnvironmentImpl: SessionEnvironmentImpl): SessionEnvironment

    @Singleton
    @Binds
    fun serverCore(serverCoreImpl: ServerImpl): Server

    /**
     * This binding is unscoped, so each consumer of NetworkUserCount receives the repository the
     * graph builds at that moment.
     */
    @Binds
    fun userCountRepository(userCountRepositoryImpl: NetworkUserCountRepository): NetworkUserCount

    @Singleton
    @Binds
    fun messageManager(messageManagerImpl: MessageManagerImpl): MessageManager

    @Singleton
    @Binds
    fun messageNotificationManager(
        messageNotificationManagerImpl: NotificationManagerImpl
    ): MessageNotificationManager

    @Singleton
    @Binds
    fun plugInEnvironment(plugInEnvironmentImpl: PlugInEnvironmentImpl): PlugInEnvironment

    @Singleton
    @Binds
    fun mdmConfigManager(mdmConfigManagerImpl: MdmConfigManagerImpl): MdmConfigManager

    @Binds
    fun introFlowNextScreenUseCase(
        introFlowNextScreenUseCaseImpl: IntroFlowNextScreenResolver
    ): IntroFlowNextScreenUseCase

    @SdkAnalytics
    @Binds
    fun sdkAnalytics(
        analyticsStarterSdk: ContextAnalyticsStarter
    ): AnalyticsStarter

    @Singleton
    @Binds
    fun codecFactory(codecFactoryImpl: DefaultCodecFactory): CodecFactory

    /**
     * Every HardwareKeyIdentifier binding in this module carries its own qualifier, so the
     * component cannot supply an unqualified HardwareKeyIdentifier. A consumer must name the
     * qualifier of the identifier it wants, and adding another identifier class needs a new
     * qualifier annotation to avoid a duplicate key.
     */
    @Singleton
    @SpectralLinkKeyQualifier
    @Binds
    fun spectralLinkHardwareIdentifier(
        spectralinkKeyIdentifier: SpectralinkKeyIdentifier
    ): HardwareKeyIdentifier

    @Singleton
    @InricoKeyQualifier
    @Binds
    fun inricoHardwareIdentifier(
        inricoHardwareKeyIdentifier: AccessoryKeyButton
    ): HardwareKeyIdentifier

    /**
     * This binding is unscoped. Each consumer of InviteLinkRepository may get its own
     * InviteLinkRepositoryImpl.
     */
    @Binds
    fun linkInviteRepository(
        linkInviteRepositoryImpl: InviteLinkRepositoryImpl
    ): InviteLinkRepository

    @Singleton
    @UnidenKeyQualifier
    @Binds
    fun unidenHardwareIdentifier(
        unidenKeyIdentifier: MalataButtonIdentifier
    ): HardwareKeyIdentifier

    @Singleton
    @RuggearKeyQualifier
    @Binds
    fun ruggearHardwareIdentifier(
        ruggearKeyIdentifier: RuggearKeyHandler
    ): HardwareKeyIdentifier

    @Singleton
    @SeuicKeyQualifier
    @Binds
    fun seuicHardwareIdentifier(
        seuicKeyIdentifier: CruiseKeyHandler
    ): HardwareKeyIdentifier

    @Singleton
    @TeloKeyQualifier
    @Binds
    fun teloHardwareIdentifier(
        teloKeyIdentifier: ContactPttButton
    ): HardwareKeyIdentifier

    /**
     * This binding is unscoped. GetAccountsUseCase resolves to AccountEventsHandler at each
     * request.
     */
    @Binds
    fun getAccountsUseCase(getAccountsUseCaseImpl: AccountEventsHandler): GetAccountsUseCase

    @Binds
    fun bluetoothInfoLoggingUseCase(
        bluetoothInfoLoggingUseCaseImpl: BluetoothInfoLoggingUseCaseImpl
    ): BluetoothInfoLoggingUseCase

    @Binds
    fun checkChannelNameAvailabilityUseCase(
        checkChannelNameAvailabilityUseCaseImpl: CheckChannelNameUseCaseImpl
    ): CheckChannelNameUseCase

    @Binds
    fun findUsersUseCase(
        findUsersUseCaseImpl: FindUsersUseCaseImpl
    ): FindUsersUseCase

    @Binds
    fun appInitDelayedAction(
        appInitDelayedActionImpl: AppInitActionQueue
    ): AppInitDelayedAction

    /**
     * Dagger ignores annotation order. This binding is scoped and qualified exactly like the other
     * HardwareKeyIdentifier entries.
     */
    @ISafeKeyQualifier
    @Singleton
    @Binds
    fun iSafeHardwareIdentifier(
        iSafeKeyIdentifier: IsafeButtonHandler
    ): HardwareKeyIdentifier

    @Singleton
    @CatKeyQualifier
    @Binds
    fun catHardwareIdentifier(
        catHardwareKeyIdentifier: CatKeyIdentifier
    ): HardwareKeyIdentifier

    @Binds
    fun bluetoothConnectingMacUseCase(
        bluetoothConnectingMacUseCaseImpl: BluetoothConnectingMacUseCaseImpl
    ): BluetoothConnectingMacUseCase

    /**
     * The key is the exact parameterised type MessageJsonParser<Message>. Dagger matches type
     * arguments, so a request for MessageJsonParser with any other argument does not resolve to
     * this binding.
     */
    @Binds
    fun genericMessageParser(messageParser: CommandMessageParser): MessageJsonParser<Message>

    @Singleton
    @Binds
    fun diagnostics(diagnosticsImpl: DiagnosticsImpl): Diagnostics

    @Singleton
    @Binds
    fun persistingStorage(persistingStorageImpl: PersistingStorageImpl): PersistingStorage

    @Binds
    fun canContactSpeakUseCase(
        canContactSpeakUseCaseImpl: ChannelSpeakPolicy
    ): CanCurrentUserSpeakInChannelUseCase

    @Binds
    fun imageButtonVisibilityUseCase(
        imageButtonVisibilityUseCaseImpl: ImageSendCheckUseCase
    ): ImageButtonVisibilityUseCase

    @Binds
    fun alertButtonVisibilityUseCase(
        alertButtonVisibilityUseCaseImpl: ContactSendPolicy
    ): AlertButtonVisibilityUseCase

    @Binds
    fun addUsersIntoExistingChannelUseCase(
        addUsersIntoExistingChannelUseCaseImpl: AddUsersIntoExistingChannelUseCaseImpl
    ): AddUsersIntoExistingChannelUseCase

    @Binds
    fun bluetoothLeConnectUseCase(
        bluetoothLeConnectUseCaseImpl: BluetoothLeConnectUseCaseImpl
    ): BluetoothLeConnectUseCase

    @Binds
    fun bluetoothPairingAnalytics(
        bluetoothPairingAnalyticEventsImpl: BluetoothPairingAnalyticEventsImpl
    ): BluetoothPairingAnalytics

    @Binds
    fun cancelBluetoothDiscoveryUseCase(
        cancelBluetoothDiscoveryUseCaseImpl: CancelBluetoothDiscoveryUseCaseImpl
    ): CancelBluetoothDiscoveryUseCase

    /**
     * One ChannelAutoDisconnectImpl per component, so every ChannelAutoDisconnect consumer shares
     * its state.
     */
    @Singleton
    @Binds
    fun channelAutoDisconnect(channelAutoDisconnectImpl: ChannelAutoDisconnectImpl): ChannelAutoDisconnect

    @Binds
    fun channelManagementRepository(
        channelManagementRepositoryImpl: DefaultChannelManagementRepository
    ): ChannelManagementRepository

    @Binds
    fun completeBluetoothConnectionUseCase(
        completeBluetoothConnectionUseCaseImpl: CompleteBluetoothConnectionUseCaseImpl
    ): CompleteBluetoothConnectionUseCase

    @Binds
    fun contactSelector(contactSelectorImpl: ContactSelectorImpl): ContactSelector

    @Binds
    fun createChannelUseCase(createChannelUseCaseImpl: CreateChannelUseCaseImpl): CreateChannelUseCase

    @Singleton
    @Binds
    fun customizationsProvider(customizationsImpl: CustomizationsImpl): Customizations

    @Binds
    fun deleteAccountUseCase(deleteAccountUseCaseImpl: DeleteAccountUseCaseImpl): DeleteAccountUseCase

    @Reusable
    @Binds
    fun displayNames(displayNamesImpl: DisplayNamesImpl): DisplayNames

    @Binds
    fun dynamicLinkHandler(linkHandler: DynamicLinkHandlerImpl): DynamicLinkHandler

    @Singleton
    @Binds
    fun favorites(favoritesImpl: FavoritesImpl): FavoritesManager

    @Binds
    fun getAccountPictureUseCase(
        getAccountPictureUseCaseImpl: GetAccountPictureUseCaseImpl
    ): GetAccountPictureUseCase

    @Binds
    fun getActiveAccountUseCase(
        getActiveAccountUseCaseImpl: GetActiveAccountUseCaseImpl
    ): GetActiveAccountUseCase

    @Binds
    fun getAllWorkspaceUsersUseCase(
        getNetworkUsersUseCaseImpl: GetNetworkUsersUseCaseImpl
    ): GetAllWorkspaceUsersUseCase

    @Binds
    fun getBluetoothEnabledUseCase(
        getBluetoothEnabledUseCaseImpl: GetBluetoothEnabledUseCaseImpl
    ): GetBluetoothEnabledUseCase

    @Binds
    fun getBluetoothListUseCase(
        getBluetoothListUseCaseImpl: GetBluetoothListUseCaseImpl
    ): GetBluetoothListUseCase

    @Binds
    fun getConnectedDevicesUseCase(
        getConnectedDevicesUseCaseImpl: GetConnectedDevicesUseCaseImpl
    ): GetConnectedDevicesUseCase

    @Binds
    fun getDeviceIconUseCase(
        getDeviceIconUseCaseImpl: GetDeviceIconUseCaseImpl
    ): GetDeviceIconUseCase

    @Binds
    fun getNetworkUsersNotInChannelUseCase(
        getNetworkUsersNotInChannelUseCaseImpl: GetNetworkUsersNotInChannelUseCaseImpl
    ): GetNetworkUsersNotInChannelUseCase

    /**
     * Both types here are import aliases. The key this method contributes is AnalyticsIdSource,
     * resolved to AccountAnalyticsIdSource, so consumers must inject AnalyticsIdSource under that
     * real name.
     */
    @Binds
    fun getWorkspaceNameUseCase(
        getWorkspaceNameUseCase: GetWorkspaceNameUseCaseImpl
    ): GetWorkspaceNameUseCase

    @Binds
    fun historyPlayer(historyPlayerImpl: HistoryAudioPlayer): HistoryPlayer

    @Singleton
    @ImotionKeyQualifier
    @Binds
    fun iMotionHardwareQualifier(
        iMotionIdentifier: TC601KeyHandler
    ): HardwareKeyIdentifier

    /**
     * Unlike the qualified HardwareKeyIdentifier singletons, this binding is unscoped.
     * HardwareKeyIdentifierSelector is resolved again for each request.
     */
    @Binds
    fun identifyHardwareKeyUseCase(
        identifyHardwareKeyUseCaseImpl: HardwareKeyIdentifierSelector
    ): IdentifyHardwareKeyUseCase

    @Binds
    fun locationManagerTrackerFactory(
        locationManagerTrackerFactoryImpl: LocationManagerTrackerFactoryImpl
    ): LocationManagerTrackerFactory

    @Singleton
    @Binds
    fun messageEnvironment(messageEnvironmentImpl: MessageEnvironmentImpl): MessageEnvironment

    @Binds
    fun messageToast(messageToastImpl: NotificationToast): MessageToast

    @Singleton
    @Binds
    fun notificationStatusEnvironment(
        notificationStatusEnvironmentImpl: NotificationStatusEnvironmentImpl
    ): NotificationStatusEnvironment

    @Binds
    fun onBluetoothDeviceDiscoveredUseCase(
        onBluetoothDeviceDiscoveredUseCaseImpl: BluetoothRepositoryClient
    ): OnBluetoothDeviceDiscoveredUseCase

    @Binds
    fun onBluetoothDiscoveryFinishedUseCase(
        onBluetoothDiscoveryFinishedUseCaseImpl: OnBluetoothDiscoveryFinishedUseCaseImpl
    ): OnBluetoothDiscoveryFinishedUseCase

    @Binds
    fun onBluetoothPairingFailedUseCase(
        onBluetoothPairingFailedUseCaseImpl: OnBluetoothPairingFailedUseCaseImpl
    ): OnBluetoothPairingFailedUseCase

    /**
     * OnboardingAnalytics is unscoped, while the app-closed, user-categorization and PTT error
     * analytics bindings are singletons. Onboarding analytics instances may therefore differ
     * between consumers.
     */
    @Binds
    fun onboardingAnalytics(analytics: OnboardingAnalytics2): OnboardingAnalytics

    @Binds
    fun pairBluetoothUseCase(pairBluetoothUseCaseImpl: PairBluetoothUseCaseImpl): PairBluetoothUseCase

    @Singleton
    @Binds
    fun paths(pathsImpl: PathsProviderImpl): PathsProvider

    @Binds
    fun protocolParser(protocolParserImpl: ProtocolParserImpl): ProtocolParser

    @Binds
    fun provideIapSettingsItem(iapSettingsItemImpl: IapSettingsOptionItem): IapSettingsItem

    @Singleton
    @Binds
    fun pttAnalytics(pttAnalyticsImpl: PttErrorAnalytics2): PttErrorAnalytics

    @Binds
    fun pttButtonMananger(pttButtonManagerImpl: PttButtonManagerImpl): PttButtonManager

    @Singleton
    @Binds
    fun pushNotificationProcessor(
        pushNotificationProcessorImpl: PushNotificationHandler
    ): PushNotificationProcessor

    @Binds
    fun recentContact(recentContactImpl: RecentContactImpl): RecentContact

    /**
     * One RecentsImpl per component backs every Recents consumer.
     */
    @Singleton
    @Binds
    fun recents(recents: RecentsImpl): Recents

    @Binds
    fun removeAccountUseCase(removeAccountUseCaseImpl: AccountsState): RemoveAccountUseCase

    @Binds
    fun removeAllAccountsUseCase(
        removeAllAccountsUseCaseImpl: AccountRemover
    ): RemoveAllAccountsUseCase

    @Binds
    fun sendActiveAccountStatusUpdateUseCase(
        sendActiveAccountStatusUpdateUseCaseImpl: AccountsDefaults
    ): SendActiveAccountStatusUpdateUseCase

    @Binds
    fun sendLocationHelper(sendLocationHelperImpl: LocationSendHelper): SendLocationHelper

    @Binds
    fun showChannelAddUsersUseCase(
        shouldShowChannelAddUsersUseCaseImpl: ShouldShowChannelAddUsersUseCaseImpl
    ): ChannelAddUsersUseCase

    @Binds
    fun showChannelCreationUseCase(
        showChannelCreationUseCaseImpl: ShouldShowCreateChannelUseCaseImpl
    ): ShouldShowCreateChannelUseCase

    @Binds
    fun showChannelManagementUseCase(
        shouldShowManageChannelUseCaseImpl: ShouldShowManageChannelUseCaseImpl
    ): ManageChannelUseCase

    @Singleton
    @SiyataKeyQualifier
    @Binds
    fun siyataHardwareIdentifier(
        siyataSD7KeyIdentifier: SiyataButtonHandler
    ): HardwareKeyIdentifier

    @Singleton
    @SonimKeyQualifier
    @Binds
    fun sonimHardwareIdentifier(
        sonimtechKeyIdentifier: ButtonSettings
    ): HardwareKeyIdentifier

    @Binds
    fun startBluetoothDiscoveryUseCase(
        startBluetoothDiscoveryUseCaseImpl: StartBluetoothDiscoveryUseCaseImpl
    ): StartBluetoothDiscoveryUseCase

    @Binds
    fun toggleTranslationsUseCase(toggleTranslationsUseCaseImpl: TranslationsToggle): ToggleTranslationsUseCase

    @Reusable
    @Binds
    fun transcriptionsAnalytics(transcriptionsAnalytics: TranscriptionsAnalytics2): TranscriptionsAnalytics

    @Binds
    fun unpairBluetoothUseCase(
        unpairBluetoothUseCaseImpl: UnpairBluetoothUseCaseImpl
    ): UnpairBluetoothUseCase

    @Binds
    fun vibrator(vibratorImpl: VibratorImpl): Vibrator

    @Binds
    fun vox(voxImpl: VoxController): Vox

    @Binds
    fun zebraFaultyBluetoothConnectionUseCase(
        zebraFaultyBluetoothConnectionUseCaseImpl: ZebraFaultyBluetoothConnectionUseCaseImpl
    ): ZebraFaultyBluetoothConnectionUseCase

    @Singleton
    @ZebraLinkKeyQualifier
    @Binds
    fun zebraHardwareIdentifier(
        zebraKeyIdentifier: ZebraButtonIdentifier
    ): HardwareKeyIdentifier

    /**
     * This declares ExternalConfigSetup as optional. Consumers inject
     * Optional<ExternalConfigSetup>, which is present only when some module in the same component
     * binds ExternalConfigSetup and empty otherwise. The method is never implemented or called.
     */
    @BindsOptionalOf
    fun externalConfigSetup(): ExternalConfigSetup

    companion object {
        @JvmStatic
        var accountVerifier: AccountVerifier? = null

        /**
         * Unlike the other fields, this starts as a non-null AnalyticsController.Default().
         * provideAnalytics therefore never returns null, but objects injected before a replacement
         * is assigned keep the default.
         */
        @JvmStatic
        var analytics: AnalyticsController = AnalyticsController.Default()

        /**
         * The field is null until assigned. provideSdkHelper returns it unchanged, so SdkHelper
         * consumers must handle null.
         */
        @JvmStatic
        var sdkHelper: SdkHelper? = null

        /**
         * The field is null until assigned, and provideConsumerUpsellManager forwards it as is.
         */
        @JvmStatic
        var upsellManager: ConsumerUpsellManager? = null

        /**
         * The field is null until assigned, and provideInactivityTimer forwards it as is.
         */
        @JvmStatic
        var inactivityTimer: InactivityTimer? = null

        /**
         * The field is null until assigned, and provideAppIntentManager forwards it as is.
         */
        @JvmStatic
        var appIntentManager: AppIntentManager? = null

        @BackgroundScope
        @Provides
        fun provideScope(): CoroutineScope {
            // CoroutineScope() adds a Job when the context has none, so each injected scope has
            // its own Job. Cancelling one consumer's scope leaves the others running, and each
            // scope keeps running until its holder cancels it.
            return CoroutineScope(Dispatchers.IO)
        }

        @MainDispatcher
        @Provides
        fun provideCoroutineMain(): CoroutineDispatcher {
            // Dispatchers.Main maps to the Android main thread when the Android coroutines
            // artifact is on the classpath. It is one shared object, so every @MainDispatcher
            // injection gets the same dispatcher.
            return Dispatchers.Main
        }

        /**
         * A new DefaultEmergencyUpsellAnalytics is created per injection. It wraps whatever
         * CoreServices.accessors.getAnalytics() returns at that moment, which is read from the
         * accessors rather than from provideAnalytics in this module.
         */
        @Provides
        fun provideEmergencyUpsellAnalytics(): EmergencyUpsellAnalytics {
            return DefaultEmergencyUpsellAnalytics(CoreServices.accessors.getAnalytics())
        }

        @Provides
        fun provideMessageImageLoader(): MessageImageLoader {
            // The !! throws NullPointerException when CoreServices.accessors has no image loader
            // at injection time. This type can only be injected once the accessor returns a
            // loader.
            return CoreServices.accessors.getMessageImageLoader()!!
        }

        /**
         * FirebaseFlags.getInstance() is returned here as LinkInviteConfig and further down as
         * several other config interfaces, so the FirebaseFlags type must implement every one of
         * them. Consumers of the different config interfaces all receive whatever object
         * getInstance returns.
         */
        @Provides
        fun provideLinkInviteConfig(): LinkInviteConfig = FirebaseFlags.getInstance()

        @TrialProperty
        @Provides
        fun provideIsTrial(): Boolean {
            // The provider is unscoped, so the login session is read at each injection. With no
            // session it returns false, and with a session whose account has isTrialAccount true
            // it returns true. A consumer built before sign-in keeps false even after a trial
            // account signs in.
            return when (val session = CoreServices.accessors.getLoginSession()) {
                null -> false
                else -> session.account.isTrialAccount
            }
        }

        @Provides
        @Singleton
        fun providePushNotifications(config: Config, logger: Logger): PushNotifications {
            // When DeviceInfo.isPushUnsupported() returns true, the provider returns the NoOp
            // implementation without touching FirebaseApp at all.
            if (DeviceInfo.isPushUnsupported()) {
                return NoOpPushNotifications()
            }

            return try {
                // The result is discarded. FirebaseApp.getInstance() throws IllegalStateException
                // when the default app has not been initialised, and that exception leads to the
                // catch branch.
                FirebaseApp.getInstance()
                PushNotificationsImplAndroid(config)
            } catch (e: Exception) {
                // Any Exception, including one thrown by the PushNotificationsImplAndroid
                // constructor, is logged through the singleton Logger and replaced by
                // NoOpPushNotifications, so such failures never reach the injection site.
                logger.logError("Failed to create PushNotificationsImplAndroid", e)
                NoOpPushNotifications()
            }
        }

        @Provides
        fun provideAccountVerifier(): AccountVerifier? {
            // This provider is unscoped and reads the companion field on every injection. A
            // consumer built before the field is assigned holds null.
            return accountVerifier
        }

        @Provides
        fun provideConsumerUpsellManager(): ConsumerUpsellManager? {
            return upsellManager
        }

        @Provides
        fun provideInactivityTimer(): InactivityTimer? {
            return inactivityTimer
        }

        @Provides
        fun provideAnalytics(): AnalyticsController {
            // This returns the current value of the analytics field, which is the Default instance
            // unless another controller has been assigned.
            return analytics
        }

        @Provides
        fun provideAppIntentManager(): AppIntentManager? {
            return appIntentManager
        }

        @Provides
        fun provideForegroundService(): SeldezoForegroundService? {
            // The nullable result passes straight through. Consumers get null whenever
            // Svc.getInstance() has no service, and objects already built are not refreshed later.
            return Svc.getInstance()
        }

        @Provides
        fun provideHistoryList(): HistoryList? {
            // ClientHolder.get() is read at each injection. With no client, the ?. call yields
            // null, so HistoryList consumers must accept null.
            val clientCore = ClientHolder.get()
            return clientCore?.historyList
        }

        @Provides
        fun provideAdhocs(): Adhocs? {
            // This follows the same rule as provideHistoryList: Adhocs is null whenever
            // ClientHolder has no client or the client has no adhocs.
            val clientCore = ClientHolder.get()
            return clientCore?.adhocs
        }

        @Provides
        fun provideContactList(
            logger: Logger,
            contactListManager: ContactManager,
        ): ContactList {
            // The provider uses the running client's contactsDirectory when ClientHolder holds a
            // client that has one. Otherwise every injection builds its own ContactList2 from the
            // singleton ContactManager's contactIdUseCase. Two consumers injected without a client
            // therefore get two separate lists, and neither list becomes the client's directory
            // once a client appears.
            val clientCore = ClientHolder.get()
            val contactsDirectory = clientCore?.contactsDirectory
            // Without a running client the list is built fresh
            return contactsDirectory ?: ContactList2(logger, contactListManager.contactIdUseCase)
        }

        @Provides
        fun provideBackgroundHelper(): BackgroundHelper {
            // The instance comes from BackgroundHelperImpl.get() at each injection, not from a
            // constructor in the graph, so its lifetime follows that static accessor.
            return BackgroundHelperImpl.get()
        }

        @Provides
        fun provideJsonLibrary(): JsonLibrary {
            // JsonSerializer is referenced as a value, so every injection returns that same object
            // reference.
            return JsonSerializer
        }

        @Provides
        @IapSettingsItemIntentProperty
        fun provideIntent(@ApplicationContext context: Context): Intent = Intent(
            context,
            IapManageActivity::class.java,
        )

        @Provides
        fun provideSdkHelper(): SdkHelper? {
            return sdkHelper
        }

        @Provides
        fun provideShifts(): Shifts {
            // The !! throws NullPointerException when CoreServices.accessors has no Shifts at
            // injection time, so Shifts consumers can only be created after the accessor returns
            // one.
            return CoreServices.accessors.getShifts()!!
        }

        @Provides
        fun provideUsbManager(
            @ApplicationContext
            context: Context
        ): UsbManager? {
            // The string "usb" is the value of Context.USB_SERVICE. The as? cast returns null when
            // the system has no USB service or returns another type, so consumers receive a
            // nullable UsbManager.
            return context.getSystemService("usb") as? UsbManager
        }

        /**
         * As with LinkInviteConfig, this provider and the config providers below return
         * FirebaseFlags.getInstance() under a different interface, once per injection.
         */
        @Provides
        fun provideFireBaseConfig(): FirebaseConfig = FirebaseFlags.getInstance()

        @Provides
        fun provideWorkDomainFlowConfig(): WorkDomainFlowConfig = FirebaseFlags.getInstance()

        @Provides
        fun providePermissionsPrimingConfig(): PrimingScreenConfig = FirebaseFlags.getInstance()

        @Provides
        fun providePlaceholderAccountsConfig(): PlaceholderAccountsConfig = FirebaseFlags.getInstance()

        @Provides
        fun provideEmergencyUpsellConfig(): EmergencyUpsellConfig = FirebaseFlags.getInstance()

        @Provides
        fun provideIapConfig(): IapConfig = FirebaseFlags.getInstance()

        @Provides
        fun provideAddressbookConfig(): AddressbookConfig = FirebaseFlags.getInstance()

        /**
         * This provider is unscoped, so every HttpClient injection constructs a new
         * HttpClientImpl, and clients do not share state through the graph.
         */
        @Provides
        fun provideHttpClient(): HttpClient = HttpClientImpl()
    }
}
