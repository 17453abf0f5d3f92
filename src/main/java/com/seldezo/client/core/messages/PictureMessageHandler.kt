/*
 * Handles an incoming picture message in two phases. accept runs at once: it tracks analytics and
 * matches the message to a history item by server id. It then stores an item with no image,
 * rejects a duplicate, or starts an image load whose callback, onImageDownloaded, stores the item
 * and a recents entry with the image. accept also posts updateHistoryAfterLoad, which runs later
 * only if the session key and the contact are unchanged; it applies review state and starts or
 * fails the server download. The optional downloadedMessage flag ends up true when approved is 2
 * with no item, or when the item or recents state is 3 or 4.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.PictureHistoryItemFactory
import com.seldezo.client.recents.RecentsItem
import com.seldezo.contacts.ContactManager
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageImageLoader
import com.seldezo.messages.PictureMessage
import com.seldezo.util.ActionResult
import com.seldezo.util.TimeUtils

/**
 * A message handler that processes picture messages.
 */
class PictureMessageHandler(
    environment: MessageEnvironment,
    private val imageLoader: MessageImageLoader,
    private val contactManager: ContactManager,
    private val downloadedMessage: ActionResult? = null,
    private val command: String? = null,
    private val historyItemFactory: PictureHistoryItemFactory = PictureHistoryItemFactory.Default
) : AbstractMessageHandler<PictureMessage>(environment) {

    companion object {
        /**
         * Type code given to each RecentsItem this handler creates.
         */
        private const val TYPE_PICTURE = 8
    }

    /**
     * Runs from the image loader callback once the bytes arrive, so this item is built only here,
     * with the image. The recents entry gets the same bytes in both image arguments, and a null
     * history id becomes an empty string.
     */
    private fun onImageDownloaded(message: PictureMessage, contact: BaseContact2, contactAuthor: ContactAuthor?, environment: MessageEnvironment, history: HistoryList, image: ByteArray) {
        val historyItem = historyItemFactory.create(message, image)
        history.addItem(historyItem)

        val text = message.text
        val recentsItem = RecentsItem(
            TYPE_PICTURE,
            contact.getId(),
            message.time,
            true,
            text?.toString(),
            contact.getStatus(),
            contact.getName(),
            contact.getDisplayName(),
            historyItem.getHistoryId() ?: ""
        )
        // RecentsItem keeps the subchannel as its badge, the channel user as its notes, the
        // server id as its tag and the source as its title.
        recentsItem.setUser(contactAuthor)
        recentsItem.setBadge(message.subchannel)
        message.channelUser?.let { recentsItem.notes = it }
        message.serverId?.let { recentsItem.tags = arrayOf(it) }
        message.source?.let { recentsItem.setTitle(it) }
        recentsItem.setUpdatedTime(TimeUtils.getSyncedTime())
        recentsItem.contact = contact
        environment.recents.addWithImage(recentsItem, image, image, null)
        // The recents entry is updated for this contact and history id only after it has been
        // added, and the contact history is extended last.
        environment.recents.updateItem(contact, historyItem.getHistoryId(), 1)
        contact.addToHistory(historyItem)
    }

    /**
     * Posted by accept and run later. session is the key captured at posting time, so work for a
     * session that has since changed is dropped, as is work for a contact that is no longer in the
     * contact list or no longer active.
     */
    private fun updateHistoryAfterLoad(session: String, environment: MessageEnvironment, contact: BaseContact2, history: HistoryList?, item: HistoryItem?, message: PictureMessage, existingHistoryItem: ActionResult, historyId: String?) {
        if (session != environment.sessionKey) {
            return
        }
        val currentContact = environment.contactList.find(contact)
        if (currentContact == null || !currentContact.isActive()) {
            return
        }

        // Ignore the item if the history list has been replaced in the meantime.
        val reallyExistingItem = if (environment.historyList === history) item else null
        if (reallyExistingItem != null) {
            // Review messages reset the item to reviewed 0 with no reviewer, but only while
            // existingHistoryItem is false.
            if (message.review) {
                if (!existingHistoryItem.value && history != null) {
                    history.setReviewed(reallyExistingItem, 0, null)
                }
            } else {
                val type = reallyExistingItem.reviewed
                // Other messages write their approval and reviewer when approved is 1 or the item
                // is not yet reviewed 1 or 2. For example, an item at 2 keeps its state for
                // approved 2 but takes approved 1.
                if ((message.approved == 1) || (type != 1 && type != 2)) {
                    if (history != null)
                        history.setReviewed(reallyExistingItem, message.approved, message.reviewer)
                }
            }
        }

        // With a history list, the download path goes on only for an existing item whose
        // downloaded value is not 1. Without one, reallyExistingItem is null, because accept sets
        // an item only when history exists, and the path goes on.
        if (history != null && (reallyExistingItem == null || reallyExistingItem.downloaded == 1)) {
            return
        }

        var image = false
        // An item with status 1 has its server addresses, server id and content type refreshed
        // before the download starts.
        if (reallyExistingItem != null && reallyExistingItem.status == 1) {
            image = true
        }

        if (image || !existingHistoryItem.value) {
            if (image) {
                if (history != null) {
                    @Suppress("UNCHECKED_CAST")
                    history.setServerInfoStatus(
                        reallyExistingItem,
                        message.serverAddresses as Array<String?>?,
                        message.serverId,
                        message.contentType,
                        reallyExistingItem?.downloaded ?: -1,
                        0
                    )
                }
            }
            if (reallyExistingItem == null || reallyExistingItem.downloaded != 1) {
                // The fourth download argument is true when there is no item or its downloaded
                // value is 0. Offline, the recents image status and the history item are marked
                // failed instead.
                if (environment.isConnected) imageLoader.download(message, contact, reallyExistingItem, reallyExistingItem == null || reallyExistingItem.downloaded == 0, historyId, false)
                else {
                    environment.recents.updateImageStatus(currentContact, historyId, false, -1)
                    history?.failWithTransferred(reallyExistingItem, false, -1)
                }
            }
        }
    }

    /**
     * For a [message] downloads the attached image and stores it into the history list.
     */
    override fun accept(message: PictureMessage, environment: MessageEnvironment): Boolean {
        val receiverContact = message.contact
        // Contacts that are not BaseContact2 are rejected before any analytics is tracked.
        val contact = receiverContact as? BaseContact2 ?: return false
        val author = message.author as ContactAuthor?

        val analyticsEvents = MessageAnalyticsEvent.createImageReceived(contact, message.uumid, message.time, message.isOutgoing, message.isDeleted)
        // Analytics is tracked before the duplicate check, so a message rejected below is still
        // counted.
        for (it in analyticsEvents) {
            environment.analytics.track(it)
        }

        var historyItem: HistoryItem? = null
        val history = environment.historyList
        if (history != null) {
            // A message with no server id never matches an existing item.
            historyItem = message.serverId?.let { history.getServerItem(it) }
        }
        val existingHistoryItem = ActionResult(false)
        // Storing is skipped for a channel message whose author has environment.userName; the
        // later steps still run, with no item.
        if (history != null && (message.channel == null || author == null || !author.hasName(environment.userName))) {
            val url = message.imageUrl
            // Without an image URL the item is added at once with no image. A URL combined with an
            // already stored item rejects the message before any update is posted.
            if (url.isNullOrEmpty()) {
                historyItem = historyItemFactory.create(message, null)
                history.addItem(historyItem)
            } else if (historyItem != null) {
                return false
            } else {
                // The load is asynchronous and its item is created in onImageDownloaded, so
                // historyItem stays null for the rest of accept.
                imageLoader.load(url) { image ->
                    onImageDownloaded(message, contact, author, environment, history, image)
                }
            }
        }

        // A message with approved 2, the parser's value for an explicit false, and no stored item
        // only sets the flag and posts no update.
        if (history != null && historyItem == null && message.approved == 2) {
            downloadedMessage?.value = true
            return true
        }

        // Falls back from the item id to a new id.
        val imageId = historyItem?.getHistoryId() ?: environment.crypto.generateId()

        // The key is read now so that the posted runnable can tell whether the session changed
        // before it runs.
        val runnableSession = environment.sessionKey
        environment.post(Runnable {
            updateHistoryAfterLoad(runnableSession, environment, contact, history, historyItem, message, existingHistoryItem, imageId)
        })

        // The recents state is consulted only when there is no history item. With neither, the
        // type is 0 and the flag becomes false, while 3 or 4 sets it to true.
        val recentsItem = if (historyItem == null) environment.recents.find(contact, message.serverId) else null
        val type = historyItem?.status ?: recentsItem?.state ?: 0
        downloadedMessage?.value = type == 3 || type == 4
        return true
    }
}
