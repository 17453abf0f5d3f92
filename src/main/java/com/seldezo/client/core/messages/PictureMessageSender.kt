/*
 * Sends a picture in stages. sendPicture checks its input and queues sendSmallPicture on the
 * environment; that step adds history and recents entries and uploads the small image. On success,
 * onSmallUploaded records the server data, sends the picture message through sendPictureMessage
 * and uploads the large image, whose result onLargeUploaded records. onPictureSent applies the
 * delivery result to recents and history and maps server error codes to retry, cancel or contact
 * handling. Each asynchronous step compares the session key it captured and stops if the key has
 * changed, and resendPicture reuses sendPictureMessage with data taken from an existing history
 * entry.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.events.MessageSentEvent
import com.seldezo.client.history.PictureHistoryEntry
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.NetworkPictureSend
import com.seldezo.messages.NetworkPictureUpload
import com.seldezo.messages.NewHistoryItemEvent
import com.seldezo.platform.StringUtils
import com.seldezo.util.TimeUtils

class PictureMessageSender(
    private val environment: MessageEnvironment
) {

    /**
     * Returns silently when the contact or either image is null, or when pictures are disabled;
     * otherwise the real work runs later through environment.post.
     */
    fun sendPicture(
        contact: Contact?,
        smallImageBytes: ByteArray?,
        largeImageBytes: ByteArray?,
        source: String?,
        originalTimeTaken: Long,
        imageIndex: Int,
        totalImages: Int,
        contentType: String?,
        subchannel: String?,
        channelUser: ChannelUser?,
        background: Boolean
    ) {
        if (contact == null || smallImageBytes == null || largeImageBytes == null) {
            return
        }
        if (!environment.config.picturesEnabled().value) {
            return
        }
        // The key is captured before posting so sendSmallPicture can drop work that was queued
        // under an earlier session.
        val key = environment.sessionKey
        environment.post {
            sendSmallPicture(
                key,
                contact,
                subchannel,
                channelUser,
                totalImages,
                imageIndex,
                originalTimeTaken,
                smallImageBytes,
                largeImageBytes,
                source,
                contentType,
                background
            )
        }
    }

    /**
     * Passes retrying and leaves every other field empty, so all data comes from the history
     * entry. With a null image the addresses stay null, and sendPictureMessage takes its retrying
     * failure branch.
     */
    fun resendPicture(contact: BaseContact2, image: PictureHistoryEntry?) {
        sendPictureMessage(
            contact = contact,
            image = image,
            hid = null,
            addresses = null,
            sid = null,
            src = null,
            t = 0L,
            taken = 0L,
            content = null,
            retrying = true,
            sch = null,
            chu = null,
            uumid = null
        )
    }

    private fun sendSmallPicture(
        key: String,
        contact: Contact,
        subchannel: String?,
        channelUser: ChannelUser?,
        totalImages: Int,
        imageIndex: Int,
        originalTimeTaken: Long,
        smallImageBytes: ByteArray,
        largeImageBytes: ByteArray,
        source: String?,
        contentType: String?,
        background: Boolean
    ) {
        if (key != environment.sessionKey) {
            return
        }
        // The contact is resolved again from the current list; if it is no longer there, the
        // picture is dropped before any history or recents entry exists.
        val targetContact = environment.contactList.find(contact)
        if (targetContact == null) {
            return
        }

        // Restricted channels route messages without a subchannel or recipient to the admins
        val messageId = if (targetContact is ChannelContact &&
            targetContact.isBroadcast() &&
            !targetContact.isOwner() &&
            !targetContact.isAdmin() &&
            StringUtils.isNullOrEmpty(subchannel) &&
            channelUser == null
        ) {
            "admin"
        } else {
            // Otherwise the subchannel itself becomes messageId. It goes into the history entry
            // and later reaches sendPictureMessage as sch.
            StringUtils.asString(subchannel) as String?
        }
        val isOnline = environment.isOnline
        // Only channel contacts whose state is not 2 need an acknowledgement; every other contact
        // gives false.
        val requiresAck = (targetContact as? ChannelContact)?.let {
            it.getState() != 2
        } ?: false
        // Pictures of one batch get timestamps one second apart
        val diff = 1000 * (totalImages - (imageIndex + 1))
        // Worked example: with totalImages 3, imageIndex 0 gets diff 2000 and imageIndex 2 gets
        // diff 0, so the last picture carries the current time and earlier ones are older. The
        // same offset is taken off the time the picture was taken.
        val timestamp = TimeUtils.currentTime() - diff
        val timeTaken = originalTimeTaken - diff
        val imageUuid = environment.crypto.generateUuid()
        val historyList = environment.historyList
        // The history list may be absent; item is then null, and every later history update is
        // skipped.
        val item: HistoryItem? = historyList?.addImageMessage(
            targetContact,
            messageId,
            channelUser?.getName(),
            smallImageBytes,
            largeImageBytes,
            source,
            timestamp,
            timeTaken,
            contentType,
            0,
            isOnline && !requiresAck,
            imageUuid!!
        )
        (item as? BaseHistoryItem)?.uumid = imageUuid
        // The event is posted even when item is null.
        environment.pttBus.post(NewHistoryItemEvent(targetContact, item))
        // Without a history item, a generated id still ties the recents entry to the later status
        // updates.
        val imageHistoryId = if (item != null) item.getHistoryId() else environment.crypto.generateId()
        environment.recents.addImage(
            targetContact,
            subchannel,
            channelUser?.getName(),
            timestamp,
            null,
            imageHistoryId,
            source,
            smallImageBytes,
            largeImageBytes,
            contentType
        )
        // Status 1 is set only for channel contacts that pass the admin or role-flag check; other
        // contacts keep the status given at creation.
        if (item != null && targetContact is ChannelContact) {
            if (targetContact.isAdmin() || targetContact.getRoleFlags() != 3) {
                historyList?.setStatusAt(item, 1, timestamp)
            }
        }
        // No upload is attempted when offline or when an acknowledgement is required. Recents, if
        // an entry is found, and history are marked failed with code 0.
        if (!isOnline || requiresAck) {
            environment.reportImageStatus(null, "can't upload while not online", false, true)
            if (environment.recents.find(targetContact, imageHistoryId) != null) {
                environment.recents.markNotSent(targetContact, imageHistoryId, false, 0)
            }
            if (item != null) {
                historyList?.failWith(item, false, 0, environment.isOnline)
            }
        } else {
            (item as? BaseHistoryItem)?.isUploading = true
            environment.reportImageStatus(null, "uploading small", false, false)
            // The callback receives every value the later stages need, because the class stores no
            // per-picture state in fields.
            val networkPictureUpload = environment.createPictureUpload(
                smallImageBytes,
                contentType
            ) ?: return
            networkPictureUpload.execute(environment.commandRunner.get()) {
                onSmallUploaded(
                    contact,
                    key,
                    networkPictureUpload,
                    item,
                    imageHistoryId,
                    targetContact,
                    source,
                    imageUuid,
                    background,
                    contentType,
                    timestamp,
                    timeTaken,
                    messageId,
                    channelUser,
                    largeImageBytes
                )
            }
        }
    }

    private fun onSmallUploaded(
        contact: Contact,
        key: String,
        upload: NetworkPictureUpload,
        item: HistoryItem?,
        imageHistoryId: String?,
        targetContact: Contact,
        source: String?,
        imageUuid: String?,
        background: Boolean,
        contentType: String?,
        timestamp: Long,
        timeTaken: Long,
        messageId: String?,
        channelUser: ChannelUser?,
        largeImageBytes: ByteArray
    ) {
        // A result for a contact that is gone or inactive, or one from an earlier session, is
        // ignored.
        val currentContact = environment.contactList.find(contact) ?: return
        if (!currentContact.isActive() || key != environment.sessionKey) {
            return
        }
        val historyList = environment.historyList
        // A failed small upload clears the uploading flag and marks recents and history failed.
        // Nothing is sent and the large image is never uploaded.
        if (!upload.isSuccessful()) {
            (item as? BaseHistoryItem)?.isUploading = false
            environment.reportImageStatus(null, "failed to upload small", false, true)
            if (environment.recents.find(currentContact, imageHistoryId) != null) {
                environment.recents.markNotSent(currentContact, imageHistoryId, false, 0)
            }
            if (item != null && historyList != null) {
                historyList.failWith(item, false, 0, true)
            }
        } else {
            // Data needed for UI & analytics
            val imageUrl = upload.getUploadId()
            // The upload id and the server list become the server id and addresses used by the
            // picture message, and the large upload is created with the same values.
            val addresses = upload.getServers()

            val events = MessageAnalyticsEvent.createImageSent(
                targetContact,
                source,
                imageUuid,
                background,
                environment.getChannelName(if (contact.isChannel()) contact as Channel else null)
            )
            events.forEach { event -> CoreServices.resolveAnalyticsController().track(event) }

            // Ensure recents and history is up to date
            environment.reportImageStatus(imageUrl, "uploaded small", false, false)
            environment.recents.setUploaded(
                currentContact,
                imageHistoryId,
                addresses,
                imageUrl,
                contentType,
                2
            )
            if (item != null && historyList != null) {
                historyList.setServerInfo(item, addresses, imageUrl, contentType, 2)
            }

            // Going offline during the small upload still keeps the server data, but marks the
            // entry not sent with -1 instead of the 0 used when no upload happened.
            if (!environment.isOnline) {
                (item as? BaseHistoryItem)?.isUploading = false
                environment.recents.markNotSent(currentContact, imageHistoryId, false, -1)
                if (item != null && historyList != null) {
                    historyList.failWith(item, false, -1, true)
                }
            } else {
                // The message is sent before the large upload starts; its result is handled by
                // onPictureSent, separately from onLargeUploaded.
                sendPictureMessage(
                    contact = contact,
                    image = item,
                    hid = imageHistoryId,
                    addresses = addresses,
                    sid = imageUrl,
                    src = source,
                    t = timestamp,
                    taken = timeTaken,
                    content = contentType,
                    retrying = false,
                    sch = messageId,
                    chu = channelUser?.getName(),
                    uumid = imageUuid
                )

                environment.reportImageStatus(imageUrl, "uploading large", false, false)
                val networkPictureUpload = environment.createPictureUpload(
                    largeImageBytes,
                    contentType,
                    addresses,
                    imageUrl
                ) ?: return
                networkPictureUpload.execute(environment.commandRunner.get()) {
                    onLargeUploaded(
                        item = item,
                        key = key,
                        upload = networkPictureUpload,
                        imageUrl = imageUrl,
                        contact = contact,
                        imageHistoryId = imageHistoryId
                    )
                }
            }
        }
    }

    private fun onLargeUploaded(
        item: HistoryItem?,
        key: String,
        upload: NetworkPictureUpload,
        imageUrl: String?,
        contact: Contact,
        imageHistoryId: String?
    ) {
        val list = environment.historyList
        (item as? BaseHistoryItem)?.isUploading = false
        if (key != environment.sessionKey) {
            return
        }
        // A failed large upload marks recents and history with -1. A success sets image status 1
        // in recents and marks the history entry downloaded with 1.
        if (!upload.isSuccessful()) {
            environment.reportImageStatus(imageUrl, "failed to upload large", false, true)
            environment.recents.markNotSent(contact, imageHistoryId, false, -1)
            if (item != null && list != null) {
                list.failWith(item, false, -1, true)
            }
        } else {
            environment.reportImageStatus(imageUrl, "uploaded large", false, false)
            environment.recents.setImageStatus(contact, imageHistoryId, 1)
            if (item != null && list != null) {
                list.setDownloaded(item, 1)
            }
        }
    }

    private fun sendPictureMessage(
        contact: Contact,
        image: HistoryItem?,
        hid: String?,
        addresses: Array<String>?,
        sid: String?,
        src: String?,
        t: Long,
        taken: Long,
        content: String?,
        retrying: Boolean,
        sch: String?,
        chu: String?,
        uumid: String?
    ) {
        // Each field comes from the history item when one is given and from the arguments
        // otherwise. There are three outcomes: send when addresses and a server id exist and the
        // contact has locations; record an unseen message when it has none; or record a failure
        // when the server data is missing.
        val historyList = environment.historyList
        // The key and the history list are captured here, so onPictureSent can tell whether either
        // was replaced while the send was running.
        val key = environment.sessionKey
        val historyId = if (image != null) image.getHistoryId() else hid
        val addressList = if (image != null) image.getServerAddresses() else addresses
        val serverId = if (image != null) image.getServerId() else sid
        val source = if (image != null) image.getSource() else src
        val timestamp = if (image != null) image.getTimestamp() else t
        val timeTaken = if (image != null) image.timeTaken else taken
        // History items keep no content type, so it always comes from the argument.
        val contentType = content
        val subchannel = if (image != null) image.getSubchannel() else sch
        val channelUserName = if (image != null) image.getChannelUser() else chu
        // A uumid stored on the history item takes precedence over the argument.
        val messageUumid = (image as? BaseHistoryItem)?.uumid ?: uumid
        if (addressList != null && !StringUtils.isNullOrEmpty(serverId)) {
            environment.reportImageStatus(serverId, "sending", retrying, false)
            // With server data but no locations, nothing goes over the network; a history item on
            // a BaseContact2 is kept as an unseen message instead.
            if (!contact.getLocations().isNullOrEmpty()) {
                val networkPictureSend = environment.createPictureSend(
                    contact,
                    addressList,
                    serverId,
                    source,
                    timestamp,
                    timeTaken,
                    contentType,
                    subchannel,
                    channelUserName,
                    messageUumid
                ) ?: return
                networkPictureSend.execute(environment.commandRunner.get()) {
                    onPictureSent(
                        historyList,
                        key,
                        contact,
                        networkPictureSend,
                        historyId,
                        image,
                        serverId,
                        retrying
                    )
                }
            } else {
                if (!retrying) {
                    environment.reportImageStatus(historyId, "failed to send (no locations)", false, true)
                }
                if (historyList != null && image != null) {
                    (contact as? BaseContact2)?.addUnseenMessage(image)
                }
                // The retrying paths that end here stop recording. The sending path stops it in
                // onPictureSent, which receives retrying as fromPtt.
                if (retrying) {
                    environment.stopRecording()
                }
            }
        } else if (retrying) {
            environment.reportImageStatus(serverId, "failed to send (no server id and address)", true, true)
            environment.recents.markNotSent(contact, historyId, true, 0)
            if (historyList != null && image != null) {
                historyList.failWith(image, true, 0, true)
            }
            environment.stopRecording()
        } else {
            // A first send with missing server data is not marked failed; recents and history get
            // status 1 at the current time, and a MessageSentEvent with success false is posted.
            environment.reportImageStatus(serverId, "failed to send (missing an id)", false, true)
            val now = TimeUtils.currentTime()
            environment.recents.setStatus(contact, historyId, 1, now)
            environment.pttBus.post(MessageSentEvent(contact, 8, false))
            if (historyList != null && image != null) {
                historyList.setStatusAt(image, 1, now)
            }
        }
    }

    private fun onPictureSent(
        historyList: HistoryList?,
        key: String,
        contact: Contact,
        send: NetworkPictureSend,
        imageHistoryId: String?,
        item: HistoryItem?,
        serverId: String?,
        fromPtt: Boolean
    ) {
        // The history list is compared by identity. If it was replaced or the session changed, the
        // result is ignored entirely, including the recording stop at the end.
        if (
            historyList !== environment.historyList ||
            key != environment.sessionKey
        ) {
            return
        }
        val realContact = environment.contactList.find(contact)
        if (realContact != null && realContact.isActive()) {
            environment.pttBus.post(MessageSentEvent(realContact, 8, send.isSuccessful()))
            val recentM = environment.recents.find(realContact, imageHistoryId)
            // Contacts of type 0 decide which error codes count as final: "authorise" is final
            // only for them, while "no recipient" and "muted" are final only for others.
            val firstTimeSend = contact.getType() == 0
            if (send.isSuccessful()) {
                item?.setContactAndRecording(realContact, item.recordingId)
                environment.reportImageStatus(serverId, "sent", fromPtt, false)
                val timestamp = TimeUtils.currentTime()
                // Channels report send.size and others report 1. Recents only learn whether that
                // count is non-zero, while history gets the count itself; a channel with size 0
                // gives false to recents.
                val alert = if (contact is ChannelContact) send.size else 1
                // Entries already in state 3 or 4 are left alone, here and in the history update
                // below.
                if (recentM != null && recentM.state != 3 && recentM.state != 4) {
                    environment.recents.setSentStatus(
                        realContact,
                        imageHistoryId,
                        if (realContact is ContactUser) 2 else 3,
                        timestamp,
                        alert != 0
                    )
                }
                if (historyList != null && item != null && item.status != 3 && item.status != 4) {
                    historyList.setStatusAtRecipients(
                        item,
                        if (realContact is ContactUser) 2 else 3,
                        timestamp,
                        alert
                    )
                }
            } else {
                environment.reportImageStatus(serverId, "failed to send", fromPtt, true)
                val errorCode = StringUtils.emptyIfNull(send.getError())
                val needsAuth = firstTimeSend && errorCode == "authorise"
                val noRecipient = !firstTimeSend && errorCode == "no recipient"
                val channelReadonly = errorCode == "channel_readonly"
                val inboxFull = errorCode == "inbox full"
                if (inboxFull) {
                    (realContact as? BaseContact2)?.markInboxFull()
                }
                // Worked example: "authorise" on a type 0 contact makes isRetryError false, so
                // recents mark the entry undeliverable, history cancels the item and the contact
                // is selected again.
                val isRetryError =
                    !needsAuth && !noRecipient && !channelReadonly && !(!firstTimeSend && errorCode == "muted")
                if (recentM != null && recentM.state != 3 && recentM.state != 4) {
                    if (isRetryError) {
                        // "inbox full" stays retryable, but recents and history are not marked
                        // failed; the item is instead kept as unseen while online.
                        if (!inboxFull) {
                            environment.recents.setFailed(
                                realContact,
                                imageHistoryId,
                                environment.isOnline
                            )
                        }
                    } else {
                        environment.recents.markUndeliverable(realContact, imageHistoryId)
                    }
                }

                if (historyList != null && item != null && item.status != 3 && item.status != 4) {
                    if (isRetryError) {
                        if (!inboxFull) {
                            historyList.failDelayed(
                                item,
                                environment.isOnline,
                                true
                            )
                        }
                        // The item is queued as unseen when this error says the inbox is full or
                        // the contact was already flagged as full.
                        if (environment.isOnline && (inboxFull || (realContact as? BaseContact2)?.isInboxFull() == true)) {
                            (realContact as? BaseContact2)?.addUnseenMessage(item)
                        }
                    } else {
                        historyList.cancel(item)
                    }
                }

                // For type 0 contacts, a needed authorisation reselects the contact found by name
                // and type, and any other failure refreshes the contact. For other contacts, only
                // a non-empty error code is passed on to handleSendError.
                if (firstTimeSend) {
                    if (needsAuth) {
                        environment.setSelectedContact(environment.contactList.findByName(realContact.getName(), realContact.getType()))
                    } else {
                        environment.refreshContact(realContact.getName())
                    }
                } else if (!StringUtils.isNullOrEmpty(errorCode)) {
                    environment.handleSendError(realContact, errorCode, null, fromPtt, "image")
                }
            }
        } else {
            // An inactive or missing contact gets status 1 in recents, through the contact linked
            // to the item, and in history.
            environment.reportImageStatus(serverId, "failed (contact not found)", fromPtt, true)
            val timestamp = TimeUtils.currentTime()
            environment.recents.setStatus(environment.recents.contactOf(item), imageHistoryId, 1, timestamp)
            if (historyList != null && item != null) {
                historyList.setStatusAt(item, 1, timestamp)
            }
        }
        // Recording stops whether or not the send succeeded.
        if (fromPtt) {
            environment.stopRecording()
        }
    }
}
