package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

/**
 * Section header of the alerts settings list; its title is the text of [localizationKey].
 */
class SettingsNotificationsHeaderViewModel(
    environment: SettingsEnvironment,
    private val localizationKey: String
) : SettingsViewModel<SettingsEnvironment>(environment) {

    private val titleLiveData = MutableLiveData<String>()

    init {
        updateTexts()
    }

    override fun updateTexts() {
        setLiveValue(titleLiveData, getString(localizationKey))
    }

    fun getTitle(): MutableLiveData<String> = titleLiveData
}
