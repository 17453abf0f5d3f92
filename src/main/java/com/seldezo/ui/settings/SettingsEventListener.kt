package com.seldezo.ui.settings

/**
 * Told by a settings environment when the settings screens have to reload what they show.
 */
interface SettingsEventListener {
    /** The UI language was switched or its texts were reloaded. */
    fun onLanguagesChanged()
}
