/*
 * Declares the platform services, configuration and state flags available to a plug-in through one
 * proxy. Most entries are read-only properties. The nullable ones (contact list, version, Firebase
 * config, contact picker, emergency, social and co-worker join notification) may be absent, so
 * callers must null-check them. The default methods at the end return the same objects as their
 * matching properties, so an implementation that overrides a property changes what the call form
 * returns too.
 */
package com.seldezo.plugins

import android.content.Context
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.audio.AudioManager
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contactpicker.ContactPicker
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Alerter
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
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.invitecoworker.CoworkerJoinNotification
import com.seldezo.json.JsonLibrary
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageManager
import com.seldezo.network.HttpClient
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.ui.Social
import com.seldezo.util.Runner
import javax.inject.Provider

/**
 * Proxy interface giving controlled access to internal platform interfaces.
 */

interface PlugInEnvironment {
    val analyticsController: AnalyticsController
    val context: Context
    /**
     * Null when no contact list is available; check it before each use.
     */
    val contactList: ContactList?
    val crypto: Crypto
    val jsonLibrary: JsonLibrary
    val persistingStorage: PersistingStorage
    val runner: Runner
    val plugInHelper: PlugInHelper

    // app health
    val logger: Logger
    val version: String?
    val firebaseConfig: FirebaseConfig?
    val foregroundActivityTracker: ForegroundActivityTracker

    // ui
    val localizer: Localizer
    val displayNames: DisplayNames
    val uiManager: UiManager
    val contactPicker: ContactPicker?
    val contactSelector: ContactSelector
    val emergency: Emergency?
    val social: Social?
    val customizations: Customizations
    val shifts: Shifts
    val imageLoader: ImageLoader

    // accessors
    val accounts: Accounts
    val sessionEnvironment: SessionEnvironment
    val networkCoreEnvironment: NetworkCoreEnvironment
    /**
     * Exposed as a Provider, so callers get a client through get() when they need one rather than
     * holding one fixed instance.
     */
    val httpClientProvider: Provider<HttpClient>
    val audioManager: AudioManager
    val languageManager: LanguageManager
    val alerter: Alerter
    val powerManager: PowerManager
    val plugInNotificationManager: PlugInNotificationManager
    val messageManager: MessageManager
    val config: Config
    val coworkerJoinNotification: CoworkerJoinNotification?
    val permissions: Permissions
    val signInManager: SignInManager

    // signals
    val pttKeyProcessor: PttKeyProcessor
    val pttBus: PttBus
    val pttButtonManager: PttButtonManager

    // state
    val isConnected: Boolean
    val isEnabled: Boolean
    val isForeground: Boolean
    val isActive: Boolean

    // The shared-devices plug-in reads the services in call form.
    fun logger(): Logger = logger
    fun shifts(): Shifts = shifts
    fun config(): Config = config
    /**
     * events() is the PTT bus under another name.
     */
    fun events(): PttBus = pttBus
    fun language(): LanguageManager = languageManager
    /**
     * screens() is the plug-in helper under another name.
     */
    fun screens(): PlugInHelper = plugInHelper
}
