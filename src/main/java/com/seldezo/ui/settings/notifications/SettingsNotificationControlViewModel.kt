package com.seldezo.ui.settings.notifications

import androidx.lifecycle.MutableLiveData
import com.seldezo.config.ConfigEntry
import com.seldezo.ui.settings.SettingsEnvironment
import com.seldezo.ui.settings.SettingsViewModel

/**
 * A control row of the alerts settings bound to one config entry: it is enabled while the entry
 * may be changed here and the setting it depends on is on.
 */
abstract class SettingsNotificationControlViewModel<T : SettingsEnvironment>(
    environment: T
) : SettingsViewModel<T>(environment) {

    val enabled = MutableLiveData<Boolean>()

    private var setting: ConfigEntry<*>? = null

    fun bindSetting(entry: ConfigEntry<*>) {
        setting = entry
    }

    override fun refresh() {
        setting?.let {
            setLiveValue(enabled, !environment.config.isReadOnly(it.name) && dependencyMet.value != false)
        }
        super.refresh()
    }
}
