package com.seldezo.ui.settings.appearance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the appearance settings view model over a new [AppearanceEnvironmentImpl].
 */
class SettingsAppearanceViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SettingsAppearanceViewModel(AppearanceEnvironmentImpl()) as T
}
