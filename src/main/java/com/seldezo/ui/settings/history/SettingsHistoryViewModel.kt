package com.seldezo.ui.settings.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.settings.SettingsViewModel
import java.text.NumberFormat

/**
 * The history settings screen: how long the history is kept and how many voice messages (MB) and
 * images it keeps, and clearing it. A choice that would delete stored history is only applied once
 * the user confirms it (see [setRetention], [setVoiceSize] and [setImageSize]).
 *
 * The "Locked" values are true while the setting may be changed on this device.
 */
class SettingsHistoryViewModel(environment: HistorySettingsEnvironment) :
    SettingsViewModel<HistorySettingsEnvironment>(environment, true) {

    private val retentionEntry: ConfigEntry<Int> = environment.config.historyLimit
    private val voiceSizeEntry: ConfigEntry<Int> = environment.config.historyVoiceSize
    private val imageSizeEntry: ConfigEntry<Int> = environment.config.historyImageSize

    val title = MutableLiveData<String>()
    val availability = MutableLiveData(HistoryAvailability.AVAILABLE)
    val errorVisible: LiveData<Boolean> = availability.map { it != HistoryAvailability.AVAILABLE }
    val errorTitle = MutableLiveData<String>()
    val errorDescription = MutableLiveData<String>()
    val errorLink = MutableLiveData<String>()

    val retentionTitle = MutableLiveData<String>()
    val retentionItems = MutableLiveData<List<String>>()
    val retentionSelection = MutableLiveData<Int>()
    val retentionEnabled = MutableLiveData<Boolean>()
    val retentionLocked = MutableLiveData<Boolean>()
    val retentionInfo = MutableLiveData<String>()
    val retentionConfirmTitle = MutableLiveData<String>()
    val retentionConfirmText = MutableLiveData<String>()

    val voiceSizeTitle = MutableLiveData<String>()
    val voiceSizeItems = MutableLiveData<List<String>>()
    val voiceSizeSelection = MutableLiveData<Int>()
    val voiceSizeEnabled = MutableLiveData<Boolean>()
    val voiceSizeLocked = MutableLiveData<Boolean>()

    val imageSizeTitle = MutableLiveData<String>()
    val imageSizeItems = MutableLiveData<List<String>>()
    val imageSizeSelection = MutableLiveData<Int>()
    val imageSizeEnabled = MutableLiveData<Boolean>()
    val imageSizeLocked = MutableLiveData<Boolean>()

    val clearText = MutableLiveData<String>()
    val clearVisible = MutableLiveData<Boolean>()
    val clearLocked = MutableLiveData<Boolean>()

    /** Choices waiting for the user's confirmation, as indexes of the option lists. */
    private var pendingRetention: Int? = null
    private var pendingImageSize: Int? = null

    private val entryObserver = createPreferenceChangeObserver { refresh() }

    init {
        retentionEntry.addObserver(entryObserver)
        voiceSizeEntry.addObserver(entryObserver)
        imageSizeEntry.addObserver(entryObserver)
        environment.setHistoryListener { runOnUi { refresh() } }
        refresh()
    }

    private fun runOnUi(action: () -> Unit) = environment.runner.runOnUi { action() }

    override fun updateTexts() {
        setLiveValue(title, getString("options_history"))
        setLiveValue(retentionTitle, getString("options_history_retention"))
        setLiveValue(voiceSizeTitle, getString("options_history_voice_size"))
        setLiveValue(imageSizeTitle, getString("options_history_image_count_item"))
        setLiveValue(clearText, getString("options_history_total_clear"))
        setLiveValue(retentionItems, RETENTION_HOURS.map { retentionLabel(it) })
        setLiveValue(voiceSizeItems, VOICE_SIZES.map { sizeLabel(it, "options_history_voice_size_item", "options_history_voice_size_max") })
        setLiveValue(imageSizeItems, IMAGE_COUNTS.map { sizeLabel(it, "options_history_image_count_many", "options_history_image_count_max") })
        val error = when (availability.value) {
            HistoryAvailability.NO_STORAGE_PERMISSION, HistoryAvailability.NO_STORAGE_PERMISSION_SILENT ->
                Triple(
                    getString("details_history_unavailable_permission"),
                    getString("details_history_unavailable_permission_description"),
                    getString("details_history_unavailable_permission_link")
                )
            HistoryAvailability.UNKNOWN_ERROR -> Triple(getString("options_history_not_available"), "", "")
            else -> Triple("", "", "")
        }
        setLiveValue(errorTitle, error.first)
        setLiveValue(errorDescription, error.second)
        setLiveValue(errorLink, error.third)
    }

    override fun refresh() {
        setLiveValue(availability, environment.getAvailability())
        val available = availability.value == HistoryAvailability.AVAILABLE
        setLiveValue(retentionSelection, indexOf(RETENTION_HOURS, retentionEntry.value))
        setLiveValue(voiceSizeSelection, indexOf(VOICE_SIZES, voiceSizeEntry.value))
        setLiveValue(imageSizeSelection, indexOf(IMAGE_COUNTS, imageSizeEntry.value))
        setLiveValue(retentionEnabled, available)
        setLiveValue(voiceSizeEnabled, available)
        setLiveValue(imageSizeEnabled, available)
        setLiveValue(retentionLocked, retentionEntry.isEditable())
        setLiveValue(voiceSizeLocked, voiceSizeEntry.isEditable())
        setLiveValue(imageSizeLocked, imageSizeEntry.isEditable())
        setLiveValue(clearVisible, available && environment.hasHistory())
        setLiveValue(clearLocked, !environment.config.protectHistory.value)
        setLiveValue(retentionInfo, if (retentionEntry.value < 0) "" else retentionLabel(retentionEntry.value))
        updateTexts()
    }

    /**
     * Applies the retention at [index] at once when it deletes nothing (it keeps longer, or no
     * message is older); otherwise keeps it for [confirmRetention] and returns false.
     */
    fun setRetention(index: Int): Boolean {
        val hours = RETENTION_HOURS.getOrNull(index) ?: return true
        val store = environment.historyStore
        if (!keepsLess(hours, retentionEntry.value) || store == null || !store.hasItemsOlderThan(hours)) {
            retentionEntry.value = hours
            setLiveValue(retentionSelection, index)
            return true
        }
        pendingRetention = index
        setLiveValue(retentionConfirmTitle, getString("options_history_confirm_reduce_retention_title"))
        setLiveValue(retentionConfirmText, getString("options_history_confirm_reduce_retention").replace("%value%", retentionLabel(hours)))
        return false
    }

    /** Applies the pending retention and deletes the history older than it. */
    fun confirmRetention() {
        val index = pendingRetention ?: return
        pendingRetention = null
        val hours = RETENTION_HOURS[index]
        retentionEntry.value = hours
        setLiveValue(retentionSelection, index)
        environment.historyStore?.deleteOldItems(hours, true, Runnable { runOnUi { refresh() } })
    }

    fun cancelRetention() {
        pendingRetention = null
        setLiveValue(retentionSelection, indexOf(RETENTION_HOURS, retentionEntry.value))
    }

    /**
     * Applies the voice store at [index]; false for a smaller one, of which the screen says that older voice messages
     * will be deleted.
     */
    fun setVoiceSize(index: Int): Boolean {
        val size = VOICE_SIZES.getOrNull(index) ?: return true
        val smaller = keepsLess(size, voiceSizeEntry.value)
        voiceSizeEntry.value = size
        setLiveValue(voiceSizeSelection, index)
        return !smaller
    }

    fun cancelVoiceSize() {
        setLiveValue(voiceSizeSelection, indexOf(VOICE_SIZES, voiceSizeEntry.value))
    }

    /** A larger image store is applied at once; a smaller one waits for [confirmImageSize]. */
    fun setImageSize(index: Int): Boolean {
        val count = IMAGE_COUNTS.getOrNull(index) ?: return true
        if (!keepsLess(count, imageSizeEntry.value)) {
            imageSizeEntry.value = count
            setLiveValue(imageSizeSelection, index)
            return true
        }
        pendingImageSize = index
        return false
    }

    fun confirmImageSize() {
        val index = pendingImageSize ?: return
        pendingImageSize = null
        imageSizeEntry.value = IMAGE_COUNTS[index]
        setLiveValue(imageSizeSelection, index)
    }

    fun cancelImageSize() {
        pendingImageSize = null
        setLiveValue(imageSizeSelection, indexOf(IMAGE_COUNTS, imageSizeEntry.value))
    }

    /** Deletes the whole history; [onComplete] runs when it is done. */
    fun clearAll(onComplete: () -> Unit) {
        environment.refresh {
            onComplete()
            runOnUi { refresh() }
        }
    }

    override fun onCleared() {
        retentionEntry.removeObserver(entryObserver)
        voiceSizeEntry.removeObserver(entryObserver)
        imageSizeEntry.removeObserver(entryObserver)
        environment.clearHistoryListener()
        super.onCleared()
    }

    private fun retentionLabel(hours: Int): String = when {
        hours < 0 -> getString("options_history_retention_forever")
        hours % 24 != 0 -> format(hours) + " " + getString("history_time_unit_hours")
        hours == 24 -> format(1) + " " + getString("history_time_unit_day")
        else -> format(hours / 24) + " " + getString("history_time_unit_days")
    }

    private fun sizeLabel(value: Int, itemKey: String, unlimitedKey: String): String =
        if (value < 0) getString(unlimitedKey) else getString(itemKey).replace("%value%", format(value))

    private fun format(n: Int): String = NumberFormat.getInstance().format(n)

    companion object {
        /** Retention choices in hours; -1 keeps everything. */
        private val RETENTION_HOURS = listOf(-1, 24 * 30, 24 * 7, 24)
        /** Voice message store choices in MB; -1 keeps all. */
        private val VOICE_SIZES = listOf(-1, 256, 128, 64, 32)
        /** Image count choices; -1 keeps all. */
        private val IMAGE_COUNTS = listOf(-1, 500, 200, 100, 50)

        /** A negative limit keeps everything, so any limit keeps less than it. */
        private fun keepsLess(newValue: Int, oldValue: Int): Boolean =
            newValue >= 0 && (oldValue < 0 || newValue < oldValue)

        /** The index of [value] among [options]; an unknown value shows the first (keep all). */
        private fun indexOf(options: List<Int>, value: Int): Int =
            options.indexOf(if (value < 0) -1 else value).coerceAtLeast(0)
    }
}
