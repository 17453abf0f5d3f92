package com.seldezo.core

import com.seldezo.config.ConfigEntry

/**
 * How the alerter plays an alert: the entry that enables it (null: always enabled), the entry with
 * the sound to play, vibration, audio focus, the beep pattern and whether an active message holds it back.
 */
class AlertPriority(
    val enableEntry: ConfigEntry<Boolean>?,
    val soundEntry: ConfigEntry<String>?,
    val isForceVibrate: Boolean,
    val isAcquireAudio: Boolean,
    val beepPattern: Alerter.BeepPattern?,
    val isCheckActiveMessage: Boolean,
)
