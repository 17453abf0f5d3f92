/*
 * Works out the message, description and settings link shown for a history details panel from the
 * loaded items, load status, retention setting and a permission check. update clears every output
 * and then takes one of two paths. If the item count is unexpected, it shows the retention
 * description. Otherwise it maps the load status to a message. It observes the last retention
 * entry passed in, and on any change it posts the change listener through the runner. Clearing the
 * listener also stops that observation, and callers read the properties after update returns.
 */
package com.seldezo.ui.history

import com.seldezo.client.history.HistoryLoadStatus
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.localization.LanguageManager
import com.seldezo.util.Runner
import java.util.concurrent.TimeUnit

internal class HistoryDetailsState(
    private val locale: LanguageManager,
    private val runner: Runner
) : ConfigEntryObserver {

    /**
     * Entry currently observed. It is swapped in update and dropped when the listener is cleared.
     */
    private var retentionSetting: ConfigEntry<Int>? = null
    var changeListener: ((HistoryDetailsState) -> Unit)? = null
        private set

    var isRetentionKnown = false
        private set
    var isShowingMessage = false
        private set
    var message: String? = null
        private set
    var description: String? = null
        private set
    var linkText: String? = null
        private set
    var linkTarget: SettingsTarget? = null
        private set
    var isItemsValid = false
        private set

    /**
     * Setting null also detaches from the retention entry. Nothing more is posted until update is
     * called with an entry again, which re-attaches it.
     */
    fun setOnChangeListener(value: ((HistoryDetailsState) -> Unit)?) {
        changeListener = value
        if (value == null) {
            retentionSetting?.removeObserver(this)
            retentionSetting = null
        }
    }

    fun update(
        items: List<*>?,
        status: HistoryLoadStatus?,
        retentionEntry: ConfigEntry<Int>?,
        canDownload: Boolean = false,
        checkPermission: (() -> PermissionState?)?
    ) {
        isRetentionKnown = false
        isShowingMessage = false
        message = null
        description = null
        linkText = null
        linkTarget = null

        // The observer moves only when a different entry is passed, so repeated updates with the
        // same entry never register it twice.
        if (retentionEntry != retentionSetting) {
            retentionSetting?.removeObserver(this)
            retentionSetting = retentionEntry
            retentionEntry?.addObserver(this)
        }

        // With canDownload, one item is treated as zero items are without it. For example,
        // canDownload true with a list of size 1 falls through to the status message, while size 3
        // shows the retention description. A null list always goes to the status.
        val expectedItemCount = if (canDownload) 1 else 0
        val validItems = items == null || items.size == expectedItemCount
        isItemsValid = validItems
        if (!validItems) {
            applyRetention(retentionEntry)
            return
        }

        applyStatus(status, checkPermission, retentionEntry)
    }

    override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
        // The notification is posted through the runner rather than invoked directly, and the
        // listener receives this same state object.
        runner.post { notifyChangeListener(this) }
    }

    private fun notifyChangeListener(state: HistoryDetailsState) {
        changeListener?.invoke(state)
    }

    private fun applyStatus(
        historyLoadStatus: HistoryLoadStatus?,
        checkPermission: (() -> PermissionState?)?,
        retentionEntry: ConfigEntry<Int>?
    ) {
        // -2 marks a missing entry or a missing value.
        val retentionTime = retentionEntry?.value ?: -2
        isShowingMessage = true
        isRetentionKnown = false

        when (historyLoadStatus) {
            HistoryLoadStatus.OFF -> {
                message = locale.getString("details_history_error")
                description = locale.getString("details_history_disabled_description")
                // A locked retention setting keeps the disabled message and description but gets
                // no settings link.
                if (retentionEntry?.isLocked() == true) return
                linkText = locale.getString("details_history_disabled_link")
                linkTarget = SettingsTarget.APP_SETTING
            }

            HistoryLoadStatus.UNAVAILABLE -> {
                val permission = checkPermission?.invoke()
                // A null permission result or a granted permission falls back to the plain
                // unavailable message with no description or link.
                if (permission != null && !permission.isGranted) {
                    message = locale.getString("details_history_error")
                    description = locale.getString("details_history_unavailable_permission_description")
                    // A silently denied permission gets the system settings link. Otherwise the
                    // link asks to grant the permission.
                    if (permission.isSilentlyDenied) {
                        linkText = locale.getString("details_history_unavailable_permission_link")
                        linkTarget = SettingsTarget.SYSTEM_SETTING
                    } else {
                        linkText = locale.getString("details_history_grant_permission_link")
                        linkTarget = SettingsTarget.PERMISSIONS
                    }
                } else {
                    message = locale.getString("details_history_unavailable")
                }
            }

            HistoryLoadStatus.LOADING -> {
                message = locale.getString("details_history_loading")
            }

            HistoryLoadStatus.ERROR -> {
                message = locale.getString("details_history_error")
            }

            else -> {
                // Any other status, including null, shows the empty message when no retention
                // value exists. Otherwise it switches to the retention description and turns
                // isShowingMessage off.
                if (retentionTime == -2) {
                    message = locale.getString("details_history_empty")
                } else {
                    applyRetention(retentionEntry)
                }
            }
        }
    }

    /**
     * Switches to description mode: no message, a retention label, and an app settings link unless
     * the entry is locked. isRetentionKnown becomes true only when a value is present.
     */
    private fun applyRetention(retentionEntry: ConfigEntry<Int>?) {
        message = null
        val retentionTime = retentionEntry?.value ?: -2
        description = formatRetentionLabel(retentionTime)
        linkText = if (retentionEntry?.isLocked() == true) null else locale.getString("details_history_disabled_link")
        linkTarget = if (retentionEntry?.isLocked() == true) null else SettingsTarget.APP_SETTING
        isShowingMessage = false
        isRetentionKnown = retentionTime != -2
    }

    /**
     * The value is in hours, and -1 means deletion on sign-out. The conversion to days truncates:
     * 23 gives 0 days and is shown as 23 hours, 47 gives 1 day with the singular unit, and 72
     * gives 3 days.
     */
    private fun formatRetentionLabel(hours: Int): String {
        if (hours == -1) {
            return locale.getString("details_history_deleted_on_sign_out")
        }
        val days = TimeUnit.DAYS.convert(hours.toLong(), TimeUnit.HOURS)
        return when (days) {
            0L -> {
                val format = locale.getString("details_history_older_deleted")
                String.format(format, hours, locale.getString("history_time_unit_hours"))
            }

            1L -> {
                val format = locale.getString("details_history_older_deleted")
                String.format(format, days, locale.getString("history_time_unit_day"))
            }

            else -> {
                val format = locale.getString("details_history_older_deleted")
                String.format(format, days, locale.getString("history_time_unit_days"))
            }
        }
    }

    /**
     * Result of the permission check callback. isSilentlyDenied is read only when isGranted is
     * false.
     */
    class PermissionState(val isGranted: Boolean, val isSilentlyDenied: Boolean)

    /**
     * Destination for linkText, stored in linkTarget.
     */
    enum class SettingsTarget {
        PERMISSIONS,
        SYSTEM_SETTING,
        APP_SETTING
    }
}
