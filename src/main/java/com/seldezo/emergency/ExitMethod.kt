/*
 * Names each way an emergency can end, passed to exitEmergencyWith and the report methods of
 * Emergency, with analyticsName as the recorded label.
 */
package com.seldezo.emergency

enum class ExitMethod : EmergencyAnalyticsString {
    BACK {
        override val analyticsName = "back"
    },
    EXIT {
        override val analyticsName = "exit"
    },
    /**
     * Has the same label as EmergencyTrigger.HARDWARE.
     */
    HARDWARE {
        override val analyticsName = "hardware"
    },
    SIGNED_OUT {
        override val analyticsName = "sign_out"
    },
    OTHER {
        override val analyticsName = "other"
    },
    EMERGENCY_NOT_CONNECTED {
        override val analyticsName = "not_connected"
    },
    SERVER {
        override val analyticsName = "server"
    },
    POWER_OFF {
        override val analyticsName = "power_off"
    }
}
