package com.seldezo.analytics

import com.seldezo.core.Customization

/** Adds the brand of a custom build to every event; stock builds add nothing. */
class CustomizationEventDecorator(private val customization: () -> Customization?) : EventDecorator {
    override fun decorate(event: AnalyticsEvent) {
        val current = customization() ?: return
        if (current.isCustomBuild() && !event.hasProperty("brand")) {
            event.withProperty("brand", current.getBrandName())
        }
    }
}
