/*
 * Pairs each flow origin with the string sent as the source dimension.
 */
package com.seldezo.ui.workDomainFlow.analytics

enum class AnalyticsSource(val value: String) {
    SignUp("new_install"),
    SeldezoWorkTab("zw_tab"),
    EmergencyUpsell("emergency_upsell")
}
