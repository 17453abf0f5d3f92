package com.seldezo.platform.analytics

import android.content.Context
import com.seldezo.accounts.Account
import com.seldezo.analytics.AnalyticsApiConnection
import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.core.Customization
import java.io.File

/**
 * Analytics kept on the device, sent to no service: events wait in memory and flush appends them,
 * one line each, to analytics.log in the app's files folder. With reportEvents false nothing is
 * kept (the debug-offline mode).
 */
open class LocalAnalyticsConnection(private val context: Context, private val reportEvents: Boolean) : AnalyticsApiConnection {
    private val pending = ArrayList<String>()
    private val userProperties = LinkedHashMap<String, Any>()
    private var enabled = true
    private var screen: String? = null

    /** The lines not yet flushed, oldest first. */
    fun getPending(): List<String> = synchronized(pending) { ArrayList(pending) }

    fun getUserProperties(): Map<String, Any> = synchronized(userProperties) { LinkedHashMap(userProperties) }

    fun getLogFile(): File = File(context.filesDir, LOG_FILE)

    protected open fun keep(line: String) {
        if (!reportEvents || !enabled) return
        synchronized(pending) {
            pending.add("${System.currentTimeMillis()} $line")
            if (pending.size >= MAX_PENDING) flush()
        }
    }

    override fun flush() {
        val lines = synchronized(pending) {
            val copy = ArrayList(pending)
            pending.clear()
            copy
        }
        if (lines.isEmpty()) return
        getLogFile().appendText(lines.joinToString(separator = "\n", postfix = "\n"))
    }

    override fun setEnabled(value: Boolean) {
        enabled = value
    }

    override fun onAccountChanged(account: Account, customization: Customization) {
        synchronized(userProperties) { userProperties.clear() }
        keep("account changed${customization.getBrandName()?.let { " ($it)" } ?: ""}")
    }

    override fun trackUserProperties(properties: Map<String, Any>) {
        synchronized(userProperties) { userProperties.putAll(properties) }
        keep("user properties ${properties.keys}")
    }

    override fun trackEvent(event: AnalyticsEvent) {
        keep(if (screen != null) "$event on $screen" else event.toString())
    }

    override fun onScreenChanged(name: String) {
        screen = name
        keep("screen $name")
    }

    companion object {
        const val LOG_FILE = "analytics.log"
        private const val MAX_PENDING = 200
    }
}
