package com.seldezo.ui

import android.os.Handler
import android.os.Looper

/**
 * Runs [onInactive] once [timeoutMs] pass without user activity. Each [reset] (a touch, a key, a
 * message) starts the count again; the count only runs while the timer is both enabled (the
 * service's setting) and running (not paused by a screen or dialog).
 */
class InactivityTimer(private val timeoutMs: Long, private val onInactive: Runnable) {
    private val handler = Handler(Looper.getMainLooper())
    private val fire = Runnable { onInactive.run() }
    private var enabled = true
    private var running = true

    fun reset() {
        handler.removeCallbacks(fire)
        if (enabled && running && timeoutMs > 0) {
            handler.postDelayed(fire, timeoutMs)
        }
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        reset()
    }

    fun setRunning(running: Boolean) {
        this.running = running
        reset()
    }

    fun setPaused(paused: Boolean) = setRunning(!paused)
}
