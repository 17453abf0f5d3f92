/*
 * Supplies the history settings screen with its services and history state. Most members forward
 * to a SettingsDelegate created with the instance. The history members instead read global holders
 * on every call: ClientHolder.client for the list and pending state, HistoryMonitor for the
 * retention store and listener, and CoreServices.permissions for the storage checks. Nothing
 * history-related is cached here, so each read reflects whichever client exists at that moment.
 */
package com.seldezo.ui.settings.history

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.history.HistoryRetentionEnforcer
import com.seldezo.config.Config
import com.seldezo.core.Alerter
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.history.HistoryList
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.history.HistoryMonitor
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.settings.SettingsDelegate
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsEventListener
import com.seldezo.ui.settings.notifications.NotificationSoundFiles
import com.seldezo.ui.viewmodel.ViewModelEvents
import com.seldezo.util.Runner

class HistorySettingsEnvironment : HistoryEnvironment, SettingsEnvironment {
    /**
     * Owns the shared settings services, and stop and release are passed on to it, so its lifetime
     * follows this environment's.
     */
    private val delegate = SettingsDelegate()

    override val config: Config
        get() = delegate.config

    override val logger: Logger
        get() = delegate.logger

    override val alerter: Alerter
        get() = delegate.alerter

    override val runner: Runner
        get() = delegate.runner

    override val analytics: AnalyticsController
        get() = delegate.analytics

    override val accounts: Accounts
        get() = delegate.accounts

    override val languageManager: LanguageManager?
        get() = delegate.languageManager

    override val notificationSettings: NotificationSoundFiles?
        get() = delegate.notificationSettings

    override val packageName: String
        get() = delegate.packageName

    override val pttBus: PttBus
        get() = delegate.pttBus

    override val accountName: String?
        get() = delegate.accountName

    /**
     * Read through the global client holder on every access, and null when there is no client or
     * the client has no history list.
     */
    override val historyList: HistoryList?
        get() = ClientHolder.client?.historyList

    override fun <T> getLiveData(id: String) = delegate.getLiveData<T>(id)

    override fun <T : Any> getLiveData(id: String, initialValue: T?) = delegate.getLiveData(id, initialValue)

    override fun setViewModelEvents(events: ViewModelEvents) = delegate.setViewModelEvents(events)

    override fun addSettingsListener(events: SettingsEventListener) = delegate.addSettingsListener(events)

    override fun reloadSettings() = delegate.reloadSettings()

    /**
     * HistoryMonitor holds one global listener, so this replaces whatever listener was set before
     * by any screen; clearHistoryListener is the matching detach.
     */
    override fun setHistoryListener(listener: (HistoryRetentionEnforcer) -> Unit) {
        HistoryMonitor.listener = listener
    }

    override fun setFilePickCallback(callback: FilePickEvents) =
        delegate.setFilePickCallback(callback)

    override fun getAvailability(): HistoryAvailability {
        // A history kept in its storage is available whatever the storage permission state, so
        // this check must come first.
        if (ClientHolder.client?.isMessagesPending == true) {
            return HistoryAvailability.AVAILABLE
        }
        // The permission error is checked before the rationale, so an error reports UNKNOWN_ERROR
        // even when a rationale would be shown; when neither holds, the result is
        // NO_STORAGE_PERMISSION.
        if (CoreServices.permissions.hasError()) {
            return HistoryAvailability.UNKNOWN_ERROR
        } else if (CoreServices.permissions.shouldShowRationale(SeldezoActivity.getCurrent())) {
            return HistoryAvailability.NO_STORAGE_PERMISSION_SILENT
        }
        return HistoryAvailability.NO_STORAGE_PERMISSION
    }

    override val historyStore: HistoryRetentionEnforcer?
        get() = HistoryMonitor.history

    override fun clearHistoryListener() {
        HistoryMonitor.listener = null
    }

    override fun refresh(onComplete: (() -> Unit)?) {
        // If the client or its history list is null, the safe-call chain yields null and
        // onComplete is invoked at once, so the caller's callback still runs when there is no
        // list.
        ClientHolder.client?.historyList?.deleteMessages(-1, false, onComplete?.let { Runnable(it) })
            ?: onComplete?.invoke()
    }

    override fun hasHistory(): Boolean {
        // A missing client or list counts as zero items, so hasHistory returns false instead of
        // failing.
        val list = ClientHolder.client?.historyList
        val items = list?.totalCount ?: 0
        return items > 0
    }

    override fun stop() = delegate.stop()

    override fun release() = delegate.release()
}
