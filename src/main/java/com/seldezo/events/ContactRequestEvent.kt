package com.seldezo.events

/**
 * Notification event naming the contact behind a contact request.
 */
interface ContactRequestEvent : NotificationEvent {
    val contactName: String
}
