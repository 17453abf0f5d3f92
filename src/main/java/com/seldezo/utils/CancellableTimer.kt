package com.seldezo.utils

/** A one-shot timer that can be stopped before it fires. */
interface CancellableTimer {
    /** True from start until stop. */
    val isRunning: Boolean

    /** The timeout of the running timer in ms, 0 when none runs. */
    val timeout: Long

    fun start(timeout: Long, run: Runnable, id: String?)

    fun stop()
}
