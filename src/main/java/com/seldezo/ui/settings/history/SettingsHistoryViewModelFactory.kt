package com.seldezo.ui.settings.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the history settings view model over a new [HistorySettingsEnvironment].
 */
class SettingsHistoryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SettingsHistoryViewModel(HistorySettingsEnvironment()) as T
}
