/*
 * Sends outgoing text messages to single users and to channels, and resends failed user texts.
 * Each send normalizes the body and adds a live history item when a history list exists. It then
 * records analytics and a plug-in event and writes a recents entry. Next it either builds a
 * network message and runs it on the command runner, or marks the message failed on the spot. The
 * companion handlers finish the work once execution completes. The user handler only touches
 * recents and history when the history list and session key still match those captured at send
 * time.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.contacts.BaseContact2

import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.history.TextHistoryItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.User
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageEvent2
import com.seldezo.messages.NetworkChannelTextMessage
import com.seldezo.messages.NetworkUserTextMessage
import com.seldezo.messages.TextMessageEvents
import com.seldezo.platform.StringUtils
import com.seldezo.util.TimeUtils
import com.seldezo.utils.TextUtils2
import com.seldezo.core.CoreServices

/**
 * A helper class to send text messages of different types.
 *
 * @property environment The environment.
 */
class TextMessageSender(private val environment: MessageEnvironment) {

    /**
     * Send a user text.
     */
    fun sendUserText(user: User, rawMessage: String, events: TextMessageEvents?, background: Boolean) {
        // 1. Encode the message.
        val body = TextUtils2.normalize(rawMessage, 3, true)

        // 2. Look up the contact.
        val contact = environment.contactList.findContact(user) as? ContactUser ?: run {
            // When the contact lookup fails, no history item, analytics, plug-in event or recents
            // entry is created.
            events?.onFailed(false)
            return
        }

        // 3. Send the message.
        val isAppActive = environment.isOnline
        val timestamp = TimeUtils.getSyncedTime()
        val historyList = environment.historyList
        // With no history list, historyItem stays null, and every later step must work from the
        // generated ids alone.
        val historyItem = historyList?.addTextMessageLive(body, contact, timestamp, isAppActive, 1)

        // a. Log analytics events.
        val uumid = (historyItem as? BaseHistoryItem)?.uumid ?: environment.crypto.randomId()
        // Without a history item, both uumid and hid are fresh random ids from crypto. The hid
        // still keys the recents entry and the status reports, even though no item carries it.
        val hid = historyItem?.getHistoryId() ?: environment.crypto.randomId()
        for (event in MessageAnalyticsEvent.createTextSent(contact, body, uumid, background, null)) {
            CoreServices.getAnalytics().record(event)
        }

        // The plug-in event is queued even when historyItem is null.
        environment.plugInMessages.add(MessageEvent2(contact, historyItem))

        // b. Create a recent message for the contact.
        if ((historyItem != null) || isAppActive) {
            // Offline with no history item, no recent is recorded. The offline branch below then
            // finds no recent to flag, so it falls through to recordStatus.
            environment.recents.recordMessage(contact, timestamp, body, hid, 1)
        }

        if (isAppActive) {
            // Transfer status 1 marks the item as in flight. deliverUserText resets it to 0 when
            // it has no locations, and onUserTextSent resets it once execution completes.
            historyItem?.setTransferStatus(1)
            // A valid contact always returns here after delivery, whether visible or not.
            if (contact.canSend()) {
                // hid and uumid are passed as fallbacks only. When the history item exists,
                // deliverUserText reads the id, text, uumid and timestamp from the item instead.
                deliverUserText(contact, historyItem, body, events, timestamp, hid, uumid, false)
                return
            }
            // Invalid user.
            CoreServices.getLogger().logWarning("Can't send user text message ($contact is not a valid user)")
        } else {
            // Offline, the status is reported as a failure, and any recent for this hid gets its
            // flag set to false.
            environment.reportTextStatus(hid, "can't send while not online", false, true)
            if (environment.recents.findRecent(contact, hid) != null) {
                environment.recents.setRecentFlag(contact, hid, false)
            }
            if (historyItem != null) {
                // With a history item, the offline message is handed to failDelayed, and the
                // caller receives onSent rather than onFailed.
                historyList?.failDelayed(historyItem, false, false)
                events?.onSent()
                return
            }
        }

        // This is reached when the user is online but the contact cannot send, or offline with no
        // history item. Status 1 is recorded under hid only when no history item holds the
        // message.
        if (historyItem == null) {
            environment.recents.recordStatus(contact, hid, 1, TimeUtils.getSyncedTime())
        }
        // On every path that reaches this line, the caller gets onFailed(false).
        events?.onFailed(false)
    }

    /**
     * Resend a failed outgoing user text.
     *
     * @param user The target user.
     * @param textMessage The message.
     */
    fun resendUserText(user: ContactUser, textMessage: TextHistoryItem) {
        // A resend passes no body, callback, timestamp, hid or uumid, because all of these are
        // taken from textMessage. Since the item is non-null, suppressed depends only on whether a
        // history list exists.
        deliverUserText(user, textMessage, null, null, 0, null, null, true)
    }

    /**
     * Send a channel text.
     */
    fun sendChannelText(channel: Channel, text: String, events: TextMessageEvents?,
                        background: Boolean) {
        // 1. Look up the contact.
        val contact = environment.contactList.findContact(channel) as? ChannelContact

        if (contact == null) {
            events?.onFailed(false)
            return
        }

        // The texts-allowed check applies only while online. Offline, the message still gets a
        // history item and a recents entry before the send branch fails it.
        if (environment.isOnline && !contact.areTextMessagesAllowed()) {
            events?.onFailed(false)
            return
        }

        // 2. Encode the message.
        val body = TextUtils2.normalize(text, 3, true)
        val timestamp = TimeUtils.getSyncedTime()
        val historyList = environment.historyList
        // The channel item is always added with false and 0, whatever the online state, unlike the
        // user path, which passes isAppActive and 1.
        val historyItem = historyList?.addTextMessageLive(body, contact, timestamp, false, 0)

        // 3. Log analytics events.
        val hid = historyItem?.getHistoryId() ?: environment.crypto.randomId()
        val uumid = (historyItem as? BaseHistoryItem)?.uumid ?: environment.crypto.randomId()
        // The channel name is what createTextSent receives in its emergency alert id position.
        val emergencyAlertId = environment.getChannelName(channel)
        for (event in MessageAnalyticsEvent.createTextSent(contact, body, uumid, background, emergencyAlertId)) {
            CoreServices.getAnalytics().record(event)
        }

        environment.plugInMessages.add(MessageEvent2(contact, historyItem))

        // 4. Store the message for persistence and recents.
        environment.recents.recordMessage(contact, timestamp, body, hid, 1)

        // 5. Send the message.
        if (environment.isOnline && (contact.getState() == 2)) {
            // A network message is built only when online and the contact state is 2. Its
            // completion runs onChannelTextSent with the same hid and timestamp.
            val message = environment.createChannelTextMessage(contact, body, hid, timestamp, uumid)

            message.execute(environment.commandRunner.get()) {
                onChannelTextSent(message, this@TextMessageSender, historyList, historyItem, timestamp, contact, hid, events, channel)
            }
        } else {
            // This status report carries a null id instead of hid. The item is set to status 1 at
            // the original timestamp, and the recent is cleared.
            environment.reportTextStatus(null, "can't send while not online", false, true)
            if (historyList != null) {
                if (historyItem != null) {
                    historyList.setStatusAt(historyItem, 1, timestamp)
                }
            }
            environment.recents.clearRecent(contact, hid)
        }
    }

    /**
     * Sends a single text message.
     *
     * @param user The user the text message must be sent to.
     * @param v An existing history item of the message, if any.
     * @param body The message body.
     * @param callback The [TextMessageEvents] instance to be notified about the message delivery.
     * @param timestamp The message timestamp.
     * @param hid The history id of the message.
     * @param uumid The unique id.
     * @param resend True, if the message must be resent instead of being sent.
     */
    private fun deliverUserText(user: ContactUser?, v: HistoryItem?, body: String?, callback: TextMessageEvents?, timestamp: Long,
                                hid: String?, uumid: String?, resend: Boolean) {

        // A null user returns before any status report, so the callback is never notified.
        user ?: return

        val list = environment.historyList
        val sessionKey = environment.sessionKey

        // Values from the history item take precedence over the parameters. For a resend the
        // parameters are null or 0, so everything comes from the item.
        val uid = v?.getHistoryId() ?: hid
        val text = v?.getText() ?: body
        val outgoingHistoryItemId = (v as? BaseHistoryItem)?.uumid ?: uumid
        val ts = if (v != null) v.getTimestamp() else timestamp

        environment.reportTextStatus(uid, "sending", resend, false)

        // Without a history item the callback is notified only when the delivery completes.
        val suppressed = (list == null) || (v == null)
        // A user with a null or empty location list is never sent a network message.
        val doSendMessage = !user.getLocations().isNullOrEmpty()

        if (doSendMessage) {
            val message = environment.createUserTextMessage(user, text, uid, ts, outgoingHistoryItemId, resend)
            val runner = environment.commandRunner.get()

            message.execute(runner) {
                onUserTextSent(v, list, this@TextMessageSender, sessionKey, user, uid, message, resend, suppressed, callback)
            }
        } else {
            // Failure reporting and the status 1 recent are skipped for resends, which leaves
            // their existing recents untouched.
            if (!resend) {
                environment.reportTextStatus(uid, "failed to send (no locations)", false, true)
                if (v == null) {
                    environment.recents.recordStatus(user, uid, 1, TimeUtils.getSyncedTime())
                }
            }
            if (v != null) {
                // The item leaves the in-flight transfer status. When a history list exists, it is
                // also added to the user's unseen messages.
                v.setTransferStatus(0)
                if (list != null) {
                    user.addUnseenMessage(v)
                }
            }
            if (resend) {
                // Resends stop recording here, because no completion handler will run to do it.
                environment.stopRecording()
            }
            if (suppressed) {
                // Only suppressed callers hear about this failure, since callers with a history
                // item already got onSent.
                callback?.onFailed(false)
            }
        }

        // Callers with both a list and an item are told onSent right after the send is started or
        // refused. Example: list present and item present gives suppressed false, so onSent fires
        // here, and onUserTextSent later returns before touching the callback.
        if (!suppressed && callback != null) {
            callback.onSent()
        }
    }

    companion object {

        /**
         * Called when channel text message is sent.
         */
        private fun onChannelTextSent(sendText: NetworkChannelTextMessage, sender: TextMessageSender, list: HistoryList?,
                                      historyItem: HistoryItem?, timestamp: Long, contact: ChannelContact,
                                      hid: String?, callback: TextMessageEvents?, channel: Channel) {

            // On failure, the item is set to status 1 at the send timestamp, and the recent is
            // cleared before the callback runs.
            if (!sendText.isSuccessful()) {
                sender.environment.reportTextStatus(null, "failed to send", false, true)
                if (list != null) {
                    if (historyItem != null) {
                        list.setStatusAt(historyItem, 1, timestamp)
                    }
                }
                sender.environment.recents.clearRecent(contact, hid)

                // The onFailed flag is true only for the exact error "rate limit exceeded". A null
                // error becomes an empty string and gives false.
                callback?.onFailed(StringUtils.emptyIfNull(sendText.error) == "rate limit exceeded")
                return
            }

            if (list != null && historyItem != null) {
                // The item is bound to the channel before its status becomes 3, with the level the
                // server returned as its recipient count.
                historyItem.setContactAndRecording(contact, historyItem.recordingId)
                list.setStatusAtRecipients(historyItem, 3, timestamp, sendText.level)
            }
            // The recent status 3 uses the original send timestamp, not the completion time.
            sender.environment.recents.recordStatus(channel, hid, 3, timestamp)

            callback?.onSent()
        }

        /**
         * Called when user text message is sent.
         */
        private fun onUserTextSent(v: HistoryItem?, list: HistoryList?, sender: TextMessageSender,
                                   sessionKey: String, user: ContactUser, uid: String?, sendText: NetworkUserTextMessage,
                                   resend: Boolean, suppressed: Boolean, callback: TextMessageEvents?) {

            var failed = true
            // The transfer status is cleared whatever the outcome, even when the session has
            // changed.
            v?.setTransferStatus(0)

            // This is a reference comparison. If the history list was replaced or the session key
            // changed since sending, every recents and history update is skipped, failed stays
            // true, and suppressed callers get onFailed.
            if ((list === sender.environment.historyList) && (sessionKey == sender.environment.sessionKey)) {
                if (v != null) {
                    v.setContactAndRecording(user, v.recordingId)
                }
                val contact = sender.environment.contactList.findContact(user)
                if (contact != null && contact.canSend()) {
                    val recent = sender.environment.recents.findRecent(contact, uid)
                    var setRecentState = false
                    if (sendText.isSuccessful()) {
                        val timestamp = TimeUtils.getSyncedTime()
                        sender.environment.reportTextStatus(uid, "sent", resend, false)
                        // Recents and items already in state 3 or 4 are never overwritten.
                        // Otherwise they get 2 for a visible contact and 3 for an invisible one.
                        if ((recent != null) && (recent.state != 3) && (recent.state != 4)) {
                            sender.environment.recents.recordStatus(contact, uid,
                                if (contact.isVisible()) 2 else 3, timestamp)
                        }
                        if (list != null) {
                            if ((v != null) && (v.getFlags() != 3) && (v.getFlags() != 4)) {
                                list.setStatusAt(v,
                                    if (contact.isVisible()) 2 else 3,
                                    timestamp)
                            }
                        }
                        failed = false
                    } else {
                        sender.environment.reportTextStatus(uid, "failed to send", resend, true)
                        val err = StringUtils.emptyIfNull(sendText.error)
                        // The error text is matched exactly, so "authorise" and "inbox full" are
                        // the only errors given special handling.
                        val auth = (err == "authorise")
                        val inbox = (err == "inbox full")
                        if (inbox) {
                            (contact as? BaseContact2)?.markInboxFull()
                        }
                        if ((recent != null) && (recent.state != 3) && (recent.state != 4)) {
                            // Example: online, no auth error, and a recent with count 0 gives
                            // true. An auth error clears the recent outright, and an inbox-full
                            // error leaves its flag as it is.
                            setRecentState = !auth && sender.environment.isOnline && recent.count == 0
                            if (auth) {
                                sender.environment.recents.clearRecent(contact, uid)
                            } else if (!inbox) {
                                sender.environment.recents.setRecentFlag(contact, uid, sender.environment.isOnline)
                            }
                        }
                        if (list != null && v != null) {
                            val flags = v.getFlags()
                            if ((flags != 3) && (flags != 4)) {
                                // The flag is ORed with the item check, so either a zero-count
                                // recent or a zero-retry item triggers a refresh.
                                setRecentState = setRecentState or (!auth && sender.environment.isOnline && v.retryCount == 0)
                                if (auth) {
                                    list.removeItem(v)
                                } else {
                                    if (!inbox) {
                                        // Inbox-full failures skip failDelayed. Online, the item
                                        // goes to the unseen messages if this error or an earlier
                                        // one marked the inbox full.
                                        list.failDelayed(v, sender.environment.isOnline, true)
                                    }
                                    if (sender.environment.isOnline && (inbox || (contact as? BaseContact2)?.isInboxFull() == true)) {
                                        (contact as? BaseContact2)?.addUnseenMessage(v)
                                    }
                                    // A non-auth failure with a live item counts as handled, so a
                                    // suppressed caller would get onSent.
                                    failed = false
                                }
                            }
                        }
                        if (auth) {
                            // After an auth failure, the item is removed and the matching contact
                            // is selected.
                            sender.environment.setSelectedContact(
                                sender.environment.contactList.find(user))
                        }
                    }
                    // setRecentState only becomes true on the failure path, so a refresh follows
                    // every failed send.
                    if (setRecentState || !sendText.isSuccessful()) {
                        sender.environment.refreshContact(user.getName())
                    }

                } else {
                    // The contact is missing or cannot send. The recent is looked up by user id,
                    // and status 1 is written to it and to the item.
                    sender.environment.reportTextStatus(uid, "failed (contact not found)", resend, true)
                    val timestamp = TimeUtils.getSyncedTime()
                    sender.environment.recents.recordStatus(sender.environment.recents.findRecentById(user.getId()),
                        uid, 1, timestamp)
                    if (list != null && v != null) {
                        list.setStatusAt(v, 1, timestamp)
                    }
                }
                // Resends stop recording only when the session still matches.
                if (resend) {
                    sender.environment.stopRecording()
                }
            }
            // Callers that are not suppressed already received onSent in deliverUserText.
            if (!suppressed) {
                return
            }
            if (failed) {
                if (v == null) {
                    // With no history item, the failure is kept only in recents, under status 1.
                    sender.environment.recents.recordStatus(user, uid, 1, TimeUtils.getSyncedTime())
                }
                callback?.onFailed(false)
            } else {
                callback?.onSent()
            }
        }
    }
}
