package com.seldezo.analytics

import com.seldezo.accounts.Account
import com.seldezo.core.Customization

/** One sink of analytics (a local log, diagnostics, ...). */
interface AnalyticsApiConnection {
    fun flush()

    fun setEnabled(value: Boolean)

    fun onAccountChanged(account: Account, customization: Customization)

    fun trackUserProperties(properties: Map<String, Any>)

    fun trackEvent(event: AnalyticsEvent)

    fun onScreenChanged(name: String)
}
