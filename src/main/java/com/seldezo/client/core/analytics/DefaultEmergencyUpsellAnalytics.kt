package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent3
import javax.inject.Inject

/** Sends "emergency_upsell_shown" and "emergency_upsell_tapped" with the contact type. */
class DefaultEmergencyUpsellAnalytics @Inject constructor(private val analytics: AnalyticsController) : EmergencyUpsellAnalytics {
    override fun onShown(contactType: String?) {
        analytics.track(AnalyticsEvent3("emergency_upsell_shown").add("contact_type", contactType))
    }

    override fun onButtonTapped(contactType: String?) {
        analytics.track(AnalyticsEvent3("emergency_upsell_tapped").add("contact_type", contactType))
    }
}
