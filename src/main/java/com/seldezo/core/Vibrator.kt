package com.seldezo.core

import com.seldezo.ui.vibration.SingleVibration

/**
 * The vibration patterns of the app's alerts.
 */
interface Vibrator {
    fun vibrate()

    fun vibrateShort()

    fun vibrateRapid()

    fun vibrateStaccato()

    fun vibrateError()

    /** Plays [pattern] (off/on times in milliseconds) for [vibration]; repeats it when [repeat]. */
    fun vibratePattern(vibration: SingleVibration, pattern: LongArray, repeat: Boolean)

    /** Stops any vibration that is playing. */
    fun cancel()
}
