/*
 * Backs the alert volume setting by exposing the title, the formatted value, the volume and the
 * enabled state as LiveData. It ties the volume to the config entry through mediate, and it
 * refreshes itself whenever that entry reports a change, until the model is cleared.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData

import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

import java.text.NumberFormat

class SettingsAlertVolumeViewModel(
    environment: SettingsEnvironment
) : SettingsViewModel<SettingsEnvironment>(environment) {
    private val volumeConfig = environment.config.getAlertVolumeEntry()
    val title = MutableLiveData<String>()
    val valueText = MutableLiveData<String>()
    val volume = MutableLiveData<Int>()
    val enabled = MutableLiveData<Boolean>()
    val maxVolume = MAX_VOLUME

    init {
        // The observer is registered before the first refresh, so later preference changes re-run
        // refresh, which re-mediates the volume and rebuilds the texts.
        volumeConfig.addObserver(createPreferenceChangeObserver { refresh() })
        volume.mediate(volumeConfig)
        refresh()
    }

    override fun refresh() {
        volume.mediate(enabled, volumeConfig)
        updateTexts()
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the observers from the config entry so it stops calling refresh on a cleared
        // model.
        volumeConfig.clearObservers()
    }

    override fun updateTexts() {
        title.setLiveValue(getString("alerts_volume_title"))
        // Formats the stored config value, not the volume LiveData, using the default locale; a
        // stored 75 shows as "75".
        valueText.setLiveValue(NumberFormat.getInstance().format(volumeConfig.value))
    }

    fun setVolume(value: Int) {
        volume.value = value
    }

    companion object {
        private const val MAX_VOLUME = 100
    }
}
