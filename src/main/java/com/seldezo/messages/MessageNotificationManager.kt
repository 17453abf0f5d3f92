package com.seldezo.messages

import com.seldezo.contacts.Contact
import com.seldezo.notifications.NotificationItem
import com.seldezo.notifications.NotificationManager

/**
 * Represents a component that displays voice and text message notifications.
 */
interface MessageNotificationManager : NotificationManager,
    MessageNotificationManagerSettingsEvents {

    /**
     * Shows a notification for a contact of an account.
     */
    fun showNotificationFor(item: NotificationItem, contactName: String, accountId: String)

    /**
     * Cancels notifications for a contact of an account.
     */
    fun cancelFor(contactName: String, channel: Boolean, accountId: String)
    /**
     * Takes a [Contact] instead of the name, channel flag and account ID that [cancelFor] needs.
     */
    fun cancelForContact(contact: Contact)
    fun cancelForAccount(accountId: String)
    /**
     * Takes no account ID, unlike [showNotificationFor].
     */
    fun showNotification(item: NotificationItem, contactName: String)
    /**
     * Same arguments as [showNotificationFor].
     */
    fun updateNotification(item: NotificationItem, contactName: String, accountId: String)
}
