package com.seldezo.core

/**
 * Device and app health facts for logs and support, and the place where unexpected errors are
 * reported.
 */
interface Diagnostics {
    /** Why the service may not run in the foreground now, or null when nothing stops it. */
    fun foregroundServiceBlocker(): String?
    /** Battery level and charging state, as text for the log. */
    fun getBatteryStatus(): String
    /** 0 when Google Play services can be used; otherwise the ConnectionResult code. */
    fun getPlayServicesStatus(): Int
    /** Id of the log report being sent, or null when none is under way. */
    fun getSessionId(): String?
    /** When this process started, on the elapsedRealtime clock. */
    fun getStartTime(): Long
    fun logException(error: Throwable)
    fun reportException(error: Throwable)
    fun reportError(message: String)
    /** Hands [body] and the recent errors to a mail app, addressed to support. */
    fun sendLog(body: String, onSuccess: () -> Unit, onFailure: () -> Unit)
}
