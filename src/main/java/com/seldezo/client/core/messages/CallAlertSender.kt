/*
 * Sends call alerts to single users and to channels, and records each one in the history list and
 * recents. For a user, sendCallAlert builds a history item with a fresh uumid. It then either
 * marks the item failed when offline or passes it to deliverCallAlert, which starts the server
 * command and applies its result in the command callback. resendAlert reuses that same delivery
 * path. For a channel, nothing is recorded until the server command succeeds, and outcomes reach
 * the caller through the optional CallAlertEvents as onSent with a retry count or as onFailed with
 * a flag.
 */
package com.seldezo.client.core.messages

import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.events.CallAlertResultEvent
import com.seldezo.client.history.AudioHistoryItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.messages.CallAlertEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageEvent2
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.core.CoreServices
import com.seldezo.platform.StringUtils
import com.seldezo.util.TimeUtils
import com.seldezo.utils.TextUtils2

class CallAlertSender(
    private val environment: MessageEnvironment
) {
    /**
     * Every path that doesn't hand off to deliverCallAlert ends with a single events callback:
     * onSent(1) when offline with a history list, onFailed(false) otherwise.
     */
    fun sendCallAlert(
        user: User,
        message: String?,
        events: CallAlertEvents?,
        saveRecent: Boolean,
        source: ButtonSource?,
        background: Boolean
    ) {
        // Null when the user isn't in the contact list or the match isn't a User; the item then
        // has no name, and an online send falls to the warning branch.
        val contactUser = environment.contactList.findContact(user) as? User
        val timestamp = TimeUtils.currentTimeMillis()
        val messageText = TextUtils2.normalize(message, true)
        // Generated once and stored on the item, so deliverCallAlert reads it back from there and
        // a later resend can reuse it.
        val uumid = environment.crypto.randomId()
        val historyItem = AudioHistoryItem(
            false,
            contactUser?.getName(),
            false,
            messageText,
            timestamp,
            0,
            null
        )
        // A single-user alert counts as one try, the same 1 passed to addRecent below and to
        // onSent.
        historyItem.setRetryCount(1)
        historyItem.uumid = uumid
        // The item's text is what deliverCallAlert (and a resend) sends: the constructor's fourth argument is its contact name.
        historyItem.setMessageText(messageText)
        // the row and its date header read the timestamp
        historyItem.setTimestamp(timestamp)
        val historyList = environment.historyList
        val recents = environment.recents
        val hid = historyItem.getHistoryId()
        // Example: offline with no history list skips this, and the recent is written at the end
        // of the method instead; with saveRecent false neither write happens.
        if (saveRecent && (historyList != null || environment.isOnline)) {
            recents.addRecent(contactUser, timestamp, messageText, hid, 0, 1)
        }
        // Offline alerts are stored and marked failed. With a history list, events get
        // onSent(1) and the method returns; without one it falls through to onFailed.
        if (!environment.isOnline) {
            historyList?.addItem(historyItem)
            environment.reportAlertStatus(hid, "can't send while not online", false, true)
            // Only touches a recent created above for this history id, so nothing happens here
            // when saveRecent was false.
            if (recents.findRecent(contactUser, hid) != null) {
                recents.addRecent(contactUser, hid, false)
            }
            if (historyList != null) {
                historyList.failDelayed(historyItem, false, false)
                events?.onSent(1)
                return
            }
        } else {
            if (historyList != null) {
                // Stays hidden until the send callback in deliverCallAlert, or the failure path below, clears isHidden.
                historyItem.setHidden(true)
            }
            // Sending needs both a contact-list match and canSend; otherwise the warning branch
            // unhides the item and adds it as a plain history entry.
            if (contactUser != null && contactUser.canSend()) {
                MessageAnalyticsEvent.createAlertSent(contactUser, message, uumid, source, background, null).forEach {
                    CoreServices.getAnalytics().log(it)
                }
                // Plug-ins see the item before it is added to the history list and before delivery
                // starts.
                environment.plugInMessages.post(MessageEvent2(contactUser, historyItem))
                historyList?.addItem(historyItem)
                historyList?.updateItem(historyItem)
                deliverCallAlert(contactUser, historyItem, messageText, events, timestamp, hid, uumid, false)
                return
            }
            environment.logger.logWarning("Can't send call alert ($contactUser is not a valid user)")
            historyItem.setHidden(false)
            historyList?.addItem(historyItem)
        }
        // Without a history list the failure is kept only in recents, written here with the value
        // 1 and the current time rather than the alert's timestamp.
        if (historyList == null && saveRecent) {
            recents.addRecent(contactUser, hid, 1, TimeUtils.currentTimeMillis())
        }
        events?.onFailed(false)
    }

    /**
     * Unlike sendCallAlert, no history item or recent exists until the server command reports
     * success inside the posted callback.
     */
    fun sendChannelAlert(
        channel: Channel,
        message: String?,
        level: Int,
        emergencyId: String?,
        events: CallAlertEvents?,
        source: ButtonSource?,
        background: Boolean
    ) {
        val channelContact = environment.contactList.findContact(channel) as? ChannelContact
        if (channelContact == null) {
            events?.onFailed(false)
            return
        }
        // While the channel is online, an alert to a channel without a password is refused unless
        // an emergencyId is given; when the channel is offline this check is skipped.
        if (environment.isChannelOnline && !channelContact.hasPassword() && StringUtils.isEmpty(emergencyId)) {
            events?.onFailed(false)
            return
        }
        val timestamp = TimeUtils.currentTimeMillis()
        val messageText = TextUtils2.normalize(message, true)
        val uumid = environment.crypto.randomId()
        // The !! throws when the random id is null.
        val createChannelAlert = environment.createChannelAlert(channelContact, messageText, level, emergencyId, uumid!!)
        // A null command returns without any events callback.
        if (createChannelAlert != null) {
            createChannelAlert.post {
                if (!createChannelAlert.isSuccessful()) {
                    // onFailed gets true only for the exact error text "no recipient"; a null
                    // error is compared as an empty string and gives false.
                    val noRecipient = StringUtils.emptyIfNull(createChannelAlert.error) == "no recipient"
                    events?.onFailed(noRecipient)
                } else {
                    // The level returned by the command is used as the retry count. Example: 0 for
                    // a non-moderator ends with onFailed(true) and nothing recorded, while a
                    // moderator with 0 continues and receives onSent(0).
                    val retries = createChannelAlert.level
                    if (retries <= 0 && !channelContact.hasModeratorRights()) {
                        events?.onFailed(true)
                        return@post
                    }
                    val historyItem = AudioHistoryItem(
                        false,
                        channelContact.getName(),
                        true,
                        messageText,
                        timestamp,
                        level,
                        null
                    )
                    historyItem.setRetryCount(retries)
                    // The contact is set with the command's timestamp, while the row keeps the
                    // local send time set next.
                    historyItem.setContact(channelContact, createChannelAlert.timestamp)
                    // the row and its date header read the timestamp
                    historyItem.setTimestamp(timestamp)
                    // the row shows the item's text: the constructor's fourth argument is its contact name
                    historyItem.setMessageText(messageText)
                    historyItem.uumid = uumid
                    environment.plugInMessages.post(MessageEvent2(channelContact, historyItem))
                    environment.historyList?.addItem(historyItem)
                    MessageAnalyticsEvent.createAlertSent(
                        channelContact,
                        message,
                        uumid,
                        source,
                        background,
                        environment.getChannelName(channel)
                    ).forEach {
                        CoreServices.getAnalytics().log(it)
                    }
                    val recents = environment.recents
                    // The recent stores the requested level but the retry count from the command
                    // result.
                    recents.addRecent(channelContact, timestamp, messageText, historyItem.getHistoryId(), level, retries)
                    events?.onSent(retries)
                }
            }
        }
    }

    /**
     * Passes isResend true, so deliverCallAlert skips the no-locations status report and the
     * recent that goes with it, and calls stopRecording once the result is applied.
     */
    fun resendAlert(
        user: ContactUser,
        alert: AudioHistoryItem?,
        text: String?,
        events: CallAlertEvents?,
        time: Long,
        hid: String?,
        uumid: String?
    ) {
        deliverCallAlert(user, alert, text, events, time, hid, uumid, true)
    }

    /**
     * Starts the server call-alert command and, in its callback, applies the result to the history
     * item, recents and contact; which events callback fires depends on whether both a history
     * list and an item exist.
     */
    private fun deliverCallAlert(
        contact: User,
        historyItem: AudioHistoryItem?,
        message: String?,
        events: CallAlertEvents?,
        timestamp: Long,
        hid: String?,
        uumid: String?,
        isResend: Boolean
    ) {
        val historyList = environment.historyList
        val sessionKey = environment.sessionKey
        // An item's id and text replace the hid and message arguments outright; for uumid and sent
        // time the arguments only fill in when the item's value is null.
        val hid1 = if (historyItem != null) historyItem.getHistoryId() else hid
        val message1 = if (historyItem != null) historyItem.messageText else message
        val uumid1 = historyItem?.uumid ?: uumid
        val timestamp1 = historyItem?.getSentTime() ?: timestamp
        // Reported before the locations check, so every attempt, including one that ends in the
        // no-locations branch, logs a sending status first.
        environment.reportAlertStatus(hid1, "sending", isResend, false)
        // Without a history entry the outcome is reported to the events from the send callback
        val wasBlocked = historyList == null || historyItem == null
        // A contact with null or empty locations can't be reached and goes straight to the failure
        // branch below.
        if (!contact.getLocations().isNullOrEmpty()) {
            val createCallAlert = environment.createCallAlert(contact as Contact, message1, hid1, timestamp1, uumid1, isResend)
            if (createCallAlert != null) {
                // Everything in this block runs as the command's completion callback through the
                // environment's command runner.
                createCallAlert.execute(environment.commandRunner.get()) {
                    // Unhidden first on every outcome, clearing the setHidden(true) done by
                    // sendCallAlert.
                    historyItem?.setHidden(false)
                    var failed: Boolean
                    // If the history list instance or the session key changed while the command
                    // ran, the result counts as failed and nothing is applied to recents or the
                    // list.
                    if (historyList !== environment.historyList || sessionKey != environment.sessionKey) {
                        failed = true
                    } else {
                        historyItem?.setContact(contact, createCallAlert.timestamp)
                        // The contact is looked up again because it may have been removed, or lost
                        // the ability to send, while the command ran.
                        val c = environment.contactList.findContact(contact)
                        if (c == null || !c.canSend()) {
                            environment.reportAlertStatus(hid1, "failed (contact not found)", isResend, true)
                            val currentTime = TimeUtils.currentTimeMillis()
                            environment.recents.addRecent(
                                environment.recents.findRecent(contact, hid1), hid1, 1, currentTime
                            )
                            if (historyList != null && historyItem != null) {
                                historyList.setStatusAt(historyItem, 1, currentTime)
                            }
                            failed = true
                        } else {
                            // Posted for every result from a still-sendable contact, with the
                            // success flag, before recents and history are updated.
                            environment.pttBus.post(CallAlertResultEvent(c, 2, createCallAlert.isSuccessful()))
                            var handled = false
                            val recent = environment.recents.findRecent(c, hid1)
                            if (createCallAlert.isSuccessful()) {
                                val currentTime = TimeUtils.currentTimeMillis()
                                // A ContactUser gets status 2 and any other contact 3; a recent or
                                // item already at 3 or 4 is left unchanged.
                                val status = if (c is ContactUser) 2 else 3
                                environment.reportAlertStatus(hid1, "sent", isResend, false)
                                if (recent != null && recent.state != 3 && recent.state != 4) {
                                    environment.recents.addRecent(c, hid1, status, currentTime)
                                }
                                if (historyList != null && historyItem != null && historyItem.status != 3 && historyItem.status != 4) {
                                    historyList.setStatusAt(historyItem, status, currentTime)
                                }
                                failed = false
                            } else {
                                environment.reportAlertStatus(hid1, "failed to send", isResend, true)
                                // A null error becomes an empty string and matches neither known
                                // text, so it takes the ordinary failure route.
                                val errorText = StringUtils.emptyIfNull(createCallAlert.error)
                                val isAccessDenied = errorText == "authorise"
                                val isInboxFull = errorText == "inbox full"
                                if (isInboxFull) {
                                    (c as? BaseContact2)?.markInboxFull()
                                }
                                if (recent != null && recent.state != 3 && recent.state != 4) {
                                    // handled is true only when the error isn't "authorise", the
                                    // app is online and the recent's count is still 0; it later
                                    // triggers refreshContact.
                                    handled = !isAccessDenied && environment.isOnline && recent.count == 0
                                    if (!isAccessDenied) {
                                        if (!isInboxFull) {
                                            environment.recents.addRecent(c, hid1, environment.isOnline)
                                        }
                                    } else {
                                        environment.recents.addRecent(c, hid1)
                                    }
                                }
                                // With a history list and an item not already at status 3 or 4,
                                // any error other than "authorise" is left to the list through
                                // failDelayed or markHistoryItem, while "authorise" cancels the
                                // item. Example: "inbox full" while online marks the contact's
                                // inbox full, skips failDelayed and marks the item on the contact.
                                failed = if (historyList != null && historyItem != null) {
                                    val status = historyItem.status
                                    if (status != 3 && status != 4) {
                                        handled = handled or (!isAccessDenied && environment.isOnline && historyItem.getCount() == 0)
                                        if (!isAccessDenied) {
                                            if (!isInboxFull) {
                                                historyList.failDelayed(historyItem, environment.isOnline, true)
                                            }
                                            if (environment.isOnline && (isInboxFull || c.isHidden())) {
                                                c.markHistoryItem(historyItem)
                                            }
                                            false
                                        } else {
                                            historyList.cancel(historyItem)
                                            true
                                        }
                                    } else {
                                        true
                                    }
                                } else {
                                    true
                                }
                                if (isAccessDenied) {
                                    // On "authorise" the contact is selected again, looked up by
                                    // name and type.
                                    environment.setSelectedContact(environment.contactList.findContact(contact.getName(), contact.getType()))
                                }
                            }
                            // Since handled is set only on the failure branch, this refreshes the
                            // contact after every failed send and never after a successful one.
                            if (handled || !createCallAlert.isSuccessful()) {
                                environment.refreshContact(contact.getName())
                            }
                        }
                        // Only reached for a contact that was still current, so a session change
                        // skips stopRecording.
                        if (isResend) {
                            environment.stopRecording()
                        }
                    }
                    // With wasBlocked, events receive the real outcome here. Otherwise
                    // onSent(1) was already sent when the command was started.
                    if (wasBlocked) {
                        if (!failed) {
                            events?.onSent(1)
                        } else {
                            // With no history item, the failure goes into recents with the value 1
                            // before the caller is told.
                            if (historyItem == null) {
                                environment.recents.addRecent(contact, hid1, 1, TimeUtils.currentTimeMillis())
                            }
                            events?.onFailed(false)
                        }
                    }
                }
            }
        } else {
            // A fresh send reports the no-locations failure and, lacking a history item, records
            // it in recents; a resend does neither.
            if (!isResend) {
                environment.reportAlertStatus(hid1, "failed to send (no locations)", false, true)
                if (historyItem == null) {
                    environment.recents.addRecent(contact, hid1, 1, TimeUtils.currentTimeMillis())
                }
            }
            if (historyItem != null) {
                historyItem.setHidden(false)
            }
            if (historyList != null && historyItem != null) {
                contact.markHistoryItem(historyItem)
            }
            if (isResend) {
                environment.stopRecording()
            }
            if (wasBlocked) {
                events?.onFailed(false)
            }
        }
        // Runs after the branches above on every path, including a null command and the
        // no-locations failure, so a caller with a history list and item always gets onSent(1) and
        // sees the real outcome only in the history list.
        if (!wasBlocked) {
            events?.onSent(1)
        }
    }
}
