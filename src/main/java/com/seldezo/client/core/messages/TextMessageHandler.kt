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
        private const val TYPE_TEXT = 4096
    }

    /**
     * Add [message] into the history list.
     */
    override fun accept(message: TextMessage, environment: MessageEnvironment): Boolean {
        val statusInfo = message.contact.status
        val receiverContact = message.contact
        val contact = receiverContact as? Contact ?: return false
        val author = message.author

        // With a non-zero contact status the message needs an ID and an author.
        if (statusInfo != 0 && (message.id <= 0 || message.author == null)) {
            return false
        }

        // Filtered messages are dropped before any analytics, history or recents change.
        if (!environment.callAlertFilter.isAllowed(message, true, false)) {
            return false
        }

        environment.logger.info("Incoming text message from $contact")
        var item: TextHistoryItem? = null

        val history = environment.historyList
        val analyticsEvents = MessageAnalyticsEvent.createTextReceived(contact, message.text, message.uumid, message.time, message.isOutgoing, message.isDeleted)
        for (it in analyticsEvents) {
            environment.analytics.track(it)
        }

        val itemId: String?
        if (history != null) {
            // Duplicates are detected only for users and channels; other contact kinds are never
            // deduplicated.
            val existing = when (receiverContact) {
                is ContactUser -> history.findUserMessage(receiverContact.getName(), message.serverId, true)
                is Channel -> history.findChannelMessage(receiverContact.getName(), message.serverId, true)
                else -> null
            }
            if (existing != null) {
                // Item already exists in history - ignore this one.
                return false
            }
            item = TextHistoryItem(true, message, environment.crypto.newId())
            history.add(item)
            // Uses the history default id when the new item has no id.
            itemId = item.id ?: history.defaultItemId
        } else {
            // Without a history list, recents still get a fresh item id.
            itemId = environment.crypto.newId()
        }

        val recentsItem = RecentsItem(
                TYPE_TEXT,
                contact.id,
                message.time,
                true,
                message.text,
                statusInfo,
                contact.getName(),
                (message.authorName ?: ""),
                itemId)
        recentsItem.setAuthorInfo(author?.info)
        recentsItem.setServerId(message.serverId)
        recentsItem.setUpdateTime(TimeUtils.getClockSkew())
        recentsItem.setRecipients(message.recipients)
        recentsItem.setContact(contact)
        environment.recents.add(recentsItem)

        // Acknowledged only with a server id and a zero status; when offline, recents and history
        // get text status false instead.
        if (message.serverId.isNotEmpty() && statusInfo == 0) {
            if (environment.isConnected) {
                environment.sendHistoryItem(contact, item, TYPE_TEXT, message.serverId, itemId, false)
            } else {
                environment.recents.updateTextStatus(contact, itemId, false)
                history?.updateTextStatus(item, false)
            }
        }

        // We should add a history item to a contact only if the current user is signed in.
        if (environment.isSignedIn && item != null) {
            contactManager.addHistoryItem(contact, item)
        }

        // The alerter may be null, in which case no alert plays.
        if (environment.alertsEnabled && !contact.isMuted) {
            environment.alerter?.playUserAlertWithText(contact, message.author, message.text)
        }

        environment.pttBus.publish(MessageHistoryEvent(message, itemId, 147))
        return true
    }
}
