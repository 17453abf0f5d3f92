package com.seldezo.ui.settings.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldezo.plugins.PluginRegistry
import com.seldezo.ui.settings.SettingsDelegate

/**
 * Creates the alerts settings view model over a new [SettingsDelegate]. [launchDetailView] opens
 * the detail screen of an alert (its title and config entry key).
 */
class SettingsNotificationsViewModelFactory(
    private val launchDetailView: (String, String) -> Unit,
    private val plugInRegistry: PluginRegistry?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SettingsNotificationsViewModel(SettingsDelegate(), launchDetailView, plugInRegistry) as T
}
