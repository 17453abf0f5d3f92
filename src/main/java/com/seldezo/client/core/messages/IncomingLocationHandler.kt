/*
 * Processes an incoming location message. It records analytics and starts a remote emergency when
 * the message carries an emergency id and an author. It then either refreshes a matching history
 * entry or adds a new one, and records the location in recents. For new messages from contacts of
 * type 0 that have a message id, it sends a receipt when online or marks the receipt failed when
 * offline. Locations without an emergency id also raise an alert and post a history event on the
 * bus.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.contacts.ContactManager
import com.seldezo.core.CoreServices
import com.seldezo.emergency.Emergency
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageHistoryEvent
import com.seldezo.platform.StringUtils

class IncomingLocationHandler(
    environment: MessageEnvironment,
    private val emergency: Emergency,
    private val contactManager: ContactManager
) : AbstractMessageHandler<LocationMessage>(environment) {

    /**
     * Returns false only when the contact is not a BaseContact2. Every other path, including
     * duplicates, returns true.
     */
    override fun accept(message: LocationMessage, environment: MessageEnvironment): Boolean {
        CoreServices.accessors
                .resolveLogger().log("Incoming location from ${message.contact}")
        val list = environment.historyList
        // The author may be null; the emergency start below is skipped then, while recents and the
        // alert accept a null author.
        val author = message.author as ContactAuthor?
        val contact = message.contact as? BaseContact2 ?: return false

        // The flag works both ways: a non-empty id starts the emergency below, and an empty or
        // null id is the only case that gets the alert and the bus event at the end.
        val noEmergency = StringUtils.isNullOrEmpty(message.emergencyId)
        MessageAnalyticsEvent.createLocationReceived(
            contact,
            message.historyId,
            message.timestamp,
            message.isOutgoing,
            message.isDeleted
        ).forEach {
            environment.analytics.track(it)
        }

        // An emergency id without an author still stores the location, but no emergency starts
        // and, since noEmergency is false, no alert plays.
        if (!noEmergency && author != null) {
            emergency.onRemoteEmergencyStarted(contact, author, message.emergencyId.orEmpty(), message.timestamp)
        }

        var historyItem: BaseHistoryItem? = null
        val historyId: String?

        if (list != null) {
            // The match uses the contact name plus the message id, so a repeat of the same message
            // lands here instead of creating a second entry.
            val existingHistoryItem = list.findMessage(contact.getName(), message.messageId.orEmpty(), true)
            if (existingHistoryItem != null) {
                // Only a strictly newer timestamp rewrites the stored location and recents. For
                // example, a stored entry at 1000 and an incoming 900 change nothing, yet true is
                // still returned.
                if (message.timestamp > existingHistoryItem.getTimestamp()) {
                    CoreServices.accessors
                            .resolveLogger().log("Updating existing location history and recents from ${message.contact}")
                    list.setLocation(
                        existingHistoryItem,
                        message.latitude,
                        message.longitude,
                        message.geocodedLocation,
                        message.accuracy,
                        message.emergencyId
                    )
                    environment.recents
                        .addLocation(
                            contact,
                            author,
                            message.timestamp,
                            message.latitude,
                            message.longitude,
                            message.geocodedLocation,
                            message.accuracy,
                            message.emergencyId,
                            existingHistoryItem.getHistoryId()
                        )
                }
                // A duplicate leaves here, so it never reaches the receipt, alert or bus event
                // below.
                return true
            }

            historyItem = LocationHistoryItem(message)
            list.addItem(historyItem)
            historyId = historyItem.getHistoryId()
        } else {
            // Without a history list no item exists; the generated id still links the recents
            // entry and the receipt, while historyItem stays null.
            historyId = environment.crypto.generateId()
        }

        environment.recents
            .addLocation(
                contact,
                author,
                message.timestamp,
                message.latitude,
                message.longitude,
                message.geocodedLocation,
                message.accuracy,
                message.emergencyId,
                historyId
            )

        if (historyItem != null) {
            contact.addToHistory(historyItem)
        }

        val requiresReceipt = !StringUtils.isNullOrEmpty(message.messageId)
        val isUser = contact.getType() == 0

        // Receipts go only for contacts of type 0 and only when the message has an id; historyItem
        // may be null here when there is no history list.
        if (requiresReceipt && isUser) {
            if (environment.isOnline) {
                environment.sendHistoryItem(contact, historyItem, 512, message.messageId, historyId, false)
            } else {
                environment.recents.setReceiptState(contact, historyId, false)
                list?.fail(historyItem, false)
            }
        }

        // Emergency locations skip both the alert and the bus event; muted contacts or disabled
        // alerts still get the event.
        if (noEmergency) {
            if (environment.alertsEnabled && !contact.isMuted()) {
                environment.alerter.playMessageAlert(contact, author, message.geocodedLocation)
            }
            environment.pttBus
                .post(MessageHistoryEvent(message, historyId, 120))
        }

        return true
    }
}
