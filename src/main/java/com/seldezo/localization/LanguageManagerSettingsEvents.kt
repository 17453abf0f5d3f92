package com.seldezo.localization

/**
 * Told when the language setting changes, with the code of the language now chosen (empty for
 * the device's language).
 */
interface LanguageManagerSettingsEvents {
    fun onLanguageSettingChanged(language: String)
}
