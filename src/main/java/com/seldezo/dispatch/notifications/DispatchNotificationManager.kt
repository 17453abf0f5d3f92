package com.seldezo.dispatch.notifications

import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Shows the pending calls of dispatch channels as notifications while the app is in the
 * background.
 */
interface DispatchNotificationManager {
    /** Shows, updates or hides the channel's notification after its calls changed. */
    fun updateChannelNotification(channel: DispatchChannel)

    fun clearNotifications()
}
