package com.seldezo.analytics

import com.seldezo.flags.ExternalConfigSetup

/** Makes the app's analytics controller once the configuration is known. */
interface AnalyticsStarter {
    fun createController(externalConfigSetup: ExternalConfigSetup?): AnalyticsController

    val isAvailable: Boolean

    fun setEnabled(value: Boolean)
}
