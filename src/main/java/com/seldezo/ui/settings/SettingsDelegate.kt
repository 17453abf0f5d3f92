package com.seldezo.ui.settings

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.FilePickActivity
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.settings.notifications.NotificationSoundFiles
import com.seldezo.ui.settings.notifications.NotificationSoundFilesHolder
import com.seldezo.ui.viewmodel.ViewModelEvents
import com.seldezo.util.Runner
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The shared [SettingsEnvironment] of the settings screens: services come from CoreServices, live
 * data are kept by id for the lifetime of the delegate, and the screen's start/stop (bus events 175
 * and 179) and language changes are passed on to the registered view model and listeners.
 */
class SettingsDelegate : SettingsEnvironment {

    override val accounts: Accounts get() = CoreServices.getAccounts()
    override val pttBus: PttBus get() = CoreServices.getPttBus()
    override val analytics: AnalyticsController get() = CoreServices.getAnalyticsController()
    override val alerter: Alerter get() = CoreServices.getAlerter()
    override val config: Config get() = CoreServices.getConfig()
    override val accountName: String? get() = accounts.currentAccount?.username
    override val runner: Runner get() = CoreServices.getRunner()
    override val languageManager: LanguageManager? get() = CoreServices.getLanguageManager()
    override val notificationSettings: NotificationSoundFiles? get() = NotificationSoundFilesHolder
    override val logger: Logger get() = CoreServices.getLogger()

    /** Package of the app, for intents and file providers. */
    override val packageName: String get() = CoreServices.getContext().packageName

    private val liveData = HashMap<String, MutableLiveData<*>>()
    private val settingsListeners = ArrayList<SettingsEventListener>()
    private var busSubscription: Disposable? = null
    private var languageEvents: LanguageManagerEvents? = null

    override fun setFilePickCallback(callback: FilePickEvents) {
        // FilePickActivity takes the callback over when it starts.
        ViewUtils.setFilePickEvents(callback)
        val context = CoreServices.getContext()
        context.startActivity(Intent(context, FilePickActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getLiveData(id: String, defaultValue: T?): MutableLiveData<T> =
        liveData.getOrPut(id) { if (defaultValue == null) MutableLiveData<T>() else MutableLiveData(defaultValue) } as MutableLiveData<T>

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> getLiveData(id: String): MutableLiveData<T> =
        liveData.getOrPut(id) { MutableLiveData<T>() } as MutableLiveData<T>

    /** Only one view model gets the events; a later one replaces the earlier. */
    override fun setViewModelEvents(events: ViewModelEvents) {
        busSubscription?.dispose()
        busSubscription = pttBus.subscribe { event ->
            when (event.eventType) {
                175 -> events.onStart()
                179 -> events.onStop()
            }
        }
    }

    override fun addSettingsListener(events: SettingsEventListener) {
        settingsListeners.add(events)
        if (languageEvents == null) {
            val listener = object : LanguageManagerEvents {
                override fun onLanguageChanged() = runner.runOnUi { reloadSettings() }

                override fun onLanguageUpdated() = runner.runOnUi { reloadSettings() }
            }
            languageManager?.addListener(listener)
            languageEvents = listener
        }
    }

    override fun reloadSettings() {
        for (listener in settingsListeners.toList()) {
            listener.onLanguagesChanged()
        }
    }

    /** Stops passing on the screen's start and stop. */
    fun stop() {
        busSubscription?.dispose()
        busSubscription = null
    }

    override fun release() {
        stop()
        languageEvents?.let { languageManager?.removeListener(it) }
        languageEvents = null
        settingsListeners.clear()
        liveData.clear()
    }
}
