/*
 * Coordinates the app's start-up: it creates the core client, starts plug-ins, registers
 * hardware-button and system broadcast receivers, and relays client events to registered
 * callbacks. initialize installs a SafeHandler; almost all work then runs in handleMessage, so
 * events from other threads arrive as messages. The sequence is initialize, then initializeApp
 * once storage is unlocked, then a Firebase config result or timeout, which creates the client.
 * Client completion starts the plug-ins, and notifyReady finishes start-up once the plug-ins have
 * started and the app is in the foreground. Shared flags record which stages have finished, so
 * duplicate or late messages are ignored.
 */
package com.seldezo.ui

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Message
import androidx.core.content.ContextCompat
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.client.core.BasePttButton
import com.seldezo.client.core.BleDeviceCallback
import com.seldezo.client.core.BleDeviceLoader
import com.seldezo.client.core.ClientCoordinator
import com.seldezo.client.core.ClientEventUtils
import com.seldezo.client.core.ClientCore
import com.seldezo.client.core.analytics.AnalyticsInfo
import com.seldezo.client.core.events.ChannelActionEvent
import com.seldezo.client.core.events.ConnectionStateEvent
import com.seldezo.client.core.notifications.ContactNotificationManager
import com.seldezo.client.core.dispatch.DispatchEventHandler
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntryDecentralized
import com.seldezo.config.ConfigEvents
import com.seldezo.config.FirebaseConfig
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.consumer.ConsumerUpsellManagerImpl
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.Customizations
import com.seldezo.core.Diagnostics
import com.seldezo.core.EventBusListener
import com.seldezo.core.Logger
import com.seldezo.core.PathsProvider
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.CoreServices
import com.seldezo.core.SignInPath
import com.seldezo.core.ContactSource
import com.seldezo.core.bluetooth.BleDeviceProfile
import com.seldezo.core.bluetooth.BluetoothButtonState
import com.seldezo.core.bluetooth.BluetoothInfoLoggingUseCase
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.bluetooth.BluetoothLeEvents
import com.seldezo.core.bluetooth.BluetoothSppEvents
import com.seldezo.core.bluetooth.BluetoothEvent
import com.seldezo.core.usb.UsbReceiver
import com.seldezo.di.ConfigEntryQualifierFixedOrientation
import com.seldezo.di.ConfigEntryQualifierFontBoost
import com.seldezo.di.ConfigEntryQualifierLightTheme
import com.seldezo.di.SingletonDependencies
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.InvalidChannelPasswordEvent
import com.seldezo.events.SafeHandler
import com.seldezo.events.SafeHandlerEvents
import com.seldezo.events.SelectedContactChangedEvent
import com.seldezo.imprivataplugin.ImprivataPlugIn
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.localization.LanguageManagerSettingsEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.messages.MessageNotificationManagerSettingsEvents
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.notifications.NotificationManager
import com.seldezo.notifications.NotificationManagerRegistry
import com.seldezo.platform.BluetoothConnectionStateReceiver
import com.seldezo.platform.BluetoothDiscoveryReceiver
import com.seldezo.platform.NetworkManager
import com.seldezo.platform.audio.AgcCache
import com.seldezo.platform.buttons.BluetoothLeButton
import com.seldezo.platform.buttons.BluetoothSppButton
import com.seldezo.platform.buttons.ButtonSettings
import com.seldezo.platform.buttons.SiyataButtonHandler
import com.seldezo.platform.conversations.PlatformConversationsPlugIn
import com.seldezo.platform.crypto.SignatureVerifier
import com.seldezo.platform.history.HistoryMonitor
import com.seldezo.platform.input.PttButtonEvent
import com.seldezo.platform.ClientHolder
import com.seldezo.pluginapphealth.AppHealthPlugIn
import com.seldezo.plugininvite.InvitePlugIn
import com.seldezo.plugins.EntryPoints
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.IdentifyHardwareKeyUseCase
import com.seldezo.pttbuttons.KeyIdentifierHolder
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.sdk.SdkHelperImpl
import com.seldezo.universalapkplugin.UniversalApkPlugin
import com.seldezo.usb.ReadUsbUseCase
import com.seldezo.util.DeviceInfo
import com.seldezo.util.EmulatorDetector
import com.seldezo.util.FlowSubscription
import com.seldezo.util.PackageUtils
import com.seldezo.util.ThemeMode
import com.seldezo.util.Time
import com.seldezo.util.TimeUtils
import com.seldezo.utils.Counter
import com.seldezo.flags.DebugFlags
import com.seldezo.flags.ExternalConfigSetup
import com.seldezo.ui.notifications.ChannelNotificationBuilder
import com.seldezo.ui.notifications.WeakSettingsListener
import com.seldezo.ui.settings.SettingsSetup
import com.seldezo.ui.zellonews.NewsFeedController
import com.seldezo.ui.profileupdate.ProfileUpdatePlugIn
import com.seldezo.ui.shareddevicesplugin.SharedDevicesPlugIn
import com.seldezo.conversationsplugin.ConversationsPlugIn
import com.seldezo.core.twofa.TwoFaPlugIn
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import java.util.Optional
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * The single start-up coordinator, built by dependency injection; most collaborators arrive as
 * Lazy or Provider so they are built only at the stage that first needs them. It also serves as
 * the SafeHandler callback, the foreground/background listener, the Bluetooth SPP and LE listener
 * and the PttBus listener, which is why it implements all of those interfaces.
 */
class AppInitializer @Inject constructor(
   @ApplicationContext private val context: Context,
   @ConfigEntryQualifierLightTheme private val lightTheme: ConfigEntryDecentralized<ThemeMode>,
   @ConfigEntryQualifierFontBoost private val fontBoost: ConfigEntryDecentralized<Int>,
   @ConfigEntryQualifierFixedOrientation private val fixedOrientation: ConfigEntryDecentralized<Int>,
   private val coreEnvironment: CoreServices,
   private val logger: Logger,
   private val config: Config,
   private val storage: PersistingStorage,
   private val time: Time,
   private val clientHelper: dagger.Lazy<ClientBootstrap>,
   private val pttButtonsProvider: dagger.Lazy<PttButtons>,
   private val accountsProvider: dagger.Lazy<Accounts>,
   private val powerManager: PowerManager,
   private val pluginRegistryProvider: dagger.Lazy<PluginRegistry>,
   private val networkEnvironmentProvider: dagger.Lazy<NetworkCoreEnvironment>,
   private val contactListNotifications: dagger.Lazy<ContactNotificationManager>,
   private val uiManagerProvider: dagger.Lazy<UiManager>,
   private val signInManagerProvider: dagger.Lazy<SignInManager>,
   private val plugInNotificationManagerProvider: dagger.Lazy<PlugInNotificationManager>,
   private val diagnisticsProvider: dagger.Lazy<Diagnostics>,
   private val audioManagerProvider: dagger.Lazy<AudioManager>,
   private val pttKeyProcessorProvider: dagger.Lazy<PttKeyProcessor>,
   private val languageManagerProvider: dagger.Lazy<LanguageManager>,
   private val contactSelectorProvider: dagger.Lazy<ContactSelector>,
   private val customizationsProvider: dagger.Lazy<Customizations>,
   private val pttBusProvider: dagger.Lazy<PttBus>,
   private val getActiveAccountUseCaseFactory: Provider<GetActiveAccountUseCase>,
   private val appInitDelayedActionFactory: Provider<AppInitDelayedAction>,
   private val messageEnvironmentProvider: Provider<MessageEnvironment>,
   private val messageManagerProvider: Provider<MessageManager>,
   private val contactManagerProvider: dagger.Lazy<ContactManager>,
   private val firebaseConfigProvider: dagger.Lazy<FirebaseConfig>,
   private val analyticsProvider: dagger.Lazy<AnalyticsController>,
   private val defaultContactTracker: dagger.Lazy<DefaultContactTracker>,
   private val bluetoothDiscoveryReceiver: dagger.Lazy<BluetoothDiscoveryReceiver>,
   private val bluetoothConnectionStateReceiver: dagger.Lazy<BluetoothConnectionStateReceiver>,
   private val widgetsManagerProvider: dagger.Lazy<WidgetsManager>,
   private val appClosedAnalyticsProvider: dagger.Lazy<AppClosedAnalytics>,
   private val consumerUpsellManagerProvider: dagger.Lazy<ConsumerUpsellManager>,
   private val readUsbUseCaseProvider: dagger.Lazy<ReadUsbUseCase>,
   private val dispatchSetupProvider: dagger.Lazy<DispatchEventHandler>,
   private val paths: PathsProvider,
   private val languageManager: LanguageManager,
   private val messageNotificationManagerProvider: dagger.Lazy<MessageNotificationManager>,
   private val externalConfigSetupOptional: Optional<ExternalConfigSetup>,
   private val messageImageLoaderProvider: Provider<MessageImageLoader>,
   private val upsellTagManagerProvider: dagger.Lazy<UpsellTagManager>,
   private val profileImageHelperFactory: Provider<ProfileImageHelper>,
   private val bluetoothInfoLoggingUseCase: dagger.Lazy<BluetoothInfoLoggingUseCase>,
   private val httpClientFactory: Provider<HttpClient>,
   private val usbReceiverFactory: Provider<UsbReceiver>,
   private val identifyHardwareKeyUseCase: IdentifyHardwareKeyUseCase,
) : SeldezoStarter, SafeHandlerEvents, BackgroundHelperEvents, BluetoothSppEvents, BluetoothLeEvents, EventBusListener {

   // Lifecycle / external objects
   private var createDependenciesCallback: ((ExternalConfigSetup) -> Unit)? = null
   // Invoked once by notifyReady when start-up finishes, then cleared so a later notifyReady
   // cannot run it again.
   private var onCompleteCallback: (() -> Unit)? = null
   // Handed to createClient when the Firebase config stage completes, then nulled, so only the
   // first client creation receives it.
   private var analyticsStarter: AnalyticsStarter? = null
   // Doubles as the "already initialized" marker: initialize refuses to run twice once this is
   // non-null. Until then, postTask, postDelayedTask and the timeout messages are silently
   // dropped.
   private var handler: SafeHandler? = null

   // Helpers
   private val wifiLockHelper = ToggleGuard()

   // State
   private var externalConfigSetup: ExternalConfigSetup? = null
   // Mirrors whether the plug-in screen states contain SignInPath.lockedOut; it is flipped only
   // when the collected value disagrees with it, so each transition acts once.
   private var lockedOut = false
   // Set by the first MSG_FIREBASE_CONFIG message to be handled, whether success, failure or
   // timeout; any later one for the same stage is ignored, so the client is created only once.
   private var firebaseConfigDone = false
   // Set by the first MSG_PLUGINS_STARTED message (ready or timeout); notifyReady does nothing
   // until it is true.
   private var pluginsStarted = false
   // Set by onAppForeground; together with pluginsStarted it gates notifyReady.
   private var appInForeground = false
   // Elapsed-realtime stamp taken just before the Firebase config request; used only to log how
   // long the request took.
   private var firebaseStartTime = 0L
   // Elapsed-realtime stamp taken when plug-in start is requested; used only to log the plug-in
   // start duration.
   private var pluginsStartTime = 0L
   // Language the notification channels were last built for; null until the first build, so the
   // first call to updateNotificationChannels always runs.
   private var lastLanguage: String? = null
   // Last Bluetooth LE device name a device list was requested for; compared case-insensitively to
   // skip repeat fetches for the same name.
   private var lastBluetoothDeviceName: String? = null
   // Created in onCreateClientComplete once the client exists; this class only stores it.
   private var clientSettings: ClientCoordinator? = null

   // Events
   private var invalidChannelPasswordEvent: InvalidChannelPasswordEvent? = null
   // Contact-list changes waiting to be delivered as one event. Always read and written under
   // synchronized(this), because onEvent may run on a thread other than the handler's.
   private var pendingContactEvent: ConnectionStateEvent? = null

   // Ptt callbacks
   private val pttCallbacks = ArrayList<PttCallback>()
   // Scratch list for dispatchPttCallbacks. Callbacks are copied here under the lock and invoked
   // outside it, so a callback may add or remove callbacks without a concurrent modification
   // error.
   private val pttCallbacksCopy = ArrayList<PttCallback>()

   // Network
   private val networkLock = Counter()

   // Registers every plug-in, watches for the locked-out screen state and starts a race between
   // the registry's ready signal and a timeout. Called once from onCreateClientComplete, so the
   // client already exists.
   private fun startPlugins() {
      logger.logDebug("(APP) Starting plugins")
      val uiManager = uiManagerProvider.get()
      // In the muted UI state the four optional plug-ins are not started at all; each is started
      // through startPlugin, so one failing does not stop the others.
      if (!uiManager.isMutedState) {
         startPlugin { createImprivataPlugIn() }
         startPlugin { createUniversalApkPlugin() }
         startPlugin { createAppHealthPlugIn() }
         startPlugin { createInvitePlugIn() }
      }
      // The plug-ins registered from here on are not wrapped in startPlugin, so an exception from
      // any of them ends startPlugins before the ready and timeout messages are scheduled.
      val pluginRegistry = pluginRegistryProvider.get()
      pluginRegistry.register(SharedDevicesPlugIn())
      pluginRegistry.register(TwoFaPlugIn())
      pluginRegistry.register(networkEnvironmentProvider.get().dispatch.createPlugIn())
      val firebaseConfig = firebaseConfigProvider.get()
      val displayResizeSupport = firebaseConfig.isNewConversationsVariant1()
      val eCommerceSupport = firebaseConfig.isNewConversations()
      pluginRegistry.register(ConversationsPlugIn(PlatformConversationsPlugIn(displayResizeSupport), profileImageHelperFactory.get(), ViewUtils.getPixelSize(R.dimen.profile_picture_size), eCommerceSupport, displayResizeSupport))
      pluginRegistry.register(contactListNotifications.get() as PlugIn)
      pluginRegistry.register(ProfileUpdatePlugIn(externalConfigSetup))
      pluginRegistry.register(BootstrapPlugIn())
      val uiModes = pluginRegistry.screenStates
      // Takes the current value first, so the collector below reacts only to later changes and not
      // to the starting state.
      lockedOut = uiModes.value.contains(SignInPath.lockedOut)

      val collectorMargin = FlowSubscription(uiModes, Dispatchers.Main)
      collectorMargin.collect { value ->
         if (lockedOut != value.contains(SignInPath.lockedOut)) {
            lockedOut = !lockedOut
            if (lockedOut) {
               autoHideApp()
               val signInManager = signInManagerProvider.get()
               signInManager.cancelSignIn()
               signInManager.signOut()
            } else if (Svc.getInstance() == null) {
               val serviceHelper = SvcWrapperImpl()
               serviceHelper.start(context, false)
            }
         }
      }
      pluginsStartTime = TimeUtils.elapsedRealtime()
      // Ready path: posts MSG_PLUGINS_STARTED with arg1 = 1. Whichever of this and the timeout
      // message below is handled first sets pluginsStarted; the other is ignored.
      pluginRegistry.runWhenReady {
         handler?.let { SafeHandler ->
            SafeHandler.sendMessage(SafeHandler.obtainMessage(MSG_PLUGINS_STARTED, 1, 0))
         }
      }
      NotificationManagerRegistry.register(plugInNotificationManagerProvider.get() as NotificationManager)
      // Timeout path: arg1 = 0 after PLUGIN_TIMEOUT_MS (4000 ms), so start-up goes on even if the
      // registry never reports ready.
      handler?.let {
         it.sendMessageDelayed(it.obtainMessage(MSG_PLUGINS_STARTED, 0, 0), PLUGIN_TIMEOUT_MS)
      }
   }

   // Registers the broadcast receiver for hardware PTT, extra, SOS and vendor key actions. It
   // returns at once below API 26 (Android O), so older devices get none of these receivers.
   private fun registerPttActionReceivers() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
      val intentFilter = IntentFilter()
      intentFilter.addAction("com.seldezo.ptt.down")
      intentFilter.addAction("com.seldezo.ptt.up")
      intentFilter.addAction("com.seldezo.ptt.toggle")
      intentFilter.addAction("com.seldezo.intent.buttonExtra1.down")
      intentFilter.addAction("com.seldezo.intent.buttonExtra1.up")
      intentFilter.addAction("com.seldezo.intent.buttonExtra2.down")
      intentFilter.addAction("com.seldezo.intent.buttonExtra2.up")
      intentFilter.addAction("com.seldezo.intent.buttonExtra3.down")
      intentFilter.addAction("com.seldezo.intent.buttonExtra3.up")
      intentFilter.addAction("com.seldezo.intent.buttonExtra4.down")
      intentFilter.addAction("com.seldezo.intent.buttonExtra4.up")
      intentFilter.addAction("com.seldezo.intent.buttonSOS.down")
      intentFilter.addAction("com.seldezo.intent.buttonSOS.up")
      intentFilter.addAction("com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE")
      intentFilter.addAction("com.kyocera.android.intent.action.PHONE_SPEAKER_KEY")
      intentFilter.addAction("com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT")
      intentFilter.addAction("com.kyocera.intent.action.SOS_BUTTON")
      intentFilter.addAction("com.ruggear.intent.action.PTT.CHANNEL.next")
      intentFilter.addAction("com.ruggear.intent.action.PTT.CHANNEL.prev")
      intentFilter.addAction("com.ruggear.intent.action.SOS")
      intentFilter.addAction("com.runbo.ptt.key.down")
      intentFilter.addAction("com.runbo.ptt.key.up")
      // These four actions are left out when the key identifier is a ButtonSettings instance, so
      // that device's keys are not reported through these broadcasts.
      if (KeyIdentifierHolder.identifier !is ButtonSettings) {
         intentFilter.addAction("com.kodiak.intent.action.PTT_BUTTON")
         intentFilter.addAction("com.kodiak.intent.action.KEYCODE_SOS")
         intentFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY")
         intentFilter.addAction("com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY")
      }
      intentFilter.addAction("com.kyocera.intent.action.PTT_BUTTON")
      intentFilter.addAction("com.dfl.a9.camdown")
      intentFilter.addAction("com.dfl.a9.camup")
      intentFilter.addAction("com.android.extKey.voice.down")
      intentFilter.addAction("com.android.extKey.voice.up")
      intentFilter.addAction("com.android.extKey.one.down")
      intentFilter.addAction("com.android.extKey.one.up")
      intentFilter.addAction("com.android.extKey.two.down")
      intentFilter.addAction("com.android.extKey.two.up")
      intentFilter.addAction("com.android.extKey.three.down")
      intentFilter.addAction("com.android.extKey.three.up")
      intentFilter.addAction("android.intent.action.button1Key")
      intentFilter.addAction("android.intent.action.button2Key")
      intentFilter.addAction("android.intent.action.PTT.down")
      intentFilter.addAction("android.intent.action.PTT.up")
      intentFilter.addAction("android.intent.action.SOS.down")
      intentFilter.addAction("android.intent.action.SOS.up")
      intentFilter.addAction("android.intent.action.FUNC_LONG_PRESS")
      intentFilter.addAction("com.android.action.KEYCODE_FORWARD_NEW")
      intentFilter.addAction("com.android.action.KEYCODE_BACKWARD")
      intentFilter.addAction("com.android.action.KEYCODE_SURE")
      intentFilter.addAction("com.elektrobit.pttbutton.PTTBUTTON_DOWN")
      intentFilter.addAction("com.elektrobit.pttbutton.PTTBUTTON_UP")
      intentFilter.addAction("com.bittium.emergencybutton.EMERGENCY_DOWN")
      intentFilter.addAction("com.bittium.emergencybutton.EMERGENCY_UP")
      intentFilter.addAction("android.intent.action.FUNCTION_KEY_DOWN_PRESSED")
      intentFilter.addAction("android.intent.action.FUNCTION_KEY_RELEASED")
      intentFilter.addAction("android.intent.action.FUNCTION_KEY1_DOWN_PRESSED")
      intentFilter.addAction("android.intent.action.FUNCTION_KEY1_RELEASED")
      intentFilter.addAction("com.apollo.intent.action.PTT_BUTTON")
      intentFilter.addAction("com.apollo.intent.action.PANIC_BUTTON")
      intentFilter.addAction("com.symbol.button.L2")
      intentFilter.addAction("com.symbol.button.R2")
      intentFilter.addAction("com.samsung.android.knox.intent.action.HARD_KEY_REPORT")
      intentFilter.addAction("com.android.ptt.down")
      intentFilter.addAction("com.android.ptt.up")
      // Receiver priority comes from a resource integer, so builds can change ordered-broadcast
      // priority without code changes.
      intentFilter.priority = context.resources.getInteger(com.seldezo.R.integer.ptt_button_receiver_priority)
      PackageUtils.registerReceiver(context, PttButtonReceiver(), intentFilter)
      // A second filter with the DEFAULT category: an intent carrying categories matches only a
      // filter that lists all of them, so the first, category-less filter would miss this action
      // when it is sent with DEFAULT.
      val kyoceraFilter = IntentFilter("com.kyocera.android.intent.action.PTT_BUTTON")
      kyoceraFilter.addCategory("android.intent.category.DEFAULT")
      PackageUtils.registerReceiver(context, PttButtonReceiver(), kyoceraFilter)
   }

   // Listens for screen on and off broadcasts. Called from notifyReady.
   private fun registerScreenReceiver() {
      val intentFilter = IntentFilter("android.intent.action.SCREEN_ON")
      intentFilter.addAction("android.intent.action.SCREEN_OFF")
      PackageUtils.registerReceiver(context, ScreenReceiver(), intentFilter)
   }

   // Asks for the LE device list that goes with the current customization's "bluetoothle" value.
   // It returns early if there is no enabled LE client, the name is null or blank, or the name
   // equals the last one requested ignoring case (for example "Foo" after "foo").
   private fun refreshLeDeviceList() {
      val bluetoothLeClient = CoreServices.accessors.getBluetoothLeClient()
      if (bluetoothLeClient == null || !bluetoothLeClient.isEnabled()) {
         return
      }
      val deviceName = customizationsProvider.get().current().lookupValue("bluetoothle", null)
      if (deviceName == null || deviceName.isBlank() || deviceName.equals(lastBluetoothDeviceName, ignoreCase = true)) {
         return
      }
      // Recorded before the fetch, so the same name is not requested again even if this fetch
      // yields nothing.
      lastBluetoothDeviceName = deviceName
      BleDeviceLoader(logger).fetchDevices(deviceName, DeviceListCallback(bluetoothLeClient))
   }

   // Broadcast action built from the package name plus ".Finish"; autoHideApp sends it.
   private fun getFinishAction(): String {
      return context.packageName + ".Finish"
   }

   // Broadcast action built from the package name plus ".LocaleChanged"; onAppForeground sends it.
   private fun getLocaleChangedAction(): String {
      return context.packageName + ".LocaleChanged"
   }

   private fun createLocaleChangedIntent(): Intent {
      return Intent(getLocaleChangedAction())
   }

   // The storage-dependent part of start-up, run by initialize at once if storage is unlocked,
   // otherwise when the unlocked flow first emits true. Its main job is to start the Firebase
   // config request that leads to client creation.
   private fun initializeApp() {
      val initializationRealtime: Long = time.elapsedRealtime()
      logger.logDebug("(APP) Init")
      HistoryMonitor.externalConfigSetup = externalConfigSetup
      // The debug flags are registered only when an external config setup was injected and
      // provides a config; otherwise this step is skipped.
      externalConfigSetup?.getConfig()?.let {
         it.register(DebugFlags.ADMIN_BETA)
         it.register(DebugFlags.DEBUG_WEB_VIEW)
         it.register(DebugFlags.USE_AUTH_TOKENS)
         it.register(DebugFlags.DEBUG_MENU)
         it.register(DebugFlags.DEBUG_HISTORY)
         it.register(DebugFlags.ANALYTICS_DEBUG)
      }
      logger.setConfig(externalConfigSetup)
      storage.isUnlocked()
      SeldezoActivity.touchResumeTime()
      firebaseStartTime = time.elapsedRealtime()
      // Firebase result callback: arg1 = 1 on success, 2 on failure. The delayed message below
      // sends arg1 = 0 after FIREBASE_TIMEOUT_MS (6000 ms), so client creation starts within about
      // six seconds even if Firebase never answers.
      firebaseConfigProvider.get().configure(externalConfigSetup, logger, accountsProvider.get()) { success ->
         handler?.let {
            it.sendMessage(it.obtainMessage(MSG_FIREBASE_CONFIG, if (success) 1 else 2, 0))
         }
      }
      handler?.let {
         it.sendMessageDelayed(it.obtainMessage(MSG_FIREBASE_CONFIG, 0, 0), FIREBASE_TIMEOUT_MS)
      }
      // These three config entries are given the same persistent storage, now that it is known to
      // be unlocked.
      lightTheme.storage = storage
      fontBoost.storage = storage
      fixedOrientation.storage = storage
      updateNotificationChannels()
      // Must run before the receivers registered in notifyReady, which check
      // KeyIdentifierHolder.identifier to choose their actions.
      KeyIdentifierHolder.initialize(identifyHardwareKeyUseCase)
      powerManager.start()
      NetworkManager.getInstance().update()
      loadNativeLibsAsync()
      logger.logDebug("(APP) Init complete in ${time.elapsedRealtime() - initializationRealtime} ms")
   }

   // Loads the native libraries off the calling thread. A wake lock is held until loading and key
   // verification finish, so the device cannot sleep partway through.
   private fun loadNativeLibsAsync() {
      powerManager.acquireWakeLock("load native libs")
      logger.logDebug("(APP) Loading native libs")
      powerManager.runAsync({
         // Stops at the first library that fails to load
         if (loadNativeLibrary("c++_shared") && loadSeldezoLibrary("util") && loadSeldezoLibrary("openssl") && loadSeldezoLibrary("amr") && loadSeldezoLibrary("opus") && loadSeldezoLibrary("soundtouch") && loadSeldezoLibrary("rnn") && loadSeldezoLibrary("webrtc")) {
            logger.logDebug("(APP) Loaded native libs")
         } else {
            diagnisticsProvider.get().reportError("can't load native libraries")
            logger.logWarning("(APP) Failed to load native libs")
         }
         // Runs whether or not the libraries loaded, and before the wake lock is released.
         SignatureVerifier(logger).verifyKeys()
         powerManager.releaseWakeLock("load native libs")
      }, "load native libs")
   }

   // Builds the Config that createClient asks for. It reads the stored JSON under CONFIG_KEY,
   // falling back to "{}" if nothing is stored and to an empty object if parsing throws, then
   // loads it into the injected config with change listeners attached.
   private fun loadConfig(): Config {
      val configLoadStartTime = TimeUtils.elapsedRealtime()
      val jsonObject = try {
         JSONObject(storage.getString(CONFIG_KEY) ?: "{}")
      } catch (e: Throwable) {
         logger.logError("(APP) Failed to load the app config data", e)
         JSONObject()
      }
      if (jsonObject.length() == 0) {
         logger.logDebug("(APP) Config is empty")
      }
      logger.logDebug("(APP) Loaded config in ${time.elapsedRealtime() - configLoadStartTime} ms")
      // Log-level changes apply to the logger at once. Any other change schedules a save through
      // the handler, UPDATE_DELAY_MS (2000 ms) later.
      val configEvents = object : ConfigEvents {
         override fun onLogLevelChanged(config: Config) {
            logger.setLevel((config.getLogLevel().value as Number).toInt())
         }

         override fun onChanged(config: Config) {
            handler?.let {
               it.sendMessageDelayed(it.obtainMessage(MSG_SAVE_CONFIG, config), UPDATE_DELAY_MS)
            }
         }
      }
      config.load(jsonObject, configEvents)
      return config
   }

   // Runs when the language changes, through the language listener. It marks the app as
   // foreground, tries notifyReady, and refreshes anything that shows localized text: time
   // formats, notification channels, widgets and the locale-changed broadcast.
   private fun onAppForeground() {
      appInForeground = true
      notifyReady()
      pttBusProvider.get().post(ChannelActionEvent(179))
      TimeUtils.resetFormats()
      updateNotificationChannels()
      val intent = createLocaleChangedIntent()
      context.sendBroadcast(intent)
      widgetsManagerProvider.get().updateWidgets()
      // Passes false to refresh; elsewhere in this class it is shown only as the consumer upsell
      // content being refreshed on foreground.
      consumerUpsellManagerProvider.get()?.refresh(false)
   }

   // Posts client event 182 on the PttBus; triggered by the language listener's onLanguageUpdated.
   private fun sendActivatedEvent() {
      ClientEventUtils.postEvent(182, pttBusProvider.get())
   }

   private fun createAppHealthPlugIn(): PlugIn {
      return AppHealthPlugIn(EntryPoints.appHealthEntryPoint(context))
   }

   private fun createImprivataPlugIn(): PlugIn {
      return ImprivataPlugIn(EntryPoints.imprivataEntryPoint(context))
   }

   private fun createInvitePlugIn(): PlugIn {
      return InvitePlugIn()
   }


   private fun createUniversalApkPlugin(): PlugIn {
      return UniversalApkPlugin()
   }

   // Releases the Wi-Fi lock only if one is held, so calling it when not on Wi-Fi is harmless.
   private fun releaseWifiLock() {
      if (wifiLockHelper.isStarted()) {
         logger.logDebug("(APP) Release WiFi lock")
         wifiLockHelper.stop()
      }
   }

   // Registers the discovery and connection-state receivers with ContextCompat.registerReceiver,
   // passing the flag value 2 for both. Called from notifyReady.
   private fun registerBluetoothDiscovery() {
      val discoveryFilter = IntentFilter()
      discoveryFilter.addAction("android.bluetooth.device.action.FOUND")
      discoveryFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED")
      discoveryFilter.addAction("android.bluetooth.device.action.UUID")
      discoveryFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED")
      ContextCompat.registerReceiver(context, bluetoothDiscoveryReceiver.get(), discoveryFilter, 2)
      val stateFilter = IntentFilter()
      stateFilter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED")
      ContextCompat.registerReceiver(context, bluetoothConnectionStateReceiver.get(), stateFilter, 2)
   }

   // Registers receivers for channel knob and channel up/down actions. It is skipped below API 26
   // and when the key identifier is a SiyataButtonHandler.
   private fun registerChannelKnobReceiver() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
      if (KeyIdentifierHolder.identifier is SiyataButtonHandler) return
      val intentFilter = IntentFilter()
      intentFilter.addAction("com.seldezo.intent.channelDown")
      intentFilter.addAction("com.seldezo.intent.channelUp")
      intentFilter.addAction("com.seldezo.intent.setChannel")
      intentFilter.addAction("android.intent.action.CHANNELDOWN.down")
      intentFilter.addAction("android.intent.action.CHANNELUP.down")
      intentFilter.addAction("android.intent.action.P2.down")
      intentFilter.addAction("android.intent.action.P3.down")
      intentFilter.addAction("android.intent.action.CHANNELUP")
      intentFilter.addAction("android.intent.action.CHANNELDOWN")
      intentFilter.addAction("com.dfl.knob")
      intentFilter.addAction("com.kodiak.intent.action.ROTARY_KNOB")
      intentFilter.addAction("android.intent.action.pttDown.down")
      intentFilter.addAction("android.intent.action.pttUp.down")
      PackageUtils.registerReceiver(context, ChannelKnobReceiver(), intentFilter)
   }

   // Two receivers: one for the vendor-specific headset event with the category given here, and
   // one for an accessory action whose category is the app's own package name, so only intents
   // sent with that category match it.
   private fun registerHeadsetReceivers() {
      val headsetFilter = IntentFilter("android.bluetooth.headset.action.VENDOR_SPECIFIC_HEADSET_EVENT")
      headsetFilter.addCategory("android.bluetooth.headset.intent.category.companyid.85")
      PackageUtils.registerReceiver(context, HeadsetButtonReceiver(), headsetFilter)

      val enusFilter = IntentFilter("kr.co.enus.android.button.DEVICE")
      enusFilter.addCategory(context.packageName)
      PackageUtils.registerReceiver(context, HeadsetButtonReceiver(), enusFilter)
   }

   // Takes the Wi-Fi lock only when none is held and the device is on a Wi-Fi network. A networkId
   // of -1, a null WifiManager or an exception from getConnectionInfo all count as not connected,
   // and no lock is taken.
   private fun acquireWifiLock() {
      if (wifiLockHelper.isStarted()) {
         logger.logDebug("(APP) We have WiFi lock already")
         return
      }
      val wifiManager = context.getSystemService("wifi") as? WifiManager
      val connectionInfo: WifiInfo? = try {
         wifiManager?.getConnectionInfo()
      } catch (e: Throwable) {
         null
      }
      if (connectionInfo == null || connectionInfo.networkId == -1) {
         return
      }
      logger.logDebug("(APP) Connected to WiFi, acquire lock")
      wifiLockHelper.start()
   }

   // Creates the notification channel groups and channels in the current language. It needs API 26
   // or later and returns early if the language equals, ignoring case, the one they were last
   // built for. Because lastLanguage starts null, the first call always builds them.
   private fun updateNotificationChannels() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

      val languageManager = languageManagerProvider.get()
      val currentLanguage = languageManager.getCurrentLanguage()
      val previousLanguage = lastLanguage
      if (previousLanguage != null && previousLanguage.equals(currentLanguage, ignoreCase = true)) return
      lastLanguage = currentLanguage

      val uiManager = uiManagerProvider.get()
      val username = languageManager.getString("notification_group_general")
      val password = languageManager.getString("notification_group_messages")

      // Create groups.
      ChannelNotificationBuilder.createChannelGroup(context, uiManager.username, username)
      ChannelNotificationBuilder.createChannelGroup(context, uiManager.password, password)

      // Create channels.
      val statusName = languageManager.getString("notification_type_status")
      val alertName = languageManager.getString("alert_call_alert")
      // Each channel gets a UiManager id, a localized name and its group id. The alert channel
      // also gets a sound URI from FileProviderAlert and a colour from resources.
      ChannelNotificationBuilder.createChannel(context, uiManager.accountName, statusName, uiManager.username, 2, null, false, 0, false, false)
      ChannelNotificationBuilder.createChannel(context, uiManager.title, alertName, uiManager.password, 3, FileProviderAlert.buildUri(context, uiManager.subtitle), true, ContextCompat.getColor(context, com.seldezo.core.R.color.call_alert_user_color), true, false)
   }

   // Drops any contact-list update still waiting: the queued MSG_CONTACT_LIST is removed and the
   // pending event cleared under the same lock onEvent uses. A message that is already being
   // handled finds null and does nothing.
   private fun cancelDeferredEvent() {
      handler?.removeMessages(MSG_CONTACT_LIST)
      synchronized(this) { pendingContactEvent = null }
   }

   // Sends the finish broadcast, then shows the splash through UiManager; used when the locked-out
   // state begins.
   private fun autoHideApp() {
      logger.logDebug("(APP) (INACTIVE) Auto hide app")
      context.sendBroadcast(Intent(getFinishAction()))
      uiManagerProvider.get().showSplash()
   }

   // Both callbacks only post work to the handler, so the language manager may call them from any
   // thread.
   private fun createLanguageListener(): LanguageManagerEvents {
      return object : LanguageManagerEvents {
         override fun onLanguageChanged() {
            postTask { onAppForeground() }
         }

         override fun onLanguageUpdated() {
            postTask { sendActivatedEvent() }
         }
      }
   }

   // SdkHelperImpl.create may return null; only a non-null helper is published in
   // SingletonDependencies.sdkHelper, and a warning is logged otherwise.
   private fun initSdk() {
      val belteTecHelper = SdkHelperImpl.create(
         context,
         logger,
         audioManagerProvider,
         languageManagerProvider,
         contactSelectorProvider,
         uiManagerProvider,
         config,
         customizationsProvider,
         pttBusProvider,
         signInManagerProvider,
         getActiveAccountUseCaseFactory.get(),
         accountsProvider.get(),
         appInitDelayedActionFactory.get(),
         messageEnvironmentProvider,
         messageManagerProvider,
         contactManagerProvider
      )
      if (belteTecHelper != null) {
         SingletonDependencies.sdkHelper = belteTecHelper
         logger.logDebug("Client SDK integration is enabled")
      } else {
         logger.logWarning("Client SDK integration is disabled")
      }
   }

   // Registers the USB receiver for the permission, attach and detach actions, then starts a scan
   // so devices already attached are picked up.
   private fun registerUsbReceiver() {
      val filter = IntentFilter().apply {
         addAction("com.seldezo.core.UsbReceiver.ACTION_USB_PERMISSION")
         addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
         addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
      }
      PackageUtils.registerReceiver(context, usbReceiverFactory.get(), filter)
      readUsbUseCaseProvider.get().invoke(ReadUsbUseCase.ReadType.Scan)
   }

   // The factory is called inside the try, so an exception thrown while building the plug-in is
   // logged just like one thrown while registering it.
   private fun startPlugin(factory: Provider<PlugIn>) {
      try {
         val pluginRegistry = pluginRegistryProvider.get()
         pluginRegistry.register(factory.get())
      } catch (e: Throwable) {
         logger.logError("Plugin start failed", e)
      }
   }

   // Runs every staged step on the handler's thread. The message id chooses the stage, and for the
   // two start-up stages arg1 tells how it ended: 0 timed out, 1 succeeded, and 2 means Firebase
   // failed.
   override fun handleMessage(message: Message) {
      val messageId = message.what
      when (messageId) {
         MSG_FIREBASE_CONFIG -> {
            // The first result, timeout included, wins. For example, if Firebase answers after
            // 7000 ms, the 6000 ms timeout has already created the client, and the late answer is
            // ignored here.
            if (firebaseConfigDone) return
            when (message.arg1) {
               0 -> logger.logWarning("(APP) Firebase config timed out after ${FIREBASE_TIMEOUT_MS} ms")
               1 -> logger.logDebug("(APP) Firebase config succeeded in ${time.elapsedRealtime() - firebaseStartTime} ms")
               else -> logger.logWarning("(APP) Firebase config failed in ${time.elapsedRealtime() - firebaseStartTime} ms")
            }
            firebaseConfigDone = true
            NotificationManagerRegistry.register(contactListNotifications.get() as NotificationManager)
            // Creates the client with loadConfig as its lazy config source and this class as its
            // event sink; the completion lambda continues start-up in onCreateClientComplete.
            clientHelper.get().createClient({ loadConfig() },
               this,
               analyticsStarter,
               // Called only when an external config setup is bound, the one case the callback takes.
               createDependenciesCallback?.let { callback -> { setup: ExternalConfigSetup? -> if (setup != null) callback(setup) } },
               { client ->
                  onCreateClientComplete(client)
               }
            )
            // Both are cleared once handed to createClient, so they are used at most once.
            analyticsStarter = null
            createDependenciesCallback = null
            return
         }

         MSG_PLUGINS_STARTED -> {
            if (pluginsStarted) return
            // arg1 0 is the PLUGIN_TIMEOUT_MS fallback; any other value came from the registry's
            // ready signal.
            if (message.arg1 == 0) {
               logger.logWarning("(APP) Plugins start timed out after ${PLUGIN_TIMEOUT_MS} ms")
            } else {
               logger.logDebug("(APP) Plugins start succeeded in ${time.elapsedRealtime() - pluginsStartTime} ms")
            }
            pluginsStarted = true
            notifyReady()
         }

         // Events forwarded by onEvent. A few ids get extra handling here first: a service start,
         // clearing of a pending contact update (with the AGC cache also cleared for id 22),
         // storing the invalid-channel-password event and disabling the consumer upsell. Every
         // event then reaches the PTT callbacks.
         MSG_EVENT -> {
            val event = message.obj as? Event ?: return
            when (event.getId()) {
               0 -> SvcWrapperImpl().start(context, true)
               2 -> cancelDeferredEvent()
               22 -> {
                  cancelDeferredEvent()
                  AgcCache.clear()
               }
               23 -> cancelDeferredEvent()
               // Kept until consumeInvalidChannelPasswordEvent takes it; a newer event of this id
               // replaces an older one that was never taken.
               47 -> invalidChannelPasswordEvent = event as? InvalidChannelPasswordEvent
               128 -> consumerUpsellManagerProvider.get()?.setEnabled(false)
            }
            dispatchPttCallbacks(event)
         }

         MSG_SAVE_CONFIG -> {
            // Removes other queued saves first, so a burst of changes saves once. For example,
            // changes at 0 ms and 500 ms queue saves for 2000 ms and 2500 ms; the first runs,
            // drops the second, and writes a config that holds both changes.
            handler?.removeMessages(MSG_SAVE_CONFIG)
            powerManager.runAsync({
               logger.logDebug("(APP) Saving the config")
               storage.putString(CONFIG_KEY, config.serialize())
            }, "save config")
         }

         // Delivers the merged contact-list update. If cancelDeferredEvent cleared it, or an
         // immediate event already flushed it, pending is null and the message does nothing.
         MSG_CONTACT_LIST -> {
            val pending: ConnectionStateEvent
            synchronized(this) {
               pending = pendingContactEvent ?: return
               pendingContactEvent = null
            }
            dispatchPttCallbacks(pending)
         }
      }
   }

   // Used when a Bluetooth button disconnects. Only when PttButtons reports not available does it
   // cancel the outgoing message, and only if that message belongs to this button.
   private fun endMessageOnDisconnect(button: BasePttButton) {
      if (!pttButtonsProvider.get().isAvailable()) {
         messageManagerProvider.get()?.let {
            val draft = it.outgoingMessage
            if (draft != null && button.matches(draft.button)) {
               logger.logDebug("(APP) Message end (device disconnected)")
               it.cancel()
            }
         }
      }
   }

   // Entry point, returning false if called a second time. It installs the handler, sets up core
   // services and protocol identification, then runs initializeApp at once or once storage
   // unlocks.
   override fun initialize(analyticsStarter: AnalyticsStarter?, callToCreateDependencies: ((ExternalConfigSetup) -> Unit)?, callOnComplete: (() -> Unit)?): Boolean {
      if (handler != null) {
         logger.logWarning("(APP) Multiple app instance initialization detected")
         return false
      }
      this.analyticsStarter = analyticsStarter
      createDependenciesCallback = callToCreateDependencies
      onCompleteCallback = callOnComplete
      // Core services, paths, network manager and protocol identity are set before the
      // instrumented-test check, so tests get them too.
      coreEnvironment.initCore()
      paths.setAppName("Seldezo")
      val networkManager = NetworkManager.getInstance()
      networkManager.init(context)

      languageManager.addListener(createLanguageListener())

      ProtocolMessages.setClientType("mobile")
      ProtocolMessages.setPlatform(if (DeviceInfo.isNokiaX()) "nokiax" else "android")
      ProtocolMessages.setOs("android")

      // Under instrumented tests, background work runs synchronously with wake locks off, and
      // initialization stops here: no bus registration, SDK, upsell manager or initializeApp.
      if (EmulatorDetector.isInstrumentedTest()) {
         powerManager.setSynchronous(true)
         powerManager.setWakeLocksEnabled(false)
         handler = SafeHandler(this)
         logger.logWarning("(APP) Instrumented testing detected")
         return true
      }
      logger.logDebug("(APP) Create")

      externalConfigSetup = externalConfigSetupOptional.orElse(null)

      val safeHandler = SafeHandler(this)
      handler = safeHandler

      // Registering on the PttBus makes onEvent start receiving events; the handler is installed
      // just above so onEvent can forward them.
      pttBusProvider.get().register(this)

      initSdk()
      // The consumer upsell the settings and sign-in screens offer; its content is downloaded at app foreground.
      SingletonDependencies.upsellManager = ConsumerUpsellManagerImpl(context, languageManagerProvider::get,
         httpClientFactory, logger)

      if (storage.isUnlocked()) {
         logger.logDebug("(APP) Storage is unlocked, proceeding with initialization")
         initializeApp()
      } else {
         logger.logDebug("(APP) Storage is locked, postponing the initialization")
         // Waits on the main dispatcher for storage to unlock. The subscription cancels itself on
         // the first true value, so initializeApp runs only once.
         val storageUnlockedSubscription = FlowSubscription(storage.getUnlockedFlow(), Dispatchers.Main)
         storageUnlockedSubscription.collect { event ->
            if (event) {
               logger.logDebug("(APP) Storage is unlocked, commencing the initialization")
               storageUnlockedSubscription.cancel()
               initializeApp()
            }
         }
      }
      // The reported time is measured from the diagnostics start time, not from the start of this
      // method.
      val sinceMillis = diagnisticsProvider.get().getStartTime()
      val finishTime = time.elapsedRealtime()
      logger.logDebug("(APP) Create completed in ${finishTime - sinceMillis} ms")
      return true
   }

   // Delivers one event to a snapshot of the callbacks. The snapshot is taken under the callbacks
   // lock and iterated outside it, so callbacks added during delivery see only later events. It is
   // called only from handleMessage, so the shared scratch list is used by one thread at a time.
   private fun dispatchPttCallbacks(event: Event) {
      synchronized(pttCallbacks) {
         pttCallbacksCopy.addAll(pttCallbacks)
      }
      for (callback in pttCallbacksCopy) {
         callback.onEvent(event)
      }
      pttCallbacksCopy.clear()
   }

   // Finishes start-up once three conditions hold together: the UI is not yet focused, plug-ins
   // have started and the app is in the foreground. It is called from both the plug-in and the
   // foreground paths, and only the call that finds all three true continues. Setting focused at
   // once stops any repeat.
   private fun notifyReady() {
      if (uiManagerProvider.get().isFocused) return
      if (!pluginsStarted) return
      if (!appInForeground) return
      uiManagerProvider.get().setFocused(true)
      // The UI counts as ready from here on, so the service that the completion callback below starts
      // concludes its creation at once (the app-init event is posted before it subscribes).
      uiManagerProvider.get().onStart()
      analyticsProvider.get().onAppReady()
      // The news feed callback is added only outside the muted state and only if a client already
      // exists.
      if (!uiManagerProvider.get().isMutedState) {
         var client = ClientHolder.getClient()
         if (client != null) {
            addPttCallback(NewsFeedController(client, logger, languageManager, config, storage, powerManager, networkEnvironmentProvider, analyticsProvider, messageImageLoaderProvider, customizationsProvider, upsellTagManagerProvider, contactManagerProvider, httpClientFactory))
         }
      }
      addPttCallback(HistoryMonitor)
      addPttCallback(defaultContactTracker.get())
      SettingsSetup.instance.setBackgroundRunner(powerManager.getBackgroundRunner())
      logger.logDebug("(APP) Ready in ${time.elapsedRealtime() - diagnisticsProvider.get().getStartTime()} ms")
      // The completion callback runs once and is then dropped; client event 175 is posted right
      // after it.
      onCompleteCallback?.invoke()
      onCompleteCallback = null
      ClientEventUtils.postEvent(175, pttBusProvider.get())
      registerHeadsetReceivers()
      registerBluetoothDiscovery()
      // Called after registerBluetoothDiscovery and before the PTT receivers are registered.
      KeyIdentifierHolder.identifier?.reset()
      registerPttActionReceivers()
      registerChannelKnobReceiver()
      registerScreenReceiver()
      bluetoothInfoLoggingUseCase.get().invoke()
      appClosedAnalyticsProvider.get().start()
      registerUsbReceiver()
      val foregroundTracker = BackgroundHelperImpl.get()
      // Listening for background transitions starts only here, so onBackgroundEnter and
      // onBackgroundExit never run before start-up has finished.
      foregroundTracker.addListener(this)
   }

   // Adds a callback once: duplicates, judged by contains (equals), are ignored, so repeat calls
   // do not cause repeat delivery.
   override fun addPttCallback(callback: PttCallback) {
      synchronized(pttCallbacks) {
         if (!pttCallbacks.contains(callback)) {
            pttCallbacks.add(callback)
         }
      }
   }

   // Removes the callback if present. A delivery already in progress still reaches it, because
   // dispatch works from a snapshot.
   override fun removePttCallback(callback: PttCallback) {
      synchronized(pttCallbacks) {
         pttCallbacks.remove(callback)
      }
   }

   // Passes the new contact to the hardware key identifier, if one is set, then starts the plug-in
   // registry. Called from onEvent on the thread that posted the event.
   private fun onSelectedContactChanged(newContact: Contact) {
      KeyIdentifierHolder.identifier?.setContact(newContact)
      pluginRegistryProvider.get().start()
   }

   // On entering background, if a client exists it either starts the default-contact timer (when
   // the device supports it and it is enabled) or selects the default contact at once.
   override fun onBackgroundEnter(helper: BackgroundHelper) {
      val defaultChannelClient = ClientHolder.getClient()
      if (defaultChannelClient != null) {
         if (DeviceInfo.isDefaultContactTimerSupported() && DeviceInfo.isDefaultContactTimerEnabled()) {
            defaultChannelClient.startDefaultContactTimer()
         } else {
            defaultChannelClient.selectDefaultContact(true)
         }
      }
   }

   // Refreshes the app info in analytics each time the app leaves the background.
   override fun onBackgroundExit(helper: BackgroundHelper) {
      analyticsProvider.get().setAppInfo(AnalyticsInfo(context).collect())
   }

   // Bluetooth adapter state changes matter only while the LE client exists and is active: turning
   // on reconnects paired buttons, and turning off resets the client. Other states are ignored.
   override fun onStateChanged(oldState: Int, newState: Int) {
      val client = CoreServices.accessors.getBluetoothLeClient()
      if (client == null || !client.isActive()) return

      when (newState) {
         BluetoothAdapter.STATE_ON -> client.connectPairedButtonsIfActive()
         BluetoothAdapter.STATE_TURNING_OFF -> client.reset()
      }

   }

   // LE button connection change. Buttons are reset first; the rest runs only when PttButtons
   // reports not available, the LE client is active and the address maps to a BluetoothLeButton.
   override fun onConnectionChanged(address: String, name: String?, connected: Boolean) {
      val buttons = pttButtonsProvider.get()
      buttons.reset()
      if (!buttons.isAvailable()) {
         val client = CoreServices.accessors.getBluetoothLeClient()
         if (client == null || !client.isActive()) return
         val button = buttons.findByAddress(address)
         val pttButton = (button as? BluetoothLeButton) ?: return
         // Ends an outgoing message from this button before the service is told about the
         // disconnect.
         if (!connected) {
            endMessageOnDisconnect(pttButton)
         }
         // With no service instance the service notice is skipped, and so are the
         // connect/disconnect timestamps and removeButton below.
         val serviceHelper = Svc.getInstance() ?: return
         serviceHelper.onBluetoothEvent(BluetoothEvent.LE, if (connected) BluetoothButtonState.CONNECTED else BluetoothButtonState.DISCONNECTED, pttButton)
         val now: Long = time.currentTimeMillis()
         if (connected) {
            pttButton.setLastConnectTime(now)
         } else {
            pttButton.setLastDisconnectTime(now)
         }
         buttons.removeButton(button)
      }
   }

   // Empty implementation: tasks posted through postTask cannot be cancelled through this method.
   override fun cancelTask(runnable: Runnable?) {}

   // SPP accessory button press or release. Role buttons switch contacts; other buttons become PTT
   // presses for the key processor, with a button created on the fly for an unknown address.
   override fun onButtonEvent(address: String, name: String?, down: Boolean, accessoryButton: Int) {
      val audioManager = audioManagerProvider.get()
      val pttKeyProcessor = pttKeyProcessorProvider.get()
      var button = pttButtonsProvider.get().getByAddress(address)
      if (!pttKeyProcessor.isActive() && ((button == null || audioManager.isAvailable()))) {
         // Nothing to do unless the key processor is active or a known button can be handled.
         return
      }
      val btButton = button as? BluetoothSppButton
      if (btButton != null) {
         // Moderator-role buttons select the previous recent contact and trust-role buttons the
         // next one, both on press only; the release is consumed without further action.
         if (btButton.isModeratorRole(accessoryButton)) {
            if (down) {
               contactSelectorProvider.get().selectPreviousRecent(ContactSource.Accessory, true, null)
            }
            return
         } else if (btButton.isTrustRole(accessoryButton)) {
            if (down) {
               contactSelectorProvider.get().selectNextRecent(ContactSource.Accessory, true, null)
            }
            return
         }
      }
      if (button == null) {
         // Create spp APTT button on demand if needed.
         if (!down || name == null) return
         // APTT-named devices are accepted only when APTT buttons are enabled in config.
         if (BluetoothLeButton.isApttName(name) && !config.getEnableApttButtons().value) return
         val existingButton = pttButtonsProvider.get().bluetoothButtons
            ?.firstOrNull { (it.getName() ?: "") == name }
         if (existingButton != null) return
         logger.logDebug("(APP) New spp button")
         // Created in hold-to-talk mode with the current time and a zero second timestamp; nothing
         // here adds it to PttButtons.
         button = BluetoothSppButton.create(address, name, PttButtonMode.HOLD_TO_TALK, System.currentTimeMillis(), 0L, true)
      }
      // Both branches send the same event shape with ButtonAction2.Ptt1 and the raw
      // accessoryButton index; only PRESSED versus RELEASED differs.
      if (down) {
         logger.logDebug("(APP) Button pressed (bt spp)")
         pttKeyProcessor.processAccessoryEvent(PttButtonEvent(button!!, ButtonAction.PRESSED, ButtonAction2.Ptt1, accessoryButton, null, null), null)
      } else {
         logger.logDebug("(APP) Button released (bt spp)")
         pttKeyProcessor.processAccessoryEvent(PttButtonEvent(button!!, ButtonAction.RELEASED, ButtonAction2.Ptt1, accessoryButton, null, null), null)
      }
   }

   // SPP button state change. Only addresses that map to a BluetoothSppButton are handled, and
   // states other than 0, 2 and 3 produce no service notice.
   override fun onStateChanged(address: String, name: String?, state: Int) {
      val buttons = pttButtonsProvider.get()
      pttButtonsProvider.get().reset()
      val button = buttons.getByAddress(address)
      val pttButton = button as? BluetoothSppButton ?: return
      // States: 0 disconnected, 2 connected, 3 error
      if (state == 0 || state == 3) {
         endMessageOnDisconnect(pttButton)
      }
      // With no service instance nothing else happens, so timestamps and removeButton are skipped
      // as well.
      val serviceHelper = Svc.getInstance() ?: return
      when (state) {
         0 -> {
            serviceHelper.onBluetoothEvent(BluetoothEvent.SPP, BluetoothButtonState.DISCONNECTED, pttButton)
            pttButton.setLastDisconnectTime(System.currentTimeMillis())
            buttons.removeButton(pttButton)
         }
         3 -> {
            serviceHelper.onBluetoothEvent(BluetoothEvent.SPP, BluetoothButtonState.ERROR, pttButton)
         }
         2 -> {
            serviceHelper.onBluetoothEvent(BluetoothEvent.SPP, BluetoothButtonState.CONNECTED, pttButton)
            pttButton.setLastConnectTime(System.currentTimeMillis())
            buttons.removeButton(pttButton)
         }
      }

   }

   // Debounces connectivity changes. The initial report applies at once; later ones start a timer,
   // and while it is pending further changes are ignored because the timer reads the current state
   // when it fires.
   override fun onNetworkChanged(initialNetworkInfo: Boolean) {
      val networkManager = NetworkManager.getInstance()
      networkManager.update()
      val networkAvailable = NetworkManager.getInstance().isConnected()
      val networkType = networkManager.getType()
      val networkRank = networkManager.getRank()
      if (!networkAvailable) {
         logger.logDebug("(APP) (NETWORK) Not connected")
      } else {
         logger.logDebug("(APP) (NETWORK) Connected to ${networkType} network, rank ${networkRank}")
      }
      synchronized(networkLock) {
         // A non-zero value means a timer is pending; its id is stored in networkLock.
         if (networkLock.getValue() > 0L) return
         if (initialNetworkInfo) {
            applyNetworkState(true)
            return
         }
         // For example, a change at 0 ms starts a 2000 ms timer and changes at 300 ms and 900 ms
         // return above; at 2000 ms the state as it is then is applied once.
         val delayTimer = powerManager.startTimer(UPDATE_DELAY_MS, object : PowerManager.PowerManagerTimerCallback {
            override fun onTimer(id: Long) {
               synchronized(networkLock) {
                  // Ignores a timer whose id no longer matches, then clears the value so the next
                  // change can start a new timer.
                  if (id != networkLock.getValue()) return
                  networkLock.setValue(0L)
               }
               // The wake lock covers the background apply and is released in the same task.
               powerManager.acquireWakeLock("network")
               powerManager.runInBackground({
                  applyNetworkState(false)
                  powerManager.releaseWakeLock("network")
               })
            }
         }, "connectivity change")
         networkLock.setValue(delayTimer)
      }
   }

   // Runs the command on the handler thread as soon as possible; delegates to postDelayedTask with
   // delay 0.
   override fun postTask(command: Runnable?) {
      postDelayedTask(command, 0)
   }

   // Null commands, and any command posted before initialize installs the handler, are dropped
   // without notice. A delay of zero or less posts at once.
   override fun postDelayedTask(command: Runnable?, delay: Long) {
      command?.let { task ->
         handler?.let {
            if (delay > 0) {
               it.postDelayed(task, delay)
            } else {
               it.post(task)
            }
         }
      }
   }

   // Adds the "seldezo." prefix, so "opus" loads the library named "seldezo.opus".
   private fun loadSeldezoLibrary(name: String): Boolean {
      return loadNativeLibrary("seldezo.$name")
   }

   // Any Throwable from System.loadLibrary, including UnsatisfiedLinkError, is logged and turned
   // into false so the caller's chain can stop.
   private fun loadNativeLibrary(name: String): Boolean {
      return try {
         System.loadLibrary(name)
         true
      } catch (e: Throwable) {
         logger.logError("(APP) Failed to load $name module", e)
         false
      }
   }

   // Hands out the stored event once: the field is cleared, so a second call returns null until a
   // new event of that id arrives.
   override fun consumeInvalidChannelPasswordEvent(): InvalidChannelPasswordEvent? {
      val value = invalidChannelPasswordEvent
      invalidChannelPasswordEvent = null
      return value
   }

   // PttBus entry point, possibly on a non-handler thread. Contact-list changes are merged and
   // delayed, a selected-contact change is applied at once, and every event not held back is
   // posted to the handler as MSG_EVENT.
   override fun onEvent(event: Event) {
      val handler = handler
      if (handler == null) {
         logger.logWarning("(APP) Logic error: there's no handler to send an event to")
         return
      }
      when (event.getId()) {
         // Non-immediate contact-list changes are held back and merged. The first one schedules a
         // flush after 1000 ms if delayed, else 250 ms; later ones merge into it. Example: a fast
         // change at 0 ms and a delayed one at 100 ms produce one delivery at about 250 ms.
         7 -> {
            (event as? ContactListChangedEvent)?.let { contactListChangedEvent ->
               if (!contactListChangedEvent.isImmediate()) {
                  synchronized(this) {
                     val pendingContactEvent = pendingContactEvent
                     if (pendingContactEvent != null) {
                        pendingContactEvent.merge(contactListChangedEvent)
                     } else {
                        this.pendingContactEvent = ConnectionStateEvent(contactListChangedEvent)
                        val delay = if (contactListChangedEvent.isDelayed()) CONTACT_DELAY_MS else CONTACT_DELAY_FAST_MS
                        handler.sendMessageDelayed(handler.obtainMessage(MSG_CONTACT_LIST), delay)
                     }
                  }
                  // Held-back events are never posted as MSG_EVENT; they reach the callbacks only
                  // through MSG_CONTACT_LIST.
                  return
               } else {
                  // An immediate change merges into any pending update and flushes it now. The
                  // queued delayed message then finds nothing pending and does nothing. With
                  // nothing pending, the event falls through to normal dispatch.
                  synchronized(this) {
                     val pendingContactEvent = pendingContactEvent
                     if (pendingContactEvent != null) {
                        pendingContactEvent.merge(contactListChangedEvent)
                        handler.sendMessage(handler.obtainMessage(MSG_CONTACT_LIST))
                        return
                     } else {
                        // fall through and process event instantly
                     }
                  }

               }
            }
         }
         // The selected-contact change is applied on the calling thread, and the event is still
         // posted for the callbacks below.
         181 -> {
            (event as? SelectedContactChangedEvent)?.let { selectedContactChangedEvent ->
               onSelectedContactChanged(selectedContactChangedEvent.contact)
            }
         }
      }
      // arg1 carries the event id and obj the event itself; handleMessage reads only obj.
      handler.sendMessage(handler.obtainMessage(MSG_EVENT, event.getId(), 0, event))
   }

   // Runs when createClient completes. It attaches Bluetooth listeners, refreshes the LE device
   // list, creates the coordinator and settings listener, then starts the plug-ins. startPlugins
   // runs here because it uses the dispatch plug-in from the network environment.
   private fun onCreateClientComplete(client: ClientCore) {
      val bluetoothSppClient = CoreServices.accessors.getBluetoothSppClient()
      bluetoothSppClient.addListener(this)
      // The LE client may be absent; the SPP client is used without a null check.
      CoreServices.accessors.getBluetoothLeClient()?.let { client ->
         client.addListener(this)
      }
      refreshLeDeviceList()
      clientSettings = ClientCoordinator(
         config,
         pttBusProvider.get(),
         powerManager,
         languageManagerProvider.get() as LanguageManagerSettingsEvents
      )
      addPttCallback(WeakSettingsListener(config, messageNotificationManagerProvider.get() as MessageNotificationManagerSettingsEvents))
      startPlugins()
      dispatchSetupProvider.get().start()
   }

   // Applies the current network state to the client, doing nothing if there is none: the Wi-Fi
   // lock follows whether the network is Wi-Fi, and the LE device list is refreshed only when
   // connected.
   private fun applyNetworkState(initialNetworkInfo: Boolean) {
      val client = ClientHolder.getClient() ?: return
      val manager = NetworkManager.getInstance()
      if (manager.isWifi()) {
         acquireWifiLock()
      } else {
         releaseWifiLock()
      }
      val networkAvailable = manager.isConnected()
      client.onNetworkChanged(networkAvailable, manager.getRank(), manager.getType(), initialNetworkInfo)
      if (networkAvailable) {
         refreshLeDeviceList()
      }
   }

   // Passes the fetched device list straight to the LE client it was created for.
   class DeviceListCallback(private val bluetoothLeClient: BluetoothLeClientInterface) : BleDeviceCallback {
      override fun onDeviceList(deviceList: Array<BleDeviceProfile>) {
         bluetoothLeClient.setDevices(deviceList)
      }
   }

   // Message ids must differ from one another because handleMessage switches on them. The timeouts
   // and delays are in milliseconds of handler time.
   companion object {
      private const val CONFIG_KEY = "config"
      private const val MSG_FIREBASE_CONFIG = 10
      private const val MSG_PLUGINS_STARTED = 11
      private const val MSG_EVENT = 12
      private const val MSG_SAVE_CONFIG = 13
      private const val MSG_CONTACT_LIST = 14
      /**
       * Upper bound on waiting for Firebase before the client is created anyway.
       */
      private const val FIREBASE_TIMEOUT_MS = 6000L
      private const val PLUGIN_TIMEOUT_MS = 4000L
      /**
       * Shared by config saves and network debounce.
       */
      private const val UPDATE_DELAY_MS = 2000L
      /**
       * Delay before flushing a contact-list update when the first event in the batch is delayed;
       * CONTACT_DELAY_FAST_MS applies otherwise.
       */
      private const val CONTACT_DELAY_MS = 1000L
      private const val CONTACT_DELAY_FAST_MS = 250L
   }
}
