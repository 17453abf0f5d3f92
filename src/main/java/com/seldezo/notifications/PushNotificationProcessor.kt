package com.seldezo.notifications

import android.os.Bundle

/**
 * Handles the data payload of a push message delivered to the app.
 */
interface PushNotificationProcessor {
    var isEnabled: Boolean

    fun onNotification(notification: Bundle)

    /** Entry point of the messaging service: the payload is handled only while enabled. */
    fun process(notification: Bundle) {
        if (isEnabled) {
            onNotification(notification)
        }
    }
}
