package com.seldezo.core

import com.seldezo.config.ConfigEntry

/**
 * The settings an alert resolver picks for one kind of item: the switch that enables the alert,
 * whether it always vibrates, the sound entry, the beep pattern, whether it takes audio focus and
 * whether it is held back while a message is active.
 */
class AlertConfig(
    val enableEntry: ConfigEntry<Boolean>?,
    val forceVibrate: Boolean,
    val soundEntry: ConfigEntry<String>?,
    val beepPattern: Alerter.BeepPattern?,
    val acquireAudio: Boolean,
    val checkActiveMessage: Boolean,
) {
    fun toPriority(): AlertPriority =
        AlertPriority(enableEntry, soundEntry, forceVibrate, acquireAudio, beepPattern, checkActiveMessage)
}
