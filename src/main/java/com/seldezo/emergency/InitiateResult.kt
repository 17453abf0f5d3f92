/*
 * Outcomes of starting an emergency, passed to onInitiateResult and finishEmergency; unlike the
 * other labels, these contain spaces.
 */
package com.seldezo.emergency

enum class InitiateResult : EmergencyAnalyticsString {
    CANCEL {
        override val analyticsName = "cancel dialog"
    },
    AUTOMATIC {
        override val analyticsName = "automatic enter"
    },
    AUTOMATIC_CANCEL {
        override val analyticsName = "automatic cancel"
    },
    SEND {
        override val analyticsName = "enter by button"
    }
}
