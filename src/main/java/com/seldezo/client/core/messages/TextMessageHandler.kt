/*
 * Processes an incoming text message. After validation and the call alert filter, it tracks
 * analytics and skips any message already in history under the same contact name and server id. It
 * then adds a history item and a recents entry, and, when signed in, extends the contact's history
 * and missed-message store. A message with a server id from a contact with status 0 is sent on
 * with sendHistoryItem when connected, or marked failed when not. An accepted message may trigger
 * an alert and always ends with a history event on pttBus; each rejection returns false.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.client.recents.RecentsItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageHistoryEvent
import com.seldezo.messages.TextMessage
import com.seldezo.util.TimeUtils

/**
 * A message handler that processes text messages.
 */
class TextMessageHandler(
        environment: MessageEnvironment,
        private val contactManager: ContactManager
) : AbstractMessageHandler<TextMessage>(environment) {

    companion object {
        /**
         * Type code shared by the recents entry and sendHistoryItem.
         */
        private const val TYPE_TEXT = 4096
    }

    /**
     * Add [message] into the history list.
     */
    override fun accept(message: TextMessage, environment: MessageEnvironment): Boolean {
        val statusInfo = message.contact.getStatus()
        val receiverContact = message.contact
        val contact = receiverContact as? Contact ?: return false
        val author = message.author

        // With a non-zero contact status the message needs an ID and an author.
        if (statusInfo != 0 && (message.id <= 0 || message.author == null)) {
            return false
        }

        // A message the filter declines is dropped before any analytics or history change.
        if (!environment.callAlertFilter.shouldAlert(message, true, false)) {
            return false
        }

        environment.logger.info("Incoming text message from $contact")
        var item: TextHistoryItem? = null

        val history = environment.historyList
        val analyticsEvents = MessageAnalyticsEvent.createTextReceived(contact, message.text, message.historyId, message.time, message.isOutgoing, message.isDeleted)
        for (it in analyticsEvents) {
            environment.analytics.track(it)
        }

        val itemId: String?
        if (history != null) {
            // Duplicates are looked up by contact name and server id for users and channels only;
            // other contact kinds are never matched.
            val existing = when (receiverContact) {
                is ContactUser -> history.findUserItem(receiverContact.getName().orEmpty(), message.serverId, true)
                is Channel -> history.findChannelItem(receiverContact.getName().orEmpty(), message.serverId, true)
                else -> null
            }
            if (existing != null) {
                // Item already exists in history - ignore this one.
                return false
            }
            // The item gets a freshly generated id, yet the id used afterwards still falls back to
            // another generated id if getHistoryId returns null.
            item = TextHistoryItem(true, message, environment.crypto.generateId())
            // A text of a dispatch call belongs to that call.
            item.callId = (message as? TranslatedTextMessage)?.callId ?: -1L
            history.addItem(item)
            itemId = item.getHistoryId() ?: environment.crypto.generateId()
        } else {
            // Without a history list no item exists, so later steps receive a null item and the
            // contact history is left unchanged.
            itemId = environment.crypto.generateId()
        }

        val recentsItem = RecentsItem(
                TYPE_TEXT,
                contact.getId(),
                message.time,
                true,
                message.text,
                statusInfo,
                contact.getName(),
                contact.getDisplayName(),
                itemId)
        // RecentsItem keeps the server id as its tag and the recipient count as its count.
        recentsItem.setUser(author)
        recentsItem.tags = arrayOf(message.serverId)
        recentsItem.setUpdatedTime(TimeUtils.getSyncedTime())
        recentsItem.status = message.recipients
        recentsItem.contact = contact
        environment.recents.add(recentsItem)

        // Only a message with a server id from a contact with status 0 takes this path. Offline,
        // the recents text status and the history item are marked failed instead.
        if (message.serverId.isNotEmpty() && statusInfo == 0) {
            if (environment.isConnected) {
                environment.sendHistoryItem(contact, item, TYPE_TEXT, message.serverId, itemId, false)
            } else {
                environment.recents.updateTextStatus(contact, itemId, false)
                history?.fail(item, false)
            }
        }

        // We should add a history item to a contact only if the current user is signed in.
        if (environment.isSignedIn && item != null) {
            contact.addToHistory(item)
            contactManager.tryStoreMissedMessage(contact, item)
        }

        // An alert needs alerts enabled in the environment and a contact that is not muted.
        if (environment.alertsEnabled && !contact.isMuted()) {
            environment.alerter.playUserAlertWithText(contact, message.author, message.text)
        }

        environment.pttBus.post(MessageHistoryEvent(message, itemId, 147))
        return true
    }
}
