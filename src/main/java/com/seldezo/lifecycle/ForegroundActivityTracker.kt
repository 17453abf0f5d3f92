/*
 * Declares a tracker driven by activity lifecycle callbacks: it keeps counts per phase, derives a
 * ForegroundState from them, notifies registered handlers and services, and streams count changes.
 * Each callback is meant to be called for every activity in matching pairs (created/destroyed,
 * started/stopped, visible/hidden, resumed/paused) so the counts return to zero.
 */
package com.seldezo.lifecycle

import android.app.Activity
import io.reactivex.rxjava3.core.Observable

interface ForegroundActivityTracker {

    fun onActivityCreated(activity: Activity)
    fun onActivityDestroyed(activity: Activity)
    fun onActivityStarted(activity: Activity)
    fun onActivityVisible(activity: Activity)
    fun onActivityResumed(activity: Activity)
    fun onActivityPaused(activity: Activity)
    fun onActivityHidden(activity: Activity)
    fun onActivityStopped(activity: Activity)

    /** Current state. */
    val state: ForegroundState

    /** Number of visible activities. */
    val visibleCount: Int

    /** Number of resumed activities. */
    val resumedCount: Int

    /** Number of created activities. */
    val createdCount: Int

    var isScreenLocked: Boolean

    fun updateState()

    fun reset()

    /** The current activity. */
    val currentActivity: Activity?

    fun addHandler(events: ForegroundBackgroundHandler)
    fun addService(events: SeldezoForegroundService)
    fun removeHandler(events: ForegroundBackgroundHandler)
    fun removeService(events: SeldezoForegroundService)

    val isServiceForeground: Boolean
    val isInForeground: Boolean

    val countChanges: Observable<Int>
}
