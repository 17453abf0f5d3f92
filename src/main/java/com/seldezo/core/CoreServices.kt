/*
 * Keeps the app's shared services in static fields, so code that is not injected can reach them
 * through static calls. Hilt builds the one instance, and its init block copies every injected
 * dependency into the companion. Each getter then returns a stored object directly, or calls get()
 * on a stored Lazy or Provider. A few services are not injected; they are published at runtime
 * through setters and read back as nullable values. The aliases (resolveX, short names and
 * properties) all delegate to a primary getter, and static access works only once the instance has
 * been built.
 */
package com.seldezo.core

import android.content.Context
import android.content.res.AssetManager

import com.seldezo.accounts.AccountSettingsProvider
import com.seldezo.accounts.Accounts
import com.seldezo.addressbook.AddressBookStorage
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactProvider
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.core.bluetooth.BlueParrottConnectionMonitor
import com.seldezo.core.bluetooth.BlueParrottSdkConnection
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.bluetooth.BluetoothSppClient
import com.seldezo.client.core.login.LoginSession
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.crypto.Crypto
import com.seldezo.di.ForegroundScope
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryList
import com.seldezo.iap.IapClient
import com.seldezo.iap.IapSeldezoWorkClient
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.MessageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.notifications.PushNotifications
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.recents.Recents
import com.seldezo.util.Runner
import com.seldezo.util.Time

import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import kotlin.jvm.JvmStatic

/**
 * One instance per Hilt singleton component. The instance keeps no state of its own: the
 * constructor arguments are used only by the init block, which moves them into the companion.
 * Because most arguments are Lazy, building this class does not build those services. Each one is
 * created the first time its getter calls get().
 */
@Singleton
class CoreServices @Inject constructor(
    @ApplicationContext _appContext: Context,
    _logger: Logger,
    _config: Config,
    _paths: PathsProvider,
    _languageManager: LanguageManager,
    _accountsProvider: Lazy<Accounts>,
    _accountSettingsProvider: Lazy<AccountSettingsProvider>,
    _signInManagerProvider: Lazy<SignInManager>,
    _permissionsProvider: Lazy<Permissions>,
    _customizationsProvider: Lazy<Customizations>,
    _powerManagerProvider: Lazy<PowerManager>,
    @ForegroundScope _uiRunnerProvider: Lazy<Runner>,
    _diagnosticsProvider: Lazy<Diagnostics>,
    _timeProvider: Lazy<Time>,
    _pttKeyProcessorProvider: Lazy<PttKeyProcessor>,
    _cryptoProvider: Lazy<Crypto>,
    _storageProvider: Lazy<PersistingStorage>,
    _foregroundActivityTrackerProvider: Lazy<ForegroundActivityTracker>,
    _displayNamesProvider: Lazy<DisplayNames>,
    _alerterProvider: Lazy<Alerter>,
    _audioManagerProvider: Lazy<AudioManager>,
    _contactManagerProvider: Lazy<ContactManager>,
    _codecFactoryProvider: Lazy<CodecFactory>,
    _recentsProvider: Lazy<Recents>,
    _pttBusProvider: Lazy<PttBus>,
    _networkCoreEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    _appClosedAnalyticsProvider: Lazy<AppClosedAnalytics>,
    _uiManagerProvider: Lazy<UiManager>,
    _mdmConfigManagerProvider: Lazy<MdmConfigManager>,
    _contactSelectorProvider: Provider<ContactSelector>,
    _emergencyProvider: Lazy<Emergency>,
    _defaultContactTrackerProvider: Lazy<DefaultContactTracker>,
    _blueParrottSdkConnectionProvider: Lazy<BlueParrottSdkConnection>,
    _pttButtonsProvider: Lazy<PttButtons>,
    _historyProvider: Provider<HistoryList>,
    _iapClientProvider: Lazy<IapClient>,
    _iapSeldezoWorkClientProvider: Lazy<IapSeldezoWorkClient>,
    _sppClientProvider: Lazy<BluetoothSppClient>,
    _analyticsProvider: Provider<AnalyticsController>,
    _messageEnvironmentProvider: Lazy<MessageEnvironment>,
    _messageManagerProvider: Lazy<MessageManager>
) {
    // Java callers reach these members as statics on CoreServices through @JvmStatic. They can
    // also use CoreServices.CoreAccessors for members without it, such as the properties near the
    // end. Every lateinit field below throws UninitializedPropertyAccessException if it is read
    // before Hilt has built CoreServices. A second construction would overwrite every field.
    companion object CoreAccessors {
        /**
         * A compile-time constant, so its value is inlined into callers; changing it needs those
         * callers to be recompiled as well.
         */
        const val DEFAULT_FLAGS = 0

        /**
         * The getter JVM names are renamed because a plain property getter would have the same JVM
         * signature as the explicit functions below. For example, logger would compile to
         * getLogger(), clashing with fun getLogger() and causing a platform declaration clash. The
         * private setters mean only the init block can assign these fields.
         */
        @get:JvmName("appContextField") lateinit var appContext: Context
            private set
        @get:JvmName("loggerField") lateinit var logger: Logger
            private set
        @get:JvmName("configField") lateinit var config: Config
            private set
        /**
         * Kept private; getPaths is the only way out, so callers never see the field directly.
         */
        private lateinit var paths: PathsProvider
        @get:JvmName("languageManagerField") lateinit var languageManager: LanguageManager
            private set
        /**
         * Dagger's Lazy creates its object on the first get() and returns that same object on
         * every later get(). So each Lazy-backed getter creates its service once, the first time
         * it is called.
         */
        private lateinit var accountsProvider: Lazy<Accounts>
        private lateinit var accountSettingsProvider: Lazy<AccountSettingsProvider>
        private lateinit var signInManagerProvider: Lazy<SignInManager>
        private lateinit var permissionsProvider: Lazy<Permissions>
        private lateinit var customizationsProvider: Lazy<Customizations>
        private lateinit var powerManagerProvider: Lazy<PowerManager>
        private lateinit var uiRunnerProvider: Lazy<Runner>
        private lateinit var diagnosticsProvider: Lazy<Diagnostics>
        private lateinit var timeProvider: Lazy<Time>
        private lateinit var pttKeyProcessorProvider: Lazy<PttKeyProcessor>
        private lateinit var cryptoProvider: Lazy<Crypto>
        private lateinit var storageProvider: Lazy<PersistingStorage>
        private lateinit var foregroundActivityTrackerProvider: Lazy<ForegroundActivityTracker>
        private lateinit var displayNamesProvider: Lazy<DisplayNames>
        private lateinit var alerterProvider: Lazy<Alerter>
        private lateinit var audioManagerProvider: Lazy<AudioManager>
        private lateinit var contactManagerProvider: Lazy<ContactManager>
        private lateinit var codecFactoryProvider: Lazy<CodecFactory>
        private lateinit var recentsProvider: Lazy<Recents>
        private lateinit var pttBusProvider: Lazy<PttBus>
        private lateinit var networkCoreEnvironmentProvider: Lazy<NetworkCoreEnvironment>
        private lateinit var appClosedAnalyticsProvider: Lazy<AppClosedAnalytics>
        private lateinit var uiManagerProvider: Lazy<UiManager>
        private lateinit var mdmConfigManagerProvider: Lazy<MdmConfigManager>
        /**
         * Unlike Lazy, a Provider asks its binding on every get(), so the result follows the
         * binding's scope. For an unscoped binding, each call returns a new ContactSelector. The
         * same holds for historyProvider and analyticsProvider.
         */
        private lateinit var contactSelectorProvider: Provider<ContactSelector>
        private lateinit var emergencyProvider: Lazy<Emergency>
        private lateinit var defaultContactTrackerProvider: Lazy<DefaultContactTracker>
        private lateinit var blueParrottSdkConnectionProvider: Lazy<BlueParrottSdkConnection>
        private lateinit var pttButtonsProvider: Lazy<PttButtons>
        private lateinit var historyProvider: Provider<HistoryList>
        private lateinit var iapClientProvider: Lazy<IapClient>
        private lateinit var iapSeldezoWorkClientProvider: Lazy<IapSeldezoWorkClient>
        private lateinit var sppClientProvider: Lazy<BluetoothSppClient>
        private lateinit var analyticsProvider: Provider<AnalyticsController>
        private lateinit var messageEnvironmentProvider: Lazy<MessageEnvironment>
        private lateinit var messageManagerProvider: Lazy<MessageManager>

        // Published later at runtime; null until set
        private var shifts: Shifts? = null
        /**
         * Because the setters accept null, a published service can also be withdrawn. Readers
         * therefore get null both before publication and after clearing, and should check on each
         * read rather than keep an old reference.
         */
        private var loginSession: LoginSession? = null
        private var bluetoothLeClient: BluetoothLeClientInterface? = null
        private var messageImageLoader: MessageImageLoader? = null
        private var contactProvider: ContactProvider? = null
        private var pushNotifications: PushNotifications? = null
        private var addressBookStorage: AddressBookStorage? = null
        private var firebaseConfig: FirebaseConfig? = null

        /**
         * Creates the AccountSettingsProvider on its first call through the Lazy. Every later call
         * returns the same object.
         */
        @JvmStatic
        fun getAccountSettingsProvider(): AccountSettingsProvider {
            return accountSettingsProvider.get()
        }

        @JvmStatic
        fun getAccounts(): Accounts {
            return accountsProvider.get()
        }

        /**
         * Returns whatever setAddressBookStorage last stored, or null if it was never called or
         * was last called with null.
         */
        @JvmStatic
        fun getAddressBookStorage(): AddressBookStorage? {
            return addressBookStorage
        }

        @JvmStatic
        fun getAlerter(): Alerter {
            return alerterProvider.get()
        }

        /**
         * Backed by a Provider, so repeated calls may return different AnalyticsController
         * objects, depending on how the binding is scoped.
         */
        @JvmStatic
        fun getAnalyticsController(): AnalyticsController {
            return analyticsProvider.get()
        }

        @JvmStatic
        fun getAppClosedAnalytics(): AppClosedAnalytics {
            return appClosedAnalyticsProvider.get()
        }

        @JvmStatic
        fun getAudioManager(): AudioManager {
            return audioManagerProvider.get()
        }

        /**
         * Not injected: the value comes only from setBluetoothLeClient, so it is null until some
         * code publishes a client.
         */
        @JvmStatic
        fun getBluetoothLeClient(): BluetoothLeClientInterface? {
            return bluetoothLeClient
        }

        @JvmStatic
        fun getBluetoothSppClient(): BluetoothSppClient {
            return sppClientProvider.get()
        }

        @JvmStatic
        fun getBlueParrottSdkConnection(): BlueParrottSdkConnection {
            return blueParrottSdkConnectionProvider.get()
        }

        /** The BlueParrott connection as its button's monitor. */
        @JvmStatic
        fun blueParrottMonitor(): BlueParrottConnectionMonitor = BlueParrottConnectionMonitor(getBlueParrottSdkConnection())

        /**
         * Returns the stored Config directly, with no Lazy in between. It was supplied when the
         * instance was built.
         */
        @JvmStatic
        fun getConfig(): Config {
            return config
        }

        @JvmStatic
        fun getContactManager(): ContactManager {
            return contactManagerProvider.get()
        }

        @JvmStatic
        fun getContactProvider(): ContactProvider? {
            return contactProvider
        }

        /**
         * Each call goes through the Provider again, so a caller that needs one consistent
         * selector should keep the result instead of calling this again.
         */
        @JvmStatic
        fun getContactSelector(): ContactSelector {
            return contactSelectorProvider.get()
        }

        /**
         * The application context Hilt supplied, not an Activity, so holding it in a static field
         * does not keep any Activity alive.
         */
        @JvmStatic
        fun getContext(): Context {
            return appContext
        }

        /** The app's bundled assets (certificates, button lists). */
        @JvmStatic
        fun getAssets(): AssetManager = appContext.assets

        @JvmStatic
        fun getCrypto(): Crypto {
            return cryptoProvider.get()
        }

        @JvmStatic
        fun getCustomizations(): Customizations {
            return customizationsProvider.get()
        }

        @JvmStatic
        fun getDefaultContactTracker(): DefaultContactTracker {
            return defaultContactTrackerProvider.get()
        }

        @JvmStatic
        fun getDiagnostics(): Diagnostics {
            return diagnosticsProvider.get()
        }

        @JvmStatic
        fun getCodecFactory(): CodecFactory {
            return codecFactoryProvider.get()
        }

        @JvmStatic
        fun getDisplayNames(): DisplayNames {
            return displayNamesProvider.get()
        }

        @JvmStatic
        fun getEmergency(): Emergency {
            return emergencyProvider.get()
        }

        @JvmStatic
        fun getFirebaseConfig(): FirebaseConfig? {
            return firebaseConfig
        }

        @JvmStatic
        fun getForegroundActivityTracker(): ForegroundActivityTracker {
            return foregroundActivityTrackerProvider.get()
        }

        /**
         * Goes through a Provider, so the returned HistoryList follows its binding's scope. The
         * declared type is nullable, so callers check it for null.
         */
        @JvmStatic
        fun getHistoryList(): HistoryList? {
            return historyProvider.get()
        }

        @JvmStatic
        fun getIapClient(): IapClient {
            return iapClientProvider.get()
        }

        @JvmStatic
        fun getIapSeldezoWorkClient(): IapSeldezoWorkClient {
            return iapSeldezoWorkClientProvider.get()
        }

        @JvmStatic
        fun getLanguageManager(): LanguageManager {
            return languageManager
        }

        @JvmStatic
        fun getLogger(): Logger {
            return logger
        }

        @JvmStatic
        fun getLoginSession(): LoginSession? {
            return loginSession
        }

        @JvmStatic
        fun getMdmConfigManager(): MdmConfigManager {
            return mdmConfigManagerProvider.get()
        }

        @JvmStatic
        fun getMessageEnvironment(): MessageEnvironment {
            return messageEnvironmentProvider.get()
        }

        @JvmStatic
        fun getMessageImageLoader(): MessageImageLoader? {
            return messageImageLoader
        }

        @JvmStatic
        fun getMessageManager(): MessageManager {
            return messageManagerProvider.get()
        }

        @JvmStatic
        fun getNetworkCoreEnvironment(): NetworkCoreEnvironment {
            return networkCoreEnvironmentProvider.get()
        }

        /**
         * The only public route to the private paths field.
         */
        @JvmStatic
        fun getPaths(): PathsProvider {
            return paths
        }

        @JvmStatic
        fun getPermissions(): Permissions {
            return permissionsProvider.get()
        }

        @JvmStatic
        fun getPowerManager(): PowerManager {
            return powerManagerProvider.get()
        }

        @JvmStatic
        fun getPttBus(): PttBus {
            return pttBusProvider.get()
        }

        @JvmStatic
        fun getPttButtons(): PttButtons {
            return pttButtonsProvider.get()
        }

        @JvmStatic
        fun getPttKeyProcessor(): PttKeyProcessor {
            return pttKeyProcessorProvider.get()
        }

        @JvmStatic
        fun getPushNotifications(): PushNotifications? {
            return pushNotifications
        }

        @JvmStatic
        fun getRecents(): Recents {
            return recentsProvider.get()
        }

        @JvmStatic
        fun getShifts(): Shifts? {
            return shifts
        }

        @JvmStatic
        fun getSignInManager(): SignInManager {
            return signInManagerProvider.get()
        }

        @JvmStatic
        fun getPersistingStorage(): PersistingStorage {
            return storageProvider.get()
        }

        @JvmStatic
        fun getTime(): Time {
            return timeProvider.get()
        }

        @JvmStatic
        fun getUiManager(): UiManager {
            return uiManagerProvider.get()
        }

        /**
         * Returns the Runner bound with the ForegroundScope qualifier. The getUiRunner, runner and
         * resolveRunner aliases, and the runner property, all return this same object.
         */
        @JvmStatic
        fun getRunner(): Runner {
            return uiRunnerProvider.get()
        }

        /**
         * The parameter has the same name as the field, so the assignment names the field through
         * CoreServices. An unqualified name would mean the parameter, which cannot be reassigned.
         * The same pattern is used by the other setters whose parameter repeats the field name.
         */
        @JvmStatic
        fun setAddressBookStorage(addressBookStorage: AddressBookStorage?) {
            CoreServices.addressBookStorage = addressBookStorage
        }

        /**
         * The parameter name differs from the field name, so no qualification is needed here.
         * setMessageImageLoader works the same way.
         */
        @JvmStatic
        fun setBluetoothLeClient(blci: BluetoothLeClientInterface?) {
            bluetoothLeClient = blci
        }

        @JvmStatic
        fun setContactProvider(contactProvider: ContactProvider?) {
            CoreServices.contactProvider = contactProvider
        }

        @JvmStatic
        fun setFirebaseConfig(firebaseConfig: FirebaseConfig?) {
            CoreServices.firebaseConfig = firebaseConfig
        }

        @JvmStatic
        fun setLoginSession(loginSession: LoginSession?) {
            CoreServices.loginSession = loginSession
        }

        @JvmStatic
        fun setMessageImageLoader(loader: MessageImageLoader?) {
            messageImageLoader = loader
        }

        @JvmStatic
        fun setPushNotifications(pushNotifications: PushNotifications?) {
            CoreServices.pushNotifications = pushNotifications
        }

        @JvmStatic
        fun setShifts(shifts: Shifts?) {
            CoreServices.shifts = shifts
        }

        // Callers name these services in a second form, resolveX(), and read some as properties
        // (on accessors, the companion itself); each returns what the getter above returns, except
        // resolveLoginSession, which returns what getContext returns.
        @JvmStatic
        val accessors: CoreAccessors
            get() = this

        /** The application context, which callers use to reach resources and system services. */
        @JvmStatic
        fun resolveLoginSession(): Context = appContext

        /**
         * Can return null, just like getPushNotifications, since the value is only ever set at
         * runtime.
         */
        @JvmStatic
        fun resolvePushNotifications() = getPushNotifications()

        @JvmStatic
        fun resolveMessageManager() = getMessageManager()

        @JvmStatic
        fun resolveContactSelector() = getContactSelector()

        @JvmStatic
        fun resolveAddressBookStorage() = getAddressBookStorage()

        @JvmStatic
        fun resolveAccountSettingsProvider() = getAccountSettingsProvider()

        /**
         * The JVM name getAnalytics is taken by this function. That is why the analytics property
         * below needs a renamed getter.
         */
        @JvmStatic
        fun getAnalytics() = getAnalyticsController()

        @JvmStatic
        fun getUiRunner() = getRunner()

        @JvmStatic
        fun getDisplayNameProvider() = getDisplayNames()

        /**
         * A function and a property may share the name analytics in Kotlin. Both this function and
         * the property return the same object as getAnalyticsController.
         */
        @JvmStatic
        fun analytics() = getAnalyticsController()

        @JvmStatic
        fun logger() = getLogger()

        @JvmStatic
        fun permissions() = getPermissions()

        @JvmStatic
        fun languageManager() = getLanguageManager()

        @JvmStatic
        fun accounts() = getAccounts()

        @JvmStatic
        fun runner() = getRunner()

        @JvmStatic
        fun crypto() = getCrypto()

        @JvmStatic
        fun config() = getConfig()

        @JvmStatic
        fun firebaseConfig() = getFirebaseConfig()

        @JvmStatic
        fun resolveLanguageManager() = getLanguageManager()

        @JvmStatic
        fun resolveAccounts() = getAccounts()

        @JvmStatic
        fun resolveLogger() = getLogger()

        @JvmStatic
        fun resolveUiManager() = getUiManager()

        @JvmStatic
        fun resolveAnalyticsController() = getAnalyticsController()

        @JvmStatic
        fun resolvePowerManager() = getPowerManager()

        @JvmStatic
        fun resolveConfig() = getConfig()

        @JvmStatic
        fun resolveCustomizations() = getCustomizations()

        @JvmStatic
        fun resolveCrypto() = getCrypto()

        @JvmStatic
        fun resolveRunner() = getRunner()

        @JvmStatic
        fun resolvePermissions() = getPermissions()

        @JvmStatic
        fun resolvePttButtons() = getPttButtons()

        @JvmStatic
        fun resolveDisplayNames() = getDisplayNames()

        @JvmStatic
        fun resolveBluetoothLeClient() = getBluetoothLeClient()

        @JvmStatic
        fun resolveSignInManager() = getSignInManager()

        @JvmStatic
        fun resolveContactManager() = getContactManager()

        @JvmStatic
        fun resolveAudioManager() = getAudioManager()

        @JvmStatic
        fun resolveShifts() = getShifts()

        @JvmStatic
        fun resolveEmergency() = getEmergency()

        @JvmStatic
        fun resolveNetworkCoreEnvironment() = getNetworkCoreEnvironment()

        @JvmStatic
        fun resolveMessageEnvironment() = getMessageEnvironment()

        @JvmStatic
        fun resolveTime() = getTime()

        @JvmStatic
        fun resolveFirebaseConfig() = getFirebaseConfig()

        @JvmStatic
        fun resolveDiagnostics() = getDiagnostics()

        @JvmStatic
        fun resolveAnalytics() = getAnalyticsController()

        @JvmStatic
        fun resolveRecents() = getRecents()

        @JvmStatic
        fun resolvePttKeyProcessor() = getPttKeyProcessor()

        @JvmStatic
        fun resolvePersistingStorage() = getPersistingStorage()

        /**
         * Uses the same Provider as getHistoryList, so each call may return a different instance.
         */
        @JvmStatic
        fun resolveHistoryList() = getHistoryList()

        @JvmStatic
        fun resolveMdmConfigManager() = getMdmConfigManager()

        val context
            @JvmName("contextProperty") get() = appContext
        val accounts
            @JvmName("accountsProperty") get() = getAccounts()
        val uiManager
            @JvmName("uiManagerProperty") get() = getUiManager()
        val powerManager
            @JvmName("powerManagerProperty") get() = getPowerManager()
        val analyticsController
            @JvmName("analyticsControllerProperty") get() = getAnalyticsController()
        /**
         * Needs its own JVM name for two reasons: getAnalytics() already exists, and
         * analyticsController above already uses its own renamed getter.
         */
        val analytics
            @JvmName("analyticsProperty") get() = getAnalyticsController()
        val emergency
            @JvmName("emergencyProperty") get() = getEmergency()
        val messageManager
            @JvmName("messageManagerProperty") get() = getMessageManager()
        val mdmConfigManager
            @JvmName("mdmConfigManagerProperty") get() = getMdmConfigManager()
        val foregroundActivityTracker
            @JvmName("foregroundActivityTrackerProperty") get() = getForegroundActivityTracker()
        val crypto
            @JvmName("cryptoProperty") get() = getCrypto()
        val signInManager
            @JvmName("signInManagerProperty") get() = getSignInManager()
        val pttBus
            @JvmName("pttBusProperty") get() = getPttBus()
        /**
         * Reads through the PttButtons Lazy on every access. Like every other Lazy-backed property
         * here, it creates nothing until it is first read.
         */
        val pttButtons
            @JvmName("pttButtonsProperty") get() = getPttButtons()
        /** The registered buttons as the button handlers query and update them. */
        @JvmStatic
        val pttButtonManager: PttButtonManager by lazy { PttButtonManagerImpl() }
        /**
         * Both permissionsManager and permissions return the same Permissions object from
         * getPermissions.
         */
        val permissionsManager
            @JvmName("permissionsManagerProperty") get() = getPermissions()
        val permissions
            @JvmName("permissionsProperty") get() = getPermissions()
        val runner
            @JvmName("runnerProperty") get() = getRunner()
        val audioManager
            @JvmName("audioManagerProperty") get() = getAudioManager()
        val networkCoreEnvironment
            @JvmName("networkCoreEnvironmentProperty") get() = getNetworkCoreEnvironment()
        val time
            @JvmName("timeProperty") get() = getTime()
        /**
         * The last property alias; like the others, it delegates to its getter and adds no caching
         * of its own beyond the Lazy.
         */
        val iapClient
            @JvmName("iapClientProperty") get() = getIapClient()
    }

    /** The same services under the name some callers use. */
    object AppServices {
        /**
         * The nested object has no getConfig of its own, so this call resolves to the companion's
         * getConfig.
         */
        val config: Config
            get() = getConfig()
        /**
         * Renamed so the property getter does not clash with the getLanguageManager() function
         * declared just below in this same object.
         */
        @get:JvmName("languageManagerProperty")
        val languageManager: LanguageManager
            get() = getLanguageManager()
        /**
         * The call is qualified with CoreAccessors. Inside AppServices, an unqualified
         * getLanguageManager() would resolve to this function itself and recurse without end.
         */
        @JvmStatic
        fun getLanguageManager(): LanguageManager = CoreAccessors.getLanguageManager()
        /** The power manager, which runs work on the main thread and in the background. */
        val runners: PowerManager
            get() = getPowerManager()
    }

    // Only stores references; no get() is called here, so no Lazy or Provider service is created
    // during construction. The order of these assignments therefore does not matter. Until this
    // block has run, the static getters cannot be used.
    init {
        appContext = _appContext
        logger = _logger
        config = _config
        paths = _paths
        languageManager = _languageManager
        accountsProvider = _accountsProvider
        accountSettingsProvider = _accountSettingsProvider
        signInManagerProvider = _signInManagerProvider
        permissionsProvider = _permissionsProvider
        customizationsProvider = _customizationsProvider
        powerManagerProvider = _powerManagerProvider
        uiRunnerProvider = _uiRunnerProvider
        diagnosticsProvider = _diagnosticsProvider
        timeProvider = _timeProvider
        pttKeyProcessorProvider = _pttKeyProcessorProvider
        cryptoProvider = _cryptoProvider
        storageProvider = _storageProvider
        foregroundActivityTrackerProvider = _foregroundActivityTrackerProvider
        displayNamesProvider = _displayNamesProvider
        alerterProvider = _alerterProvider
        audioManagerProvider = _audioManagerProvider
        contactManagerProvider = _contactManagerProvider
        codecFactoryProvider = _codecFactoryProvider
        recentsProvider = _recentsProvider
        pttBusProvider = _pttBusProvider
        networkCoreEnvironmentProvider = _networkCoreEnvironmentProvider
        appClosedAnalyticsProvider = _appClosedAnalyticsProvider
        uiManagerProvider = _uiManagerProvider
        mdmConfigManagerProvider = _mdmConfigManagerProvider
        contactSelectorProvider = _contactSelectorProvider
        emergencyProvider = _emergencyProvider
        defaultContactTrackerProvider = _defaultContactTrackerProvider
        blueParrottSdkConnectionProvider = _blueParrottSdkConnectionProvider
        pttButtonsProvider = _pttButtonsProvider
        historyProvider = _historyProvider
        iapClientProvider = _iapClientProvider
        iapSeldezoWorkClientProvider = _iapSeldezoWorkClientProvider
        sppClientProvider = _sppClientProvider
        analyticsProvider = _analyticsProvider
        messageEnvironmentProvider = _messageEnvironmentProvider
        messageManagerProvider = _messageManagerProvider
    }

    // By the time any caller holds the instance, init has already filled every static field. This
    // method only writes a debug line through the companion's logger.
    fun initCore() {
        logger.logDebug("Init core")
    }
}
