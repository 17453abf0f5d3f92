package com.seldezo.lifecycle

/**
 * The app's long-running service as seen by [ForegroundActivityTracker] and the SDK: it is told
 * when it may run in the foreground and when the always-shown notification setting changes.
 */
interface SeldezoForegroundService {
    fun onServiceEnabledChanged(value: Boolean)
    fun onAlwaysShowNotificationChanged(show: Boolean)
}
