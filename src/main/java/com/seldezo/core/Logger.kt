/*
 * Declares a logger in which every method has a default body, so an implementation overrides only
 * what it needs. The aliases forward to the five core calls, and with no overrides, entries are
 * discarded and the stored log reads as empty.
 */
package com.seldezo.core

import com.seldezo.flags.ExternalConfigSetup

interface Logger {
    fun setLevel(level: Int) {}
    fun setConfig(externalConfigSetup: ExternalConfigSetup?) {}
    fun logDebug(entry: String) {}
    /**
     * A null error is allowed; the one-argument forms below pass null.
     */
    fun logError(entry: String, error: Throwable?) { }
    fun logWarning(entry: String) {}
    fun logEntry(entry: String) {}

    // The same calls under the other names callers use: info-level entries go to logEntry.
    fun logError(entry: String) = logError(entry, null)
    fun logInfo(entry: String) = logEntry(entry)
    fun info(entry: String) = logEntry(entry)
    fun i(entry: String) = logEntry(entry)
    fun log(entry: String) = logEntry(entry)
    fun logEvent(entry: String) = logEntry(entry)
    fun debug(entry: String) = logDebug(entry)
    fun logVerbose(entry: String) = logDebug(entry)
    fun warn(entry: String) = logWarning(entry)
    fun error(entry: String) = logError(entry, null)
    fun error(entry: String, error: Throwable?) = logError(entry, error)
    fun e(entry: String, error: Throwable?) = logError(entry, error)
    fun logException(entry: String, error: Throwable?) = logError(entry, error)

    /**
     * By default returns an empty batch with 0 as its first value, whatever since is asked for.
     */
    fun getEntriesSince(since: Long): LogBatch { return LogBatch(0L, emptyList()) }
    fun getEntryCount(): Int { return 0 }

    companion object {
        const val NONE = 0
    }
}
