/*
 * Implements PlugInEnvironment as a facade over the app's services. Most properties resolve on
 * each read, through CoreServices, through a Dagger Lazy that builds its object on the first get()
 * and then reuses it, or through a Provider. pttButtonManager, imageLoader, crypto and social are
 * instead fixed when the environment is constructed. The remaining properties return shared
 * singleton objects directly. Several getters use !! or read the secondary account, so they assume
 * CoreServices has finished setting up before plug-ins call them.
 */
package com.seldezo.platform.plugins

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.audio.AudioManager
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contactpicker.ContactPicker
import com.seldezo.contactpicker.ContactPickerFacade
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Alerter
import com.seldezo.core.CoreServices
import com.seldezo.core.Customizations
import com.seldezo.core.DisplayNames
import com.seldezo.core.ImageLoader
import com.seldezo.core.Localizer
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.core.PttButtonManager
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ImageLoaderImpl
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.CryptoImpl
import com.seldezo.emergency.Emergency
import com.seldezo.invitecoworker.CoworkerJoinNotification
import com.seldezo.json.JsonLibrary
import com.seldezo.json.JsonSerializer
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInHelper
import com.seldezo.plugins.PlugInNotificationManager
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.ui.ShareIntents
import com.seldezo.ui.profileupdate.CoworkerJoinNotifier
import com.seldezo.util.Runner
import com.seldezo.utils.DefaultLocalizer
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

/**
 * The Lazy parameters defer creating their services until a property first needs them, so
 * constructing this class does not build them.
 */
class PlugInEnvironmentImpl @Inject constructor(
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
    private val pluginRegistry: Lazy<PluginRegistry>,
    private val plugInNotificationManagerProvider: Lazy<PlugInNotificationManager>,
    private val sessionEnvironmentProvider: Lazy<SessionEnvironment>,
    pttButtonManager: PttButtonManager,
    private val httpClientFactory: Provider<HttpClient>,
    private val pttbusProvider: Lazy<PttBus>,
    private val analyticsProvider: Provider<AnalyticsController>,
) : PlugInEnvironment {

    /**
     * Stored once from the constructor argument, unlike the getters below that resolve on every
     * read.
     */
    override val pttButtonManager: PttButtonManager = pttButtonManager

    override val audioManager: AudioManager
        get() = CoreServices.audioManager

    override val analyticsController: AnalyticsController
        get() = analyticsProvider.get()

    override val plugInNotificationManager: PlugInNotificationManager
        get() = plugInNotificationManagerProvider.get()

    override val localizer: Localizer
        get() = DefaultLocalizer

    override val persistingStorage: PersistingStorage
        get() = CoreServices.getPersistingStorage()

    override val logger: Logger
        get() = CoreServices.logger

    override val pttKeyProcessor: PttKeyProcessor
        get() = CoreServices.getPttKeyProcessor()

    override val permissions: Permissions
        get() = CoreServices.permissions

    /**
     * Created once per environment instance, so separate environment instances do not share an
     * image loader or crypto object.
     */
    override val imageLoader: ImageLoader = ImageLoaderImpl()

    override val crypto: Crypto = CryptoImpl()

    override val httpClientProvider: Provider<HttpClient>
        get() = httpClientFactory

    override val networkCoreEnvironment: NetworkCoreEnvironment
        get() = networkEnvironmentProvider.get()

    override val foregroundActivityTracker: ForegroundActivityTracker
        get() = CoreServices.foregroundActivityTracker

    override val jsonLibrary: JsonLibrary
        get() = JsonSerializer

    override val firebaseConfig: FirebaseConfig
        get() = CoreServices.getFirebaseConfig()!!

    override val customizations: Customizations
        get() = CoreServices.getCustomizations()

    override val displayNames: DisplayNames
        get() = CoreServices.getDisplayNames()

    override val social: ShareIntents = ShareIntents()

    override val accounts: Accounts
        get() = CoreServices.getAccounts()

    override val config: Config
        get() = CoreServices.getConfig()

    override val uiManager: UiManager
        get() = CoreServices.getUiManager()

    override val shifts: Shifts
        get() = CoreServices.getShifts()!!

    override val isActive: Boolean
        get() = CoreServices.getAccounts().secondaryAccount.contacts.isReady()

    override val pttBus: PttBus
        get() = pttbusProvider.get()

    override val messageManager: MessageManager
        get() = CoreServices.getMessageManager()!!

    override val context: Context
        get() = CoreServices.context

    override val signInManager: SignInManager
        get() = CoreServices.signInManager

    override val sessionEnvironment: SessionEnvironment
        get() = sessionEnvironmentProvider.get()

    override val isEnabled: Boolean
        get() = CoreServices.getLoginSession()?.account?.isSignedIn ?: false

    override val version: String?
        get() = CoreServices.getContext().let { it.packageManager.getPackageInfo(it.packageName, 0).versionName }

    override val emergency: Emergency
        get() = CoreServices.getEmergency()

    override val runner: Runner
        get() = CoreServices.runner

    override val powerManager: PowerManager
        get() = CoreServices.powerManager

    override val alerter: Alerter
        get() = CoreServices.getAlerter()

    override val isConnected: Boolean
        get() = CoreServices.getAccounts().secondaryAccount.isOnline

    override val languageManager: LanguageManager
        get() = CoreServices.getLanguageManager()

    override val contactList: ContactList
        get() = CoreServices.getAccounts().secondaryAccount.contacts

    override val isForeground: Boolean
        get() = CoreServices.foregroundActivityTracker.isInForeground

    override val contactSelector: ContactSelector
        get() = CoreServices.getContactSelector()

    override val contactPicker: ContactPicker
        get() = ContactPickerFacade

    override val plugInHelper: PlugInHelper
        get() = pluginRegistry.get()

    override val coworkerJoinNotification: CoworkerJoinNotification
        get() = CoworkerJoinNotifier
}
