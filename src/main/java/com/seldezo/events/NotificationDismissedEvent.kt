/*
 * Event for a dismissed notification, identified by an optional string id.
 */
package com.seldezo.events

interface NotificationDismissedEvent : Event {
    val notificationId: String?
}
