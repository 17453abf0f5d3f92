package com.seldezo.ui.settings.notifications

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.FilePickEvents
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsSetup
import com.seldezo.ui.settings.SettingsViewModel

/**
 * The sound of one alert ([configEntryKey] names the config entry that keeps its path): the
 * built-in sounds, the sound files the user added (which can be deleted), and adding one more from
 * a file the user picks.
 */
class SettingsNotificationsDetailViewModel(
    environment: SettingsEnvironment,
    private val titleLocalization: String?,
    configEntryKey: String?
) : SettingsViewModel<SettingsEnvironment>(environment, true), NotificationSoundFiles.FilesChangedListener {

    private val entry: ConfigEntry<String> = environment.config.entry(configEntryKey.orEmpty(), "")

    val title = MutableLiveData<String>()
    /** A message for the user (e.g. when a file could not be added). */
    val message = MutableLiveData<String>()
    /** The path of the sound the alert plays now. */
    val selectedPath = MutableLiveData<String>()
    val enabled = MutableLiveData<Boolean>()
    val builtInSounds: List<SeldezoNotificationSound> = NotificationSounds.sounds.values.toList()
    val customSounds = MutableLiveData<List<SettingsNotificationsCustomSoundViewModel>>(emptyList())

    private val filePick = object : FilePickEvents {
        override fun getMimeType(): String = "audio/*"

        override fun onPicked(uri: Uri) = SettingsSetup.instance.runInBackground {
            try {
                environment.notificationSettings?.importSound(uri, entry.name)
            } catch (e: Exception) {
                environment.runner.runOnUi { message.value = getString("options_alert_error_format") }
            }
        }

        override fun onCanceled() {
            environment.logger.logDebug("(SETTINGS) No sound file picked")
        }

        override fun onFailed() {
            environment.runner.runOnUi { message.value = getString("error_unknown") }
        }
    }

    val customSoundInfo = SettingsNotificationsCustomSoundInfoViewModel(environment, "options_alert_custom_select", filePick)

    private val entryObserver = createPreferenceChangeObserver { refresh() }

    init {
        entry.addObserver(entryObserver)
        environment.notificationSettings?.addFilesChangedListener(this)
        loadCustomSounds()
        refresh()
    }

    override fun onFilesChanged() = environment.runner.runOnUi { loadCustomSounds() }

    private fun loadCustomSounds() {
        val files = environment.notificationSettings?.getSoundFiles().orEmpty()
        customSounds.value?.forEach { it.dispose() }
        customSounds.value = files.mapIndexed { i, info ->
            SettingsNotificationsCustomSoundViewModel(environment, info, SoundSetting(entry, info.filePath), i == files.size - 1)
        }
    }

    override fun refresh() {
        setLiveValue(selectedPath, entry.value)
        setLiveValue(enabled, !entry.isReadOnly())
        customSounds.value?.forEach { it.refresh() }
        updateTexts()
    }

    override fun updateTexts() {
        setLiveValue(title, titleLocalization.orEmpty())
    }

    /** Makes the built-in [sound] the alert's sound. */
    fun selectBuiltIn(sound: SeldezoNotificationSound) {
        environment.alerter.stop()
        entry.value = sound.fileName
    }

    fun onStoragePermissionGranted() = customSoundInfo.resumeAfterPermission()

    override fun onCleared() {
        entry.removeObserver(entryObserver)
        environment.notificationSettings?.removeFilesChangedListener(this)
        customSounds.value?.forEach { it.dispose() }
        customSoundInfo.dispose()
        super.onCleared()
    }
}
