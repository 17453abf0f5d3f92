/*
 * Gives enum constants a string label used when reporting analytics.
 */
package com.seldezo.emergency

interface EmergencyAnalyticsString {
    val analyticsName: String
}
