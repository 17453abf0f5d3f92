package com.seldezo.ui.vibration

/**
 * One vibration pulse of [durationMs] milliseconds, started at once. [pattern] is its off/on
 * waveform as the vibrator takes it.
 */
class SingleVibration(val durationMs: Int) {
    val pattern: LongArray
        get() = longArrayOf(0L, durationMs.toLong())
}
