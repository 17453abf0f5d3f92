/*
 * Sends a location message to a single contact or to a channel, records it in history and recents,
 * and reports the outcome through LocationEvents. The public entry points capture the current
 * session key and post the work through environment.post. The posted companion functions first
 * check that the session has not changed, then add the history item and recent entry, track
 * analytics, and either start a NetworkSendLocation or mark the message failed. The network
 * callbacks update status text, history state and recents, then fire onSent or onFailed.
 * resendLocation skips the session check and the recording steps and goes straight to the network
 * path with retrying set.
 */
package com.seldezo.client.core.messages

import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.core.analytics.MessageAnalyticsEvent
import com.seldezo.client.core.events.ContactUpdateEvent
import com.seldezo.client.history.LocationHistoryItem
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.core.CoreServices
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.messages.LocationEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.NetworkSendLocation
import com.seldezo.messages.PlugInMessageEvent
import com.seldezo.platform.StringUtils
import com.seldezo.recents.Recents

/**
 * The companion functions have no instance of their own, so each takes this object as sender and
 * reaches the environment through it.
 */
class LocationSender(private val environment: MessageEnvironment, private val analytics: AnalyticsController) {
    /**
     * createLocationSent may return any number of events, and each one is passed to the analytics
     * controller in order.
     */
    private fun trackLocationAnalytics(
        contact: Contact?,
        uumid: String?,
        background: Boolean,
        emergencyIdAnalyticsValue: String?,
    ) {
        for (event in MessageAnalyticsEvent.createLocationSent(
            contact,
            uumid,
            background,
            emergencyIdAnalyticsValue,
        )) {
            analytics.track(event)
        }
    }

    /**
     * This only captures the session key and queues the work, so it returns before anything is
     * recorded or sent. A null contact is still recorded in history, but it fails the send checks
     * and ends in onFailed.
     */
    fun sendLocation(
        contact: Contact?,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        events: LocationEvents?,
        background: Boolean,
        emergencyIdAnalyticsValue: String?,
    ) {
        // This is read before posting so that sendLocationInSession can tell whether the session
        // changed while the block waited, and fail instead of writing into a new session.
        val session: String = environment.sessionKey
        environment.post {
            sendLocationInSession(
                session,
                this@LocationSender,
                events,
                contact,
                latitude,
                longitude,
                reverseGeocodedLocation,
                accuracy,
                background,
                emergencyIdAnalyticsValue,
            )
        }
    }

    /**
     * Time 0 and a null hid are placeholders, because sendLocationNetwork takes the id and
     * timestamp from the non-null history item. With retrying true, a failure from missing
     * locations stops recording instead of writing a failure status. Events are null, so a resend
     * never reports back to a caller.
     */
    fun resendLocation(contact: BaseContact2, historyItem: LocationHistoryItem) {
        sendLocationNetwork(
            contact = contact,
            latitude = historyItem.latitude,
            longitude = historyItem.longitude,
            reverseGeocodedLocation = historyItem.getAddress(),
            accuracy = historyItem.accuracy,
            locationHistoryItem = historyItem,
            time = 0L,
            hid = null,
            retrying = true,
            uumid = historyItem.uumid,
            events = null,
        )
    }

    private fun sendLocationNetwork(
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        locationHistoryItem: HistoryItem?,
        time: Long,
        hid: String?,
        retrying: Boolean,
        uumid: String?,
        events: LocationEvents?,
    ) {
        val list: HistoryList? = environment.historyList
        val session: String = environment.sessionKey
        // Values from the history item win over the loose parameters, and the parameters are used
        // only when the item is null.
        val id: String? = if (locationHistoryItem != null) locationHistoryItem.getHistoryId() else hid
        val created = ((if (locationHistoryItem != null) locationHistoryItem.getTimestamp() else time))
        // A plain HistoryItem that is not a BaseHistoryItem falls back to the
        // reverseGeocodedLocation parameter for the address.
        val addr = if (locationHistoryItem is BaseHistoryItem) locationHistoryItem.getAddress() else reverseGeocodedLocation
        // The item's uumid is used when the item is a BaseHistoryItem and that uumid is non-null.
        // Otherwise the passed uumid is used.
        val mid: String? = (locationHistoryItem as? BaseHistoryItem)?.uumid ?: uumid
        // The status is set to "sending" before the location check, so the no-locations branch
        // below always overwrites an earlier "sending" status.
        environment.updateStatus(id, "sending", retrying, false)
        // first is true when there is no history list or no history item. Example: with both
        // present, first is false, so onSent fires at the end of this method right after the send
        // starts, and the result handler gets isFirstTry false and makes no callback. With no
        // item, first is true and the callback waits for the network result.
        val first = !(list != null && locationHistoryItem != null)
        // The network send happens only when the contact reports at least one location. A null or
        // empty list takes the local failure branch.
        if (!contact.getLocations().isNullOrEmpty()) {
            val location: NetworkSendLocation = environment.createSendLocation(
                contact,
                id,
                latitude,
                longitude,
                addr,
                accuracy,
                created,
                null,
                mid,
                retrying,
            )
            // The list and session captured above are passed to the callback so that it can tell
            // whether either has changed by the time the result arrives.
            location.execute(environment.commandRunner.get()) {
                handleLocationSendResult(
                    locationHistoryItem,
                    list,
                    this@LocationSender,
                    session,
                    contact,
                    location,
                    id,
                    retrying,
                    first,
                    events,
                )
            }
        } else {
            // On a first attempt the failure is shown in the status. When there is no history
            // item, the recent entry gets status 1, the same value this class sets after its other
            // failed sends.
            if (!retrying) {
                environment.updateStatus(id, "failed to send (no locations)", false, true)
                if (locationHistoryItem == null) {
                    environment.recents.setRecentStatus(
                        contact,
                        id,
                        1,
                        com.seldezo.util.TimeUtils.getSyncedTime(),
                    )
                }
            }
            // This returns the transfer status to 0, the same value the result handler sets, and
            // undoes the 1 set before the send.
            locationHistoryItem?.setTransferStatus(0)
            // With both a list and an item, the item is added as unseen on contacts that are
            // BaseContact2. Other contact types are skipped.
            if (list != null && locationHistoryItem != null) {
                (contact as? BaseContact2)?.addUnseenMessage(locationHistoryItem)
            }
            // A resend ends the recording here because no network callback will do it.
            if (retrying) {
                environment.stopRecording()
            }
        }
        // This runs after both branches, so with first false the caller also gets onSent when the
        // contact had no locations.
        if (!first && events != null) {
            events.onSent()
        }
    }

    /**
     * This matches sendLocation but for a channel. The emergency id is passed through, and a
     * non-empty id lets an unavailable channel still be tried.
     */
    fun sendChannelLocation(
        channel: Channel,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
        events: LocationEvents?,
        background: Boolean,
        emergencyIdAnalyticsValue: String?,
    ) {
        val session: String = environment.sessionKey
        environment.post {
            sendChannelLocationInSession(
                session,
                this@LocationSender,
                events,
                channel,
                emergencyId,
                latitude,
                longitude,
                reverseGeocodedLocation,
                accuracy,
                background,
                emergencyIdAnalyticsValue,
            )
        }
    }

    companion object {
        /**
         * Records a location sent to a contact and sends it if the session is still current.
         */
        private fun sendLocationInSession(
            session: String,
            sender: LocationSender,
            events: LocationEvents?,
            contact: Contact?,
            latitude: Double,
            longitude: Double,
            reverseGeocodedLocation: String?,
            accuracy: Double,
            background: Boolean,
            emergencyIdAnalyticsValue: String?,
        ) {
            // A stale session records nothing and only reports onFailed.
            if (session != sender.environment.sessionKey) {
                events?.onFailed()
                return
            }
            val list: HistoryList? = sender.environment.historyList
            val online: Boolean = sender.environment.isOnline
            val now: Long = com.seldezo.util.TimeUtils.getSyncedTime()
            // The uuid is asserted non-null only when a history list exists, because it is the
            // message id that is stored in the item. No emergency id is passed for contacts.
            val uumid: String? = sender.environment.crypto.generateUuid()
            val locationHistoryItem: HistoryItem? = if (list != null) {
                list.addLocationMessage(
                    now,
                    online,
                    contact,
                    latitude,
                    longitude,
                    reverseGeocodedLocation,
                    accuracy,
                    "",
                    uumid!!,
                )
            } else {
                null
            }
            // Without a history item a fresh id is generated, so the status and recents calls
            // below still have an id to use.
            val hid: String? = if (locationHistoryItem != null) {
                locationHistoryItem.getHistoryId()
            } else {
                sender.environment.crypto.generateId()
            }
            sender.trackLocationAnalytics(
                contact,
                uumid,
                background,
                emergencyIdAnalyticsValue,
            )
            // Plug-in listeners are told only about non-null contacts. The item may be null.
            if (contact != null) {
                sender.environment.plugInMessages.post(PlugInMessageEvent(contact, locationHistoryItem))
            }
            // A recent entry is added when the message is in history or the device is online.
            // Offline with no history list, nothing is added to recents.
            if (locationHistoryItem != null || online) {
                sender.environment.recents.addLocation(
                    contact,
                    now,
                    latitude,
                    longitude,
                    reverseGeocodedLocation,
                    accuracy,
                    null,
                    hid,
                )
            }
            // The transfer status is set to 1 before the contact checks. A contact that is null,
            // cannot send or is unavailable is only logged, and control falls through to the
            // failure tail below.
            if (online) {
                locationHistoryItem?.setTransferStatus(1)
                if (contact == null || !contact.canSend()) {
                    CoreServices.resolveAnalyticsController().log(
                        "Can't send location (" + (if (contact == null) "<null>" else contact.getName()) + " is not a valid user)",
                    )
                } else if (!contact.isAvailable()) {
                    CoreServices.resolveAnalyticsController().log(
                        "Can't send location (" + contact.getName() + " is not available)",
                    )
                } else {
                    // The return keeps a started send out of the failure tail. Callbacks then come
                    // from sendLocationNetwork or from the result handler.
                    sender.sendLocationNetwork(
                        contact,
                        latitude,
                        longitude,
                        reverseGeocodedLocation,
                        accuracy,
                        locationHistoryItem,
                        now,
                        hid,
                        false,
                        uumid,
                        events,
                    )
                    return
                }
            } else {
                // While offline the recent entry is marked not pending. A message stored in
                // history is handed to failDelayed and reported to the caller as onSent instead of
                // failed.
                sender.environment.updateStatus(hid, "can't send while not online", false, true)
                if (sender.environment.recents.getRecent(contact, hid) != null) {
                    sender.environment.recents.setRecentPending(contact, hid, false)
                }
                if (locationHistoryItem != null) {
                    list?.failDelayed(locationHistoryItem, false, false)
                    events?.onSent()
                    return
                }
            }
            // This tail runs when offline with no history item, or when online with a contact that
            // cannot send or is unavailable.
            if (locationHistoryItem == null) {
                sender.environment.recents.setRecentStatus(
                    contact,
                    hid,
                    1,
                    com.seldezo.util.TimeUtils.getSyncedTime(),
                )
            }
            if (events != null) {
                events.onFailed()
            }
        }

        /**
         * Handles the network result of a location sent to a contact.
         */
        private fun handleLocationSendResult(
            item: HistoryItem?,
            list: HistoryList?,
            sender: LocationSender,
            session: String,
            contact: Contact,
            networkSendLocation: NetworkSendLocation,
            id: String?,
            retrying: Boolean,
            isFirstTry: Boolean,
            events: LocationEvents?,
        ) {
            // The transfer status is reset whatever the outcome, even when the session has since
            // changed.
            if (item != null) {
                item.setTransferStatus(0)
            }
            var skipRetry = false
            // error stays true unless the send succeeds or a failure is handed off to delayed
            // handling. It decides between onFailed and onSent at the end.
            var error = true
            // Identity comparison: if the history list was replaced or the session key changed, no
            // state is touched. Example: after a session change with isFirstTry true, only the
            // final block runs, error is still true, and the caller gets onFailed.
            if (list === sender.environment.historyList && session == sender.environment.sessionKey) {
                if (item != null) {
                    item.setContactAndRecording(contact, item.recordingId)
                }
                // The contact is looked up again in the current list, so the state below uses the
                // live object and requires it still to be able to send.
                val contact2: Contact? = sender.environment.contactList.find(contact)
                if (contact2 != null && contact2.canSend()) {
                    // Listeners get a contact update with flag 512 and the success flag on every
                    // result that reaches this branch.
                    sender.environment.pttBus.post(
                        ContactUpdateEvent(
                            contact2,
                            512,
                            networkSendLocation.isSuccessful(),
                        ),
                    )
                    val recent: Recent? = sender.environment.recents.getRecent(contact2, id)
                    if (networkSendLocation.isSuccessful()) {
                        val now: Long = com.seldezo.util.TimeUtils.getSyncedTime()
                        error = false
                        sender.environment.updateStatus(id, "sent", retrying, false)
                        // A recent entry already in state 3 or 4 is not overwritten. Otherwise it
                        // becomes 2 when the contact is available and 3 when it is not.
                        if (recent != null && recent.state != 3 && recent.state != 4) {
                            sender.environment.recents.setRecentStatus(
                                contact2,
                                id,
                                if (contact2.isAvailable()) 2 else 3,
                                now,
                            )
                        }
                        if (list != null && item != null) {
                            // The history item follows the same rule as the recent entry: states 3
                            // and 4 are kept, and any other state becomes 2 or 3 depending on
                            // availability.
                            if (item.status != 3 && item.status != 4) {
                                list.setStatusAt(
                                    item,
                                    if (contact2.isAvailable()) 2 else 3,
                                    now,
                                )
                            }
                        }
                    } else {
                        sender.environment.updateStatus(
                            id,
                            "failed to send",
                            retrying,
                            true,
                        )
                        // The error text is matched exactly: "authorise" counts as no access and
                        // "inbox full" marks the contact's inbox. Any other text is a plain
                        // failure.
                        val errorText: String =
                            StringUtils.emptyIfNull(networkSendLocation.getError())
                        val noAccess: Boolean = (errorText == "authorise")
                        val inboxFull: Boolean = (errorText == "inbox full")
                        if (inboxFull) {
                            (contact2 as? BaseContact2)?.markInboxFull()
                        }
                        if (recent != null && recent.state != 3 && recent.state != 4) {
                            // Example: with no access denial, the device online and recent.count
                            // 0, skipRetry becomes true. If the device is offline, it stays false.
                            skipRetry = !noAccess && sender.environment.isOnline && recent.count == 0
                            // A denied message is removed from recents. An inbox-full failure
                            // leaves the recent entry as it is, and any other failure is marked
                            // pending using the current online flag.
                            if (!noAccess) {
                                if (!inboxFull) {
                                    sender.environment.recents
                                        .setRecentPending(contact2, id, sender.environment.isOnline)
                                }
                            } else {
                                sender.environment.recents.clearRecent(contact2, id)
                            }
                        }
                        if (list != null && item != null) {
                            val state: Int = item.status
                            if (state != 3 && state != 4) {
                                // The item's retryCount check is OR-ed in, so either the recent
                                // entry or the item can set skipRetry.
                                skipRetry =
                                    skipRetry or (!noAccess && sender.environment.isOnline && item.retryCount == 0)
                                // Unless access was denied, the failure counts as handled:
                                // failDelayed takes the item unless the inbox is full, and error
                                // is cleared so the caller gets onSent. When access was denied,
                                // the item is removed from history.
                                if (!noAccess) {
                                    if (!inboxFull) {
                                        list.failDelayed(item, sender.environment.isOnline, true)
                                    }
                                    // While online, an item for a full inbox, either just reported
                                    // or already flagged on the contact, is added to the contact's
                                    // unseen messages.
                                    if (sender.environment.isOnline && (inboxFull || (contact2 as? BaseContact2)?.isInboxFull() == true)) {
                                        (contact2 as? BaseContact2)?.addUnseenMessage(item)
                                    }
                                    error = false
                                } else {
                                    list.removeItem(item)
                                }
                            }
                        }
                        // On an access denial the contact with the same name and type is selected
                        // again, looked up fresh from the contact list.
                        if (noAccess) {
                            sender.environment.setSelectedContact(
                                sender.environment.contactList.findByName(contact.getName(), contact.getType()),
                            )
                        }
                    }
                    // skipRetry is set only in the failure branch, so this refreshes the contact
                    // by name after any failed send.
                    if (skipRetry || !networkSendLocation.isSuccessful()) {
                        sender.environment.refreshContact(contact.getName())
                    }
                } else {
                    // When the contact is gone or can no longer send, the recent entry found by
                    // name and the history item both get status 1 with the same timestamp, and
                    // error stays true.
                    sender.environment.updateStatus(
                        id,
                        "failed (contact not found)",
                        retrying,
                        true,
                    )
                    val now2: Long = com.seldezo.util.TimeUtils.getSyncedTime()
                    sender.environment.recents.setRecentStatus(
                        sender.environment.recents.getRecentByName(contact.getName()),
                        id,
                        1,
                        now2,
                    )
                    if (list != null && item != null) {
                        list.setStatusAt(item, 1, now2)
                    }
                }
                // A resend ends the recording only when the list and session still match.
                // Otherwise this step does not run.
                if (retrying) {
                    sender.environment.stopRecording()
                }
            }
            // Only a first try reports to the caller. Example: a failed first send with no history
            // item sets the recent entry to status 1 and calls onFailed, while a failure handed to
            // failDelayed calls onSent.
            if (isFirstTry) {
                if (error) {
                    if (item == null) {
                        sender.environment.recents.setRecentStatus(
                            contact,
                            id,
                            1,
                            com.seldezo.util.TimeUtils.getSyncedTime(),
                        )
                    }
                    events?.onFailed()
                } else {
                    events?.onSent()
                }
            }
        }

        /**
         * Records a location sent to a channel and sends it if the session is still current.
         */
        private fun sendChannelLocationInSession(
            session: String,
            sender: LocationSender,
            events: LocationEvents?,
            channel: Channel,
            emergencyId: String?,
            latitude: Double,
            longitude: Double,
            reverseGeocodedLocation: String?,
            accuracy: Double,
            background: Boolean,
            emergencyIdAnalyticsValue: String?,
        ) {
            // As with contacts, a stale session fails without recording anything.
            if (session != sender.environment.sessionKey) {
                events?.onFailed()
                return
            }
            // The channel must map to a ChannelContact in the current list. Otherwise nothing is
            // recorded and the caller gets onFailed.
            val contact: ChannelContact? = sender.environment.contactList.find(channel) as? ChannelContact
            if (contact == null) {
                events?.onFailed()
                return
            }
            // An unavailable channel is still tried only when connected and given a non-empty
            // emergency id. Example: unavailable, connected and emergencyId empty fails here,
            // while a non-empty id lets it continue.
            if (!contact.isAvailable() && (!sender.environment.isConnected || StringUtils.isEmpty(
                    emergencyId,
                ))
            ) {
                events?.onFailed()
                return
            }
            val now: Long = com.seldezo.util.TimeUtils.getSyncedTime()
            val list: HistoryList? = sender.environment.historyList
            val id: String? = sender.environment.crypto.generateUuid()
            // The safe call skips the whole addLocationMessage call, including the id!! assertion,
            // when there is no history list. The online flag is always passed as false for
            // channels.
            val item: HistoryItem? =
                list?.addLocationMessage(now, false, channel, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId.orEmpty(), id!!)
            val hid: String? = if (item != null) item.getHistoryId() else sender.environment.crypto.generateId()
            sender.trackLocationAnalytics(
                channel,
                id,
                background,
                emergencyIdAnalyticsValue,
            )
            // Unlike the contact path, the plug-in event and the recent entry are always created
            // once the checks above pass, whether online or not.
            sender.environment.plugInMessages
                .post(PlugInMessageEvent(contact, item))
            val recents: Recents = sender.environment.recents
            recents.addLocation(
                channel,
                now,
                latitude,
                longitude,
                reverseGeocodedLocation,
                accuracy,
                emergencyId,
                hid,
            )
            // The network send needs the device online and the channel contact in mode 2. The uuid
            // goes in as the message id and the hid as the history id.
            if (sender.environment.isOnline && contact.getMode() == 2) {
                val location: NetworkSendLocation = sender.environment.createSendLocation(
                    channel,
                    hid,
                    latitude,
                    longitude,
                    reverseGeocodedLocation,
                    accuracy,
                    now,
                    emergencyId,
                    id,
                    false,
                )
                location.execute(sender.environment.commandRunner.get()) {
                    handleChannelSendResult(
                        location,
                        sender,
                        contact,
                        list,
                        item,
                        now,
                        hid,
                        events,
                        channel,
                    )
                }
            } else {
                // The status update carries no id. The item is set to status 1 and the recent
                // entry is removed. No LocationEvents callback is made on this branch.
                sender.environment.updateStatus(
                    null as String?,
                    "can't send while not online",
                    false,
                    true,
                )
                if (list != null && item != null) {
                    list.setStatusAt(item, 1, now)
                }
                sender.environment.recents.clearRecent(contact, hid)
            }
        }

        /**
         * Handles the network result of a location sent to a channel.
         */
        private fun handleChannelSendResult(
            networkSendLocation: NetworkSendLocation,
            sender: LocationSender,
            contact: ChannelContact,
            list: HistoryList?,
            item: HistoryItem?,
            now: Long,
            hid: String?,
            events: LocationEvents?,
            channel: Channel,
        ) {
            // There is no session or list check here, unlike the contact handler. The contact
            // update event is posted only on failure, so its flag is always false.
            if (!networkSendLocation.isSuccessful()) {
                sender.environment.pttBus.post(
                    ContactUpdateEvent(
                        contact,
                        512,
                        networkSendLocation.isSuccessful(),
                    ),
                )
                sender.environment.updateStatus(
                    null as String?,
                    "failed to send",
                    false,
                    true,
                )
                // On failure the history item gets status 1 at the original send time, the recent
                // entry is removed, and the caller gets onFailed.
                if (list != null && item != null) {
                    list.setStatusAt(item, 1, now)
                }
                sender.environment.recents.clearRecent(contact, hid)
                events?.onFailed()
            } else {
                // The contact is attached to the item again before the recipient count is stored.
                if (list != null && item != null) {
                    item.setContactAndRecording(contact, item.recordingId)
                    // On success, the item takes state 3 with the recipient count reported by the network
                    // result.
                    list.setStatusAtRecipients(
                        item,
                        3,
                        now,
                        networkSendLocation.recipientCount,
                    )
                }
                // The channel's recent entry, keyed by hid, gets state 3 at the original send
                // time, and it does so even when there is no history list.
                sender.environment.recents.setRecentStatus(channel, hid, 3, now)
                events?.onSent()
            }
        }
    }
}
