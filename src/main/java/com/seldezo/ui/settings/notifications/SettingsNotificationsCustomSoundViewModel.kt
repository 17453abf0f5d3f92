/*
 * Represents one custom sound file in the notification sound list. It exposes the file's name,
 * error text and availability, lets the user select the file through its SoundSetting, and handles
 * a two-step delete. Equality and the hash code depend only on fileInfo.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData

import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

class SettingsNotificationsCustomSoundViewModel(
    environment: SettingsEnvironment,
    val fileInfo: NotificationSoundFiles.Info,
    private val setting: SoundSetting,
    lastItem: Boolean = false
) : SettingsViewModel<SettingsEnvironment>(environment) {
    val fileName = fileInfo.name
    val enabled = MutableLiveData<Boolean>()
    val errorText = MutableLiveData<String?>()
    /**
     * The last item in the list gets no divider.
     */
    val showDivider = !lastItem
    val confirming = MutableLiveData<Boolean>()
    val deleteLabel = getString("button_delete")

    init {
        refresh()
    }

    fun onSelect() {
        // A file with any error cannot be selected, and tapping it does nothing.
        if (fileInfo.error != null) {
            return
        }
        setting.select(environment.alerter)
    }

    fun confirmDelete(): Boolean {
        // This only enters the confirming state; onDelete removes the file later.
        confirming.value = true
        return true
    }

    fun onDelete() {
        confirming.setLiveValue(false)
        // When the environment has no notification settings, the file is left alone, but the
        // confirmation is still dismissed.
        environment.notificationSettings?.deleteSound(fileInfo.filePath)
    }

    override fun refresh() {
        // Any refresh cancels a pending delete confirmation.
        confirming.setLiveValue(false)
        enabled.setLiveValue(setting.isAvailable())
        updateTexts()
    }

    override fun updateTexts() {
        errorText.setLiveValue(getErrorMessage(fileInfo.error))
    }

    /**
     * Two models for the same file are equal even when their setting or divider flag differs.
     */
    override fun equals(other: Any?): Boolean =
        other is SettingsNotificationsCustomSoundViewModel && fileInfo == other.fileInfo

    override fun hashCode() = fileInfo.hashCode()

    private fun getErrorMessage(error: NotificationSoundFiles.SoundFileError?): String? =
        when (error) {
            NotificationSoundFiles.SoundFileError.TOO_LARGE -> getString("options_alert_error_size")
            NotificationSoundFiles.SoundFileError.INVALID -> getString("options_alert_error_format")
            else -> null
        }
}
