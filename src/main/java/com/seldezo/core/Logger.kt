package com.seldezo.core

import com.seldezo.flags.ExternalConfigSetup

/**
 * Every member defaults to a no-op or an empty value, so the base implementation logs nothing and
 * reports zero entries.
 */
interface Logger {
    fun setLevel(level: Int) {}
    fun setConfig(externalConfigSetup: ExternalConfigSetup?) {}
    fun logDebug(entry: String) {}
    fun logError(entry: String, error: Throwable?) { }
    fun logWarning(entry: String) {}
    fun logEntry(entry: String) {}

    fun getEntriesSince(since: Long): LogBatch { return LogBatch(0L, emptyList()) }
    fun getEntryCount(): Int { return 0 }

    companion object {
        const val NONE = 0
    }
}
