/*
 * Builds the app's ClientCore off the main thread from injected dependencies, most of them held as
 * Dagger Lazy or Provider handles so nothing is created until a step needs it. createClient loads
 * the config, fills the CoreServices registry, constructs the client and a separate message
 * environment for shift handling, copies timeout settings into CoreConstants, wires analytics and
 * notification managers, publishes the client through ClientHolder, and then loads contact lists
 * for each account. Only after all of that does it switch to the main thread and hand the client
 * to onComplete. Changes to the PTT button list become an event on the PTT bus through
 * dispatchPttEvent.
 */
package com.seldezo.ui

import android.content.Context

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.audio.CodecFactory
import com.seldezo.client.core.ClientCore
import com.seldezo.client.core.ClientEventUtils
import com.seldezo.client.core.CoreConstants
import com.seldezo.client.core.analytics.AnalyticsInfo
import com.seldezo.client.core.messages.MessageEnvironmentImpl
import com.seldezo.client.core.messages.PictureImageLoader
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.client.contacts.ContactList2
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.ChannelAutoDisconnect
import com.seldezo.contacts.ContactListProvider
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.contacts.UpsellTagManager
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.Alerter
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.CommandRunner
import com.seldezo.core.CoreServices
import com.seldezo.core.EventBusListener
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStateTracker
import com.seldezo.core.Permissions
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.crypto.Crypto
import com.seldezo.di.SingletonDependencies
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryDownloader
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageNotificationManager
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.notifications.NotificationManagerRegistry
import com.seldezo.notifications.PushNotifications
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.addressbook.AddressBookSource
import com.seldezo.plugins.PluginRegistry
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.recents.Recents
import com.seldezo.ui.favorites.FavoritesManager
import com.seldezo.ui.messages.MessageRestrictionInstaller
import com.seldezo.ui.shareddevices.SharedDeviceEnvironmentImpl
import com.seldezo.ui.shareddevices.ShiftController
import com.seldezo.util.Time
import com.seldezo.flags.ExternalConfigSetup

import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.Optional

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Creates the app-scoped [ClientCore] on a background thread and hands it to the caller.
 */
@Singleton
class ClientBootstrap
    /**
     * Most dependencies arrive as Lazy or Provider so that injecting this singleton builds none of
     * them. A Lazy resolves its target on the first get() and returns that same instance
     * afterwards, which is why repeated get() calls below share one object.
     */
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val logger: Logger,
        private val languageManager: LanguageManager,
        private val contactInvitationNotificationManagerProvider: Lazy<NotificationQueue>,
        private val phoneCallStateMonitorProvider: Lazy<PhoneCallStateMonitor>,
        private val temporaryProfileCacheProvider: Provider<ProfileManager>,
        private val persistingProfileCacheProvider: Provider<PersistingProfileCache>,
        private val commandRunnerProvider: Provider<CommandRunner>,
        private val pluginRegistryProvider: Lazy<PluginRegistry>,
        private val onlineStateProvider: Lazy<OnlineStateTracker>,
        private val alerterProvider: Lazy<Alerter>,
        private val messageManagerProvider: Lazy<MessageManager>,
        private val uiManagerProvider: Lazy<UiManager>,
        private val contactManagerProvider: Lazy<ContactManager>,
        private val sessionEnvironmentProvider: Lazy<SessionEnvironment>,
        private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
        private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
        private val pttBusProvider: Lazy<PttBus>,
        private val defaultContactTrackerProvider: Lazy<DefaultContactTracker>,
        private val accountsProvider: Lazy<Accounts>,
        private val emergencyProvider: Lazy<Emergency>,
        private val externalConfigSetup: Optional<ExternalConfigSetup>,
        private val messageNotificationManagerProvider: Lazy<MessageNotificationManager>,
        private val crosslinkPictureCacheManagerProvider: Lazy<CrosslinkPictureCacheManager>,
        private val messageImageLoaderProvider: Provider<MessageImageLoader>,
        private val historyDownloaderProvider: Lazy<HistoryDownloader>,
        private val upsellTagManagerProvider: Lazy<UpsellTagManager>,
        private val permissionsProvider: Lazy<Permissions>,
        private val appClosedAnalyticsProvider: Lazy<AppClosedAnalytics>,
        private val bluetoothLeClient: Lazy<BluetoothLeClientInterface>,
        private val crypto: Crypto,
        private val signInManagerProvider: Lazy<SignInManager>,
        private val analyticsControllerProvider: Lazy<AnalyticsController>,
        private val firebaseConfigProvider: Lazy<FirebaseConfig>,
        private val powerManagerProvider: Lazy<PowerManager>,
        private val foregroundActivityTracker: Lazy<ForegroundActivityTracker>,
        private val codecFactoryProvider: Lazy<CodecFactory>,
        private val recentsProvider: Lazy<Recents>,
        private val callAlertFilterProvider: Lazy<CallAlertFilter>,
        private val channelAutoDisconnectProvider: Lazy<ChannelAutoDisconnect>,
        private val httpClientFactory: Provider<HttpClient>,
        private val time: Time,
        private val contactSelectorProvider: Lazy<ContactSelector>,
        private val pttButtonsProvider: Lazy<PttButtons>,
        private val pushNotifications: Lazy<PushNotifications>,
        private val contactListProvider: Lazy<ContactListProvider>,
        private val favorites: Lazy<FavoritesManager>,
        private val pttErrorAnalytics: PttErrorAnalytics,
    ) {
        /**
         * Builds a [ClientCore] on a background thread and then calls [onComplete] on the main thread.
         *
         * @param loadConfig Supplies the configuration for the new client.
         * @param analyticsStarter Optional analytics wiring.
         * @param onComplete Invoked with the new [ClientCore].
         */
        fun createClient(
            loadConfig: () -> Config,
            mainEventBusListener: EventBusListener,
            analyticsStarter: AnalyticsStarter?,
            onConfigSetup: ((ExternalConfigSetup?) -> Unit)?,
            onComplete: (ClientCore) -> Unit,
        ) {
            // createClient returns at once and all work runs on the Default pool. Nothing here
            // catches exceptions, so a throw from any step ends the coroutine before onComplete is
            // called.
            GlobalScope.launch(Dispatchers.Default) {
                // This start mark is taken before loadConfig, so the time logged later includes
                // loading the config.
                val start = time.nowMs()
                logger.logDebug("Creating client instance (thread ${Thread.currentThread().getId()})")

                // loadConfig runs on this background thread. Its result feeds ClientCore, the
                // second message environment and the timeout values copied into CoreConstants.
                val config = loadConfig()
                // Open dialogs are dismissed before any service wiring starts.
                uiManagerProvider.get().dismissDialogs()

                // CoreServices is used as a single shared object, so each setter below replaces
                // process-wide state for every caller, not only for this client.
                val serviceAccessors = CoreServices
                val pttButtons = serviceAccessors.getPttButtons()
                // A listener is registered on each call to createClient. Every change to the
                // button list posts through dispatchPttEvent.
                pttButtons.setListChangeListener { dispatchPttEvent() }
                serviceAccessors.setFirebaseConfig(firebaseConfigProvider.get())
                serviceAccessors.setBluetoothLeClient(bluetoothLeClient.get())
                serviceAccessors.setAddressBookStorage(AddressBookSource(context))
                serviceAccessors.setPushNotifications(pushNotifications.get())
                // The contact that buttons without a target of their own talk to: the selected one.
                serviceAccessors.setContactProvider { contactSelectorProvider.get().selectedContact.contact }
                // The loader receives the dependency handles rather than resolved instances, so
                // the network environment, HTTP client and contact manager are obtained only when
                // it uses them.
                serviceAccessors.setMessageImageLoader(
                    PictureImageLoader(networkEnvironmentProvider, httpClientFactory, contactManagerProvider),
                )

                // These eight dependencies are resolved here and handed to ClientCore as
                // instances. The rest go in as Lazy or Provider handles that ClientCore resolves
                // on its own.
                val alerter = alerterProvider.get()
                val accountsManager = accountsProvider.get()
                val notificationManager = contactInvitationNotificationManagerProvider.get()
                val uiManager = uiManagerProvider.get()
                val onlineState = onlineStateProvider.get()
                val temporaryCache = temporaryProfileCacheProvider.get()
                val persistingCache = persistingProfileCacheProvider.get()
                val messageManager = messageManagerProvider.get()

                val client =
                    ClientCore(
                        config,
                        alerter,
                        accountsManager,
                        notificationManager,
                        phoneCallStateMonitorProvider,
                        uiManager,
                        contactManagerProvider,
                        onlineState,
                        networkEnvironmentProvider,
                        messageEnvironmentProvider,
                        pluginRegistryProvider,
                        temporaryCache,
                        persistingCache,
                        commandRunnerProvider,
                        crosslinkPictureCacheManagerProvider,
                        messageImageLoaderProvider,
                        historyDownloaderProvider,
                        upsellTagManagerProvider,
                        logger,
                        crypto,
                        recentsProvider,
                        emergencyProvider,
                        analyticsControllerProvider,
                        powerManagerProvider,
                        foregroundActivityTracker,
                        codecFactoryProvider,
                        messageNotificationManagerProvider,
                        callAlertFilterProvider,
                        channelAutoDisconnectProvider,
                        contactListProvider,
                        favorites,
                        messageManager,
                    )

                // This is a second message environment, separate from the one
                // messageEnvironmentProvider supplies. Here it is used only by the shared-device
                // environment below.
                val client2MessageEnvironment =
                    MessageEnvironmentImpl(
                        config,
                        crypto,
                        sessionEnvironmentProvider.get(),
                        messageManagerProvider,
                        uiManagerProvider,
                        pttBusProvider,
                        networkEnvironmentProvider,
                        pluginRegistryProvider,
                        permissionsProvider,
                        appClosedAnalyticsProvider,
                        accountsProvider.get(),
                        time,
                        contactSelectorProvider,
                        powerManagerProvider,
                        recentsProvider,
                        signInManagerProvider,
                        onlineStateProvider,
                        callAlertFilterProvider,
                        foregroundActivityTracker,
                        pttButtonsProvider,
                        alerterProvider,
                        analyticsControllerProvider,
                        channelAutoDisconnectProvider,
                        emergencyProvider,
                        contactManagerProvider,
                        pttErrorAnalytics,
                    )
                // The shift controller's environment holds a reference to the new client, so this
                // step must come after ClientCore is constructed.
                serviceAccessors.setShifts(
                    ShiftController(
                        SharedDeviceEnvironmentImpl(
                            messageEnvironment = client2MessageEnvironment,
                            sessionEnvironment = sessionEnvironmentProvider.get(),
                            client = client,
                            networkEnvironmentProvider = networkEnvironmentProvider,
                        ),
                    ),
                )

                // Each config value is in seconds and is stored in milliseconds. For example, 5
                // becomes 5000, and 2.5 is truncated by toInt to 2 and becomes 2000. A value that
                // is not a Number fails the cast with ClassCastException. Above 2,147,483 seconds,
                // the Int product wraps around.
                CoreConstants.setReconnectDelayMs((config.reconnectDelaySeconds.value as Number).toInt() * 1000)
                CoreConstants.setIdleTimeoutMs((config.idleTimeoutSeconds.value as Number).toInt() * 1000)
                CoreConstants.setConnectTimeoutMs((config.connectTimeoutSeconds.value as Number).toInt() * 1000)
                CoreConstants.setDisconnectTimeoutMs(
                    (config.disconnectTimeoutSeconds.value as Number).toInt() * 1000,
                )
                // The Optional is turned into a nullable value so that the analytics starter and
                // onConfigSetup receive the same object, or null.
                val externalConfigSetupObj: ExternalConfigSetup?
                if (externalConfigSetup.isPresent) {
                    externalConfigSetupObj = externalConfigSetup.get()
                } else {
                    externalConfigSetupObj = null
                }
                // With no starter, analytics setup is skipped. If the starter returns a null
                // controller, SingletonDependencies.analytics keeps its previous value.
                analyticsStarter?.let {
                    val controller = it.createController(externalConfigSetupObj)
                    if (controller != null) {
                        // The controller gets its AnalyticsInfo before it is assigned, so readers
                        // of the shared field never see a controller without info.
                        SingletonDependencies.analytics =
                            controller.apply { setInfo(AnalyticsInfo(context).build()) }
                    }
                }

                // The callback runs after the analytics controller is installed and receives the
                // same ExternalConfigSetup, or null.
                onConfigSetup?.invoke(externalConfigSetupObj)
                // This sets a global sort order for contact lists, so it affects lists created
                // both before and after this point.
                ContactList2.setSortComparator(ContactComparator)
                languageManager.initialize()
                // Both registrations use Lazy handles. The invitation queue registered here is the
                // same instance that was passed to ClientCore above.
                NotificationManagerRegistry.register(messageNotificationManagerProvider.get())
                NotificationManagerRegistry.register(contactInvitationNotificationManagerProvider.get())
                // Message restrictions are installed against the new client and the injected
                // message environment, not the second environment built above.
                MessageRestrictionInstaller.install(
                    context,
                    client,
                    messageEnvironmentProvider.get(),
                    uiManagerProvider.get(),
                )
                // The main listener is attached before the client is published and before the
                // initial account is set, so it is already registered when those steps run.
                client.addListener(mainEventBusListener)
                // From here on, other code can reach the client through ClientHolder even though
                // onComplete has not run yet.
                ClientHolder.setClient(client)
                // Any emergency state is ended each time a client is created.
                emergencyProvider.get().endEmergency()
                client.setInitialAccount()

                // The elapsed time runs from the start mark to this point. For example, a start of
                // 1000 and a current time of 1350 logs 350 ms. The tracker start and the
                // contact-list loads that follow are not counted.
                logger.logDebug(
                    "Created client instance (thread ${Thread.currentThread().getId()}) " +
                        "in ${time.nowMs() - start} ms",
                )

                // The default contact tracker starts only after the client is published and its
                // initial account is set.
                defaultContactTrackerProvider.get().start()
                // Store purchases are registered with the work account from now on.
                CoreServices.getIapSeldezoWorkClient().start()
                // contactListProvider is a Lazy, so every iteration loads into the same
                // ContactListProvider instance, once per account. With no accounts, nothing is
                // loaded.
                accountsProvider.get().all.forEach { account ->
                    val contactListToLoad = contactListProvider.get()
                    contactListToLoad.load(account)
                }

                // This child coroutine runs onComplete on the main thread. Because the caller is
                // on a background thread, Main.immediate still dispatches. join keeps the outer
                // coroutine alive until the callback has returned.
                launch(Dispatchers.Main.immediate) {
                    onComplete(client)
                }.join()
            }
        }

    // The event id is passed as-is, together with the PTT bus. The bus is resolved on the first
    // button-list change, not during setup.
    private fun dispatchPttEvent() {
        ClientEventUtils.postEvent(118, pttBusProvider.get())
    }
    }
