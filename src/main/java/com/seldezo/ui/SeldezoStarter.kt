package com.seldezo.ui

import com.seldezo.analytics.AnalyticsStarter
import com.seldezo.events.InvalidChannelPasswordEvent
import com.seldezo.flags.ExternalConfigSetup

/**
 * Starts the app's engine once (AppInitializer) and serves as its handle afterwards: the thread
 * the engine posts work to, the PTT event callbacks, network changes and the last invalid channel
 * password event.
 */
interface SeldezoStarter {
    /**
     * Runs the initialization; returns false, changing nothing, when it already ran.
     */
    fun initialize(analyticsStarter: AnalyticsStarter?, callToCreateDependencies: ((ExternalConfigSetup) -> Unit)?, callOnComplete: (() -> Unit)?): Boolean

    fun addPttCallback(callback: PttCallback)

    fun removePttCallback(callback: PttCallback)

    fun postTask(command: Runnable?)

    fun postDelayedTask(command: Runnable?, delay: Long)

    fun cancelTask(runnable: Runnable?)

    /**
     * Called on each connectivity change; initialNetworkInfo is true for the first report after
     * the service registered its receiver.
     */
    fun onNetworkChanged(initialNetworkInfo: Boolean)

    /**
     * Returns the stored event and clears it.
     */
    fun consumeInvalidChannelPasswordEvent(): InvalidChannelPasswordEvent?
}
