package com.seldezo.platform.analytics

import android.content.Context
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger

/**
 * The local log, plus: each line also goes to the debug logger when one is given, and carries the
 * id of the diagnostics report under way, if any.
 */
class DiagnosticsAnalyticsConnection(
    context: Context,
    private val logger: Logger?,
    private val diagnostics: Diagnostics,
    reportEvents: Boolean,
) : LocalAnalyticsConnection(context.applicationContext, reportEvents) {
    override fun keep(line: String) {
        val session = diagnostics.getSessionId()
        val text = if (session != null) "[$session] $line" else line
        logger?.logDebug("(ANALYTICS) $text")
        super.keep(text)
    }
}
