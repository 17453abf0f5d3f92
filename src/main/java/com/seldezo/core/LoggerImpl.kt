package com.seldezo.core

import android.util.Log
import javax.inject.Inject

/**
 * Writes to the Android log and keeps the most recent lines in memory, so diagnostics can read
 * them back. Level [Logger.NONE] turns logging off; any other level logs everything.
 */
class LoggerImpl @Inject constructor() : Logger {
    private val entries = ArrayDeque<LogBatch>()
    @Volatile private var level = Int.MAX_VALUE

    override fun setLevel(level: Int) {
        this.level = level
    }

    override fun logDebug(entry: String) = add(Log.DEBUG, entry, null)

    override fun logError(entry: String, error: Throwable?) = add(Log.ERROR, entry, error)

    override fun logWarning(entry: String) = add(Log.WARN, entry, null)

    override fun logEntry(entry: String) = add(Log.INFO, entry, null)

    override fun getEntriesSince(since: Long): LogBatch {
        synchronized(entries) {
            val lines = entries.filter { it.timestamp >= since }.flatMap { it.logs }
            return LogBatch(System.currentTimeMillis(), lines)
        }
    }

    override fun getEntryCount(): Int = synchronized(entries) { entries.size }

    private fun add(priority: Int, entry: String, error: Throwable?) {
        if (level == Logger.NONE) {
            return
        }
        val text = if (error == null) entry else entry + "\n" + Log.getStackTraceString(error)
        Log.println(priority, TAG, text)
        synchronized(entries) {
            entries.addLast(LogBatch(System.currentTimeMillis(), listOf(mark(priority) + text)))
            while (entries.size > MAX_ENTRIES) {
                entries.removeFirst()
            }
        }
    }

    /** The priority mark a kept entry starts with, which the diagnostics log colours by. */
    private fun mark(priority: Int): String = when (priority) {
        Log.ERROR -> "[e] "
        Log.WARN -> "[w] "
        Log.INFO -> "[i] "
        else -> "[d] "
    }

    private companion object {
        const val TAG = "Seldezo"
        const val MAX_ENTRIES = 2000
    }
}
