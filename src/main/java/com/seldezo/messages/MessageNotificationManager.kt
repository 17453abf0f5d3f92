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
    fun addNotification(item: NotificationItem, contactName: String, accountId: String)

    /**
     * Cancels notifications for a contact of an account.
     */
    fun removeNotification(contactName: String, channel: Boolean, accountId: String)
    /**
     * Takes a [Contact] instead of the name, channel flag and account ID that [removeNotification] needs.
     */
    fun onContactUpdated(contact: Contact)
    fun removeAccountNotifications(accountId: String)
    /**
     * Takes no account ID, unlike [addNotification].
     */
    fun addContactNotification(item: NotificationItem, contactName: String?)
    /**
     * Same arguments as [addNotification].
     */
    fun updateNotificationText(item: NotificationItem, contactName: String, accountId: String)
}
