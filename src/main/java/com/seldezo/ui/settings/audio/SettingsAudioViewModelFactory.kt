package com.seldezo.ui.settings.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the audio settings view model over a new [AudioSettingsImpl].
 */
class SettingsAudioViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SettingsAudioViewModel(AudioSettingsImpl()) as T
}
