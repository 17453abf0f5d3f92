package com.seldezo.notifications

/**
 * Observer of the push notification set-up: told when registration produced a new token or
 * failed, so the token can be sent to the server again.
 */
interface PushNotificationsConfigEvents {
    fun onPushNotificationsConfigChanged(pushNotifications: PushNotifications)
}
