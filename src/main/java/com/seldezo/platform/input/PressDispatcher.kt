package com.seldezo.platform.input

import com.seldezo.config.ConfigEntry
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttKeyProcessor
import com.seldezo.util.Runner

/**
 * Keeps a toggled headset press alive: holds a wake lock while the press is on and, if no second
 * click ends it, releases it through the key processor once the longest toggle time (the PTT
 * press setting, in ms) has passed.
 */
class PressDispatcher(
    private val maxPressMs: ConfigEntry<Long>,
    private val powerManager: PowerManager,
    private val processor: PttKeyProcessor,
    private val uiRunner: Runner,
    private val logger: Logger
) {
    private var pressed: PttButton? = null
    private var generation = 0

    val isPressed: Boolean
        @Synchronized get() = pressed != null

    @Synchronized
    fun press(button: PttButton) {
        pressed = button
        val current = ++generation
        powerManager.acquireWakeLock(WAKE_LOCK_TAG)
        val timeout = maxPressMs.value
        if (timeout > 0) {
            uiRunner.postDelayed(Runnable { timeout(current) }, timeout)
        }
    }

    @Synchronized
    fun release() {
        if (pressed == null) return
        pressed = null
        generation++
        powerManager.releaseWakeLock(WAKE_LOCK_TAG)
    }

    private fun timeout(expected: Int) {
        val button = synchronized(this) {
            if (expected != generation) return
            pressed
        } ?: return
        logger.logDebug("(BUTTONS) Toggled press of ${button.getName()} timed out, releasing")
        release()
        processor.processDeferredEvent(button, null, null)
    }

    companion object {
        private const val WAKE_LOCK_TAG = "headset_ptt_press"
    }
}
