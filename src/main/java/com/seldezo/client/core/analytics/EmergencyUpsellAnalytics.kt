package com.seldezo.client.core.analytics

/** Reports the emergency upsell button of the talk screen. */
interface EmergencyUpsellAnalytics {
    fun onShown(contactType: String?)

    fun onButtonTapped(contactType: String?)
}
