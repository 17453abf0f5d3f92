/*
 * Implements `PushNotifications` without doing anything. Registration and observer calls are
 * ignored, fixed literal strings come back for the registration id and token, and the sender id
 * and last error are always null.
 */
package com.seldezo.platform

import com.seldezo.notifications.PushNotifications
import com.seldezo.notifications.PushNotificationsConfigEvents

class NoOpPushNotifications : PushNotifications {
    /**
     * Nothing in this class assigns it, so `isEnabled` always returns false.
     */
    private var enabled = false

    override fun addObserver(observer: PushNotificationsConfigEvents) {
        // No-op
    }

    override fun getLastError(): String? {
        return null
    }

    override fun getRegistrationId(): String {
        return "fcm_project"
    }

    override fun getSenderId(): String? {
        return null
    }

    override fun getToken(): String? {
        return "fcm_token"
    }

    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun register() {
        // No-op
    }

    override fun removeObserver(observer: PushNotificationsConfigEvents) {
        // No-op
    }

    override fun unregister() {
        // No-op
    }
}
