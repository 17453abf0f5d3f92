/*
 * Binds a Boolean config entry to a toggle. refresh copies the entry's state into the checked and
 * enabled LiveData and re-localizes the title. onStart registers an observer that calls refresh,
 * and onCleared clears the entry's observers.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

class SettingsSwitchViewModel(
    environment: SettingsEnvironment,
    private val configEntry: ConfigEntry<Boolean>,
    private val localizationKey: String
): SettingsViewModel<SettingsEnvironment>(environment) {

    private val titleLiveData: MutableLiveData<String> = MutableLiveData()
    private val checkedLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val enabledLiveData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        refresh()
    }

    override fun onStart() {
        super.onStart()
        configEntry.addObserver(createPreferenceChangeObserver { refresh() })
    }

    override fun refresh() {
        setLiveValues(checkedLiveData, enabledLiveData, configEntry)
        updateTexts()
    }

    override fun updateTexts() {
        setLiveValue(titleLiveData, localize(localizationKey))
    }

    override fun onCleared() {
        super.onCleared()
        configEntry.clearObservers()
    }

    fun getChecked(): MutableLiveData<Boolean> = checkedLiveData

    fun getEnabled(): MutableLiveData<Boolean> = enabledLiveData

    fun getTitle(): MutableLiveData<String> = titleLiveData

    fun setChecked(value: Boolean) {
        // Called with the user's choice. The LiveData and the entry get the same value, so a later
        // refresh reads back the same state.
        setLiveValue(checkedLiveData, value)
        configEntry.value = value
    }
}
