/*
 * Builds the notifications detail view model from a title localization and a config entry key,
 * passing a SettingsDelegate the factory holds.
 */
package com.seldezo.ui.settings.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.seldezo.ui.settings.SettingsDelegate

class SettingsNotificationsDetailViewModelFactory(
    private val titleLocalization: String?,
    private val configEntryKey: String?
) : ViewModelProvider.Factory {
    /**
     * Created with the factory, so every model this factory creates shares this one delegate.
     */
    private val settingsStore: SettingsDelegate = SettingsDelegate()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The detail model is returned for any requested class. The cast is unchecked.
        return SettingsNotificationsDetailViewModel(settingsStore, titleLocalization, configEntryKey) as T
    }
}
