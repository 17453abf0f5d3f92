package com.seldezo.ui.settings

import androidx.lifecycle.MutableLiveData
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.core.CoreServices
import com.seldezo.core.Alerter
import com.seldezo.core.Logger
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.settings.notifications.NotificationSoundFiles
import com.seldezo.ui.viewmodel.ViewModelEvents
import com.seldezo.util.Runner

/**
 * The services and shared state that the view models of the settings screens use.
 */
interface SettingsEnvironment {
    val accounts: Accounts
    val pttBus: PttBus
    val analytics: AnalyticsController
    val alerter: Alerter
    val config: Config

    /** Name of the account the settings belong to, null without an account. */
    val accountName: String?
    val runner: Runner
    val languageManager: LanguageManager?
    val notificationSettings: NotificationSoundFiles?
    val logger: Logger

    /** Package of the app, for paths and intents. */
    val packageName: String get() = CoreServices.getContext().packageName

    /** Lets the user pick a file; the result goes to [callback]. */
    fun setFilePickCallback(callback: FilePickEvents)

    /** Live data kept under [id] for as long as the environment lives, created with [defaultValue]. */
    fun <T : Any> getLiveData(id: String, defaultValue: T?): MutableLiveData<T>

    fun <T : Any?> getLiveData(id: String): MutableLiveData<T>

    /** The screen's start and stop are passed to [events]. */
    fun setViewModelEvents(events: ViewModelEvents)

    fun addSettingsListener(events: SettingsEventListener)

    /** Tells the settings listeners to load their values and texts again. */
    fun reloadSettings()

    fun release()
}
