package com.seldezo.messages

import com.seldezo.client.core.DisplayText
import com.seldezo.core.DisplayTextSupplier

/**
 * Provides [DisplayTextSupplier] objects to notification managers.
 */
interface NotificationDisplayNameSupplierFactory {
    /**
     * Creates a display name supplier for a notification title, or null when none resolves.
     * @param contactName The contact name.
     * @param firstMessage The first message in the notification group.
     * @param hasConflictingNames Whether there are other messages in the notification group
     *                            that may represent (or be confused with) other senders.
     * @param checkSharedDevices Whether shared devices are taken into account.
     */
    fun displayTextForContact(
        contactName: String,
        firstMessage: Message?,
        hasConflictingNames: Boolean,
        checkSharedDevices: Boolean = true,
    ): DisplayTextSupplier?

    /**
     * Creates a display name supplier for a notification child item, or null when none resolves.
     * @param message The message represented by the child item.
     * @param force Whether the name is always supplied.
     */
    fun displayTextForMessage(
        message: Message?,
        force: Boolean = false,
    ): DisplayTextSupplier?

    /** [displayTextForContact], falling back to [contactName] itself. */
    fun constructNotificationTitleDisplayName(
        contactName: String,
        firstMessage: Message,
        hasConflictingNames: Boolean,
        checkSharedDevices: Boolean = true,
    ): DisplayTextSupplier =
        displayTextForContact(contactName, firstMessage, hasConflictingNames, checkSharedDevices) ?: DisplayText(contactName)

    /** [displayTextForMessage], supplying no name when none resolves. */
    fun constructChildItemDisplayName(
        message: Message,
        force: Boolean = false,
    ): DisplayTextSupplier = displayTextForMessage(message, force) ?: DisplayText(null)
}
