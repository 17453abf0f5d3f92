package com.seldezo.localization

/**
 * Told when the UI language is switched, and when the texts of the current language are reloaded.
 */
interface LanguageManagerEvents {
    fun onLanguageChanged()
    fun onLanguageUpdated()
}
