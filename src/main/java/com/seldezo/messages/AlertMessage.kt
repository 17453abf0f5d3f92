package com.seldezo.messages

/**
 * A text message that can be shown as an alert.
 */
interface AlertMessage : TextMessage {
    /**
     * Text to show in the alerts UI.
     */
    val alertText: String

    /** The alert level. */
    val alertLevel: Int

    /** Whether alerts are enabled for this message. */
    val isAlertEnabled: Boolean
}
