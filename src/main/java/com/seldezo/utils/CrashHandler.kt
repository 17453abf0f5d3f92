/*
 * Installs a process-wide uncaught-exception handler. It logs each crash to logcat and, as a
 * warning with the full stack trace, to the analytics controller. It then passes the exception on
 * to whatever default handler was installed before.
 */
package com.seldezo.utils

import android.app.Application
import android.util.Log
import com.seldezo.core.CoreServices
import java.io.PrintWriter
import java.io.StringWriter
import kotlin.jvm.JvmStatic

object CrashHandler {
    const val LIMIT = 1024
    const val UNCAUGHT_TAG = "(UNCAUGHT)"

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    private val defaultHandler = Thread.UncaughtExceptionHandler { thread, ex ->
        try {
            logUncaughtException(thread, ex)
        } finally {
            // Runs in finally so the earlier handler still receives the crash even if logging
            // throws.
            previousHandler?.uncaughtException(thread, ex)
        }
    }

    @JvmStatic fun recordException(e: Throwable?) {
    }

    @JvmStatic fun setAttribute(key: String?, value: String?) {
    }

    @JvmStatic fun setUserId(identifier: String?) {
    }

    @JvmStatic fun logEvent(event: String?) {
    }

    fun logObject(o: Any) {
    }

    @JvmStatic fun installCrashHandler(application: Application?) {
        // This wraps any previously installed default handler and passes on to it; application is not used.
        val current = Thread.getDefaultUncaughtExceptionHandler()
        // Skipping its own handler stops a repeated install from making it its own predecessor,
        // which would recurse without end.
        if (current !== defaultHandler) previousHandler = current
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    private fun logUncaughtException(thread: Thread, ex: Throwable) {
        Log.e(UNCAUGHT_TAG, "$UNCAUGHT_TAG Uncaught exception", ex)
        val sw = StringWriter()
        // Renders the full trace, including causes, into a string for the analytics warning.
        ex.printStackTrace(PrintWriter(sw))
        val value = sw.toString()
        CoreServices.accessors.resolveAnalyticsController()
            .logWarning("$UNCAUGHT_TAG $value")
    }
}
