package com.seldezo.platform.powermanager

import android.app.PendingIntent
import com.seldezo.core.PowerManager
import com.seldezo.core.TimerMode
import kotlinx.coroutines.Job

internal class PowerTimer(
    /** Callback invoked when the timer is done. */
    var cbDone: PowerManager.PowerManagerTimerCallback?,

    /** Human-friendly timer name. */
    val name: String?,

    /** `true` if the timer should repeat on timeout. */
    val repeating: Boolean,

    /** Timer type. */
    val type: TimerMode,

    /** Timer timeout. */
    val timeout: Long,

    /** Identifier of the timer. */
    val id: Long
) {
    /** The current call to the timer. */
    var tick: Long = 0L
        private set
    var pendingIntent: PendingIntent? = null
    var job: Job? = null

    /**
     * True only while counter equals the current tick, so any counter taken before advanceTick
     * stops matching.
     */
    fun matchesTick(counter: Long) = tick == counter

    fun advanceTick() { tick++ }

    /**
     * Clears the tick and callback only; pendingIntent and job are left as they are.
     */
    fun reset() {
        tick = 0L
        cbDone = null
    }
}
