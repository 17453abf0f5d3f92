/*
 * Builds the entries of the root settings screen from the environment and the IAP item. It exposes
 * them as LiveData together with the title, a sending status and a message for the user. The whole
 * list is rebuilt and replaced on construction, on each diagnosticsFlow emission, on each change
 * of the IAP item's enabled state, on onResume and on refresh. Entries keep a fixed order, and
 * each appears only when its intent or condition is present. Diagnostics uploads go through
 * sendDiagnostics, whose logSending flag lets only one upload run at a time.
 */
package com.seldezo.ui.settings.root

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.seldezo.analytics.AnalyticsEvents
import com.seldezo.consumer.UpsellOrigin
import com.seldezo.core.Diagnostics
import com.seldezo.core.UiManager
import com.seldezo.iap.IapSettingsItem
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.NetworkManager
import com.seldezo.ui.settings.SettingsViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class SettingsRootViewModel @Inject constructor(
    environment: SettingsEnvironment,
    private val iapItem: IapSettingsItem,
    private val diagnostics: Diagnostics,
    private val uiManager: UiManager,
    private val languageManager: LanguageManager
) : SettingsViewModel<SettingsEnvironment>(environment) {

    private val _title = MutableLiveData<String>()
    private val _items = MutableLiveData<List<SettingsItem>>()
    private val _status = MutableLiveData<String?>(null)
    private val _error = MutableLiveData<String?>(null)

    val title: LiveData<String> = _title
    val items: LiveData<List<SettingsItem>> = _items
    val status: LiveData<String?> = _status
    val error: LiveData<String?> = _error

    /**
     * Set when an upload starts and cleared by either callback. While it is set, later send
     * requests return at once and are not queued.
     */
    private var logSending = false

    init {
        // Initialize with empty list so the value is never null.
        _items.value = emptyList()

        // The safe call makes this a no-op when no upsell manager is supplied.
        environment.upsellManager?.setEnabled(false)

        refresh()

        environment.analytics?.log(AnalyticsEvents.StatusEvent.build())

        // Collection lives in viewModelScope, so it ends when the view model is cleared. The
        // emitted Long is ignored; only the fact that an emission happened matters.
        viewModelScope.launch {
            environment.diagnosticsFlow
                .collect {
                    // Update the options every time the flow emits.
                    buildItems()
                }
        }

        // Rebuild items whenever the IAP item enabled state changes.
        iapItem.enabled.observe(
            lifecycleOwner(),
            Observer { buildItems() }
        )
    }

    /**
     * With silent true, both the "sending" status and the result message are skipped, but status
     * is still reset to null when the upload ends. For example, a custom option click sends
     * silently, while the diagnostics log item sends with silent false.
     */
    private fun sendDiagnostics(silent: Boolean, body: String) {
        if (logSending) {
            return
        }
        logSending = true
        if (!silent) {
            _status.value = getString("diagnostics_log_sending")
        }
        // The first lambda handles success and the second handles failure. Both clear logSending
        // and use postValue, which LiveData accepts from any thread.
        diagnostics.sendLog(body, {
            logSending = false
            _status.postValue(null)
            if (!silent) {
                _error.postValue(getString("diagnostics_log_delivered"))
            }
        }, {
            logSending = false
            _status.postValue(null)
            if (!silent) {
                // The failure message depends on connectivity when the callback runs, not when the
                // upload started.
                if (NetworkManager.instance.isOnline()) {
                    _error.postValue(getString("diagnostics_log_failed"))
                } else {
                    _error.postValue(getString("diagnostics_log_failed_no_network"))
                }
            }
        })
    }

    /**
     * Uses setValue at the end, so it must run on the main thread. For example, if only
     * profileIntent and aboutIntent are non-null and every other condition is false, the list
     * holds two items: Profile, then About.
     */
    private fun buildItems() {
        val list = mutableListOf<SettingsItem>()

        // Profile
        environment.profileIntent?.let {
            list.add(
                SettingsItem(
                    getString("options_profile"),
                    getString("options_profile_desc"),
                    it,
                    false
                )
            )
        }

        // Premium
        if (iapItem.enabled.value == true) {
            // The check above treats a null enabled value the same as false.
            list.add(SettingsItem(iapItem.title, iapItem.subtitle, iapItem.intent, false))
        }

        // Accounts
        environment.accountsIntent?.let {
            list.add(
                SettingsItem(
                    getString("options_accounts"),
                    getString("options_accounts_desc"),
                    it,
                    false
                )
            )
        }

        // Look & feel
        environment.appearanceIntent?.let {
            list.add(
                SettingsItem(
                    getString("options_appearance"),
                    getString("options_appearance_desc"),
                    it,
                    false
                )
            )
        }

        // Audio
        environment.audioIntent?.let {
            list.add(
                SettingsItem(
                    getString("options_audio"),
                    getString("options_audio_desc"),
                    it,
                    false
                )
            )
        }

        // PTT
        environment.pttIntent?.let {
            list.add(SettingsItem(getString("options_ptt"), getString("options_ptt_desc"), it, false))
        }

        // Behavior
        environment.behaviorIntent?.let {
            list.add(
                SettingsItem(
                    getString("options_behavior"),
                    getString("options_behavior_desc"),
                    it,
                    false
                )
            )
        }

        // Alerts
        environment.alertsIntent?.let {
            list.add(
                SettingsItem(
                    getString("options_alerts"),
                    getString("options_alerts_desc"),
                    it,
                    false
                )
            )
        }

        // History
        environment.historyIntent?.let {
            list.add(
                SettingsItem(
                    getString("options_history"),
                    getString("options_history_desc"),
                    it,
                    false
                )
            )
        }

        // Upsell
        if (environment.isUpsellVisible) {
            // The upsell entry needs isUpsellVisible and also a non-null manager whose isAvailable
            // is true.
            environment.upsellManager?.takeIf { it.isAvailable }?.let {
                list.add(
                    SettingsItem(
                        it.title,
                        it.message,
                        it.intentFor(UpsellOrigin.FROM_OPTIONS),
                        false
                    )
                )
            }
        }

        // About
        environment.aboutIntent?.let {
            list.add(SettingsItem(getString("options_about"), getString("options_about_desc"), it, false))
        }

        // Custom option
        environment.customOption?.let {
            // From the Triple, second is the title, third is the optional description (null
            // becomes empty) and first is the intent. A click also triggers a silent diagnostics
            // upload, and the error action shows options_custom_link_error.
            list.add(
                SettingsItem(it.second, it.third.orEmpty(), it.first, false, "ic_open_in_new",
                    performClickAction = { sendDiagnostics(true, "Custom option") },
                    performErrorAction = { _error.value = getString("options_custom_link_error") },
                )
            )
        }

        // Diagnostics log
        if (environment.canSendDiagnostics) {
            // This entry has no intent. Its click only starts a non-silent diagnostics upload,
            // which shows progress and the result.
            list.add(
                SettingsItem(
                    getString("diagnostics_log_title"), getString("diagnostics_log_desc"), null, false,
                    performClickAction = { sendDiagnostics(false, "Diagnostics log") }
                )
            )
        }

        _items.value = list
    }

    override fun onResume() {
        super.onResume()
        buildItems()
    }

    override fun refresh() {
        buildItems()
        updateTexts()
    }

    override fun updateTexts() {
        // In compact UI the title is set to an empty string rather than left unset.
        _title.value = if (!uiManager.isCompact) {
            languageManager.getString("options_title")
        } else {
            ""
        }
    }

    override fun onCleared() {
        super.onCleared()
        iapItem.onClick()
    }
}
