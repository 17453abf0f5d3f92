package com.seldezo.ui.settings.notifications

import com.seldezo.config.ConfigEntry
import com.seldezo.core.Alerter

/**
 * One choosable sound file of an alert: selecting it stores [path] as the alert's sound in
 * [entry].
 */
class SoundSetting(
    private val entry: ConfigEntry<String>,
    private val path: String
) {
    /** The alert's sound may be changed on this device. */
    fun isAvailable(): Boolean = !entry.isReadOnly()

    fun select(alerter: Alerter) {
        // A sound still playing from an earlier choice is stopped first.
        alerter.stop()
        entry.value = path
    }
}
