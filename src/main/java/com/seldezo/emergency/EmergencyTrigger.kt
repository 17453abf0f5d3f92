/*
 * Lists what can start an emergency, each with an analytics label; only SHIFT_START is flagged as
 * a sign-in or sign-out trigger.
 */
package com.seldezo.emergency

enum class EmergencyTrigger(private val triggersSignInSignOut: Boolean) : EmergencyAnalyticsString {
    HARDWARE(false) {
        override val analyticsName = "hardware"
    },
    SCREEN(false) {
        override val analyticsName = "screen"
    },
    SHIFT_START(true) {
        override val analyticsName = "start_shift"
    };

    fun isSignInSignOutTrigger(): Boolean = triggersSignInSignOut
}
