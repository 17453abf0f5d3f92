/*
 * Writes dispatch call events into the message history list as MessageHistoryItem2 entries, one
 * method per kind of event. Each method first returns unless the channel's dispatchInfo exists and
 * is active. It then fetches the HistoryList from its Provider and writes nothing when that is
 * null. The caller display name comes from the call text, falling back to the display-name lookup
 * of the call address, and each entry gets a fresh UUID from crypto as its historyId.
 * addIncomingCall, addIncomingCallWithItems and addOutgoingCall check findCallEvent and add only
 * when no match is found, while the info and update methods always add.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.history.MessageHistoryItem2
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.crypto.Crypto
import com.seldezo.history.HistoryList
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchHistory
import com.seldezo.util.TextUtils2
import com.seldezo.util.TimeUtils
import javax.inject.Inject
import javax.inject.Provider

class DispatchHistoryWriter @Inject constructor(
    private val activeAccount: GetActiveAccountUseCase,
    private val getHistory: Provider<HistoryList>,
    private val crypto: Crypto,
) : DispatchHistory {

    /**
     * Records an outgoing entry of type 131072 stamped with the synced current time; there is no
     * lookup, so repeated calls add repeated entries.
     */
    override fun addOutgoingInfo(channel: DispatchChannel, call: DispatchCall) {
        if (channel.dispatchInfo?.isActive != true) {
            return
        }
        val history = getHistory.get()
        if (history != null) {
            val displayName = TextUtils2.emptyToNull(call.text)
                ?: CoreServices.getDisplayNames().getUserDisplayName(call.address, null, false)
            history.addItem(
                MessageHistoryItem2(
                    type = 131072,
                    contact = channel,
                    caller = call.address.orEmpty(),
                    callerDisplayName = displayName,
                    dispatcher = null,
                    incoming = false,
                    callId = call.startTime,
                    timestamp = TimeUtils.getSyncedTime(),
                    historyId = crypto.generateUuid()
                )
            )
        }
    }

    /**
     * Adds the incoming type-65536 entry once, looked up by type, startTime, channel name, the
     * built item's author name, the incoming flag and the item's timestamp.
     */
    override fun addIncomingCall(channel: DispatchChannel, call: DispatchCall) {
        if (channel.dispatchInfo?.isActive != true) {
            return
        }
        val history = getHistory.get()
        if (history != null) {
            val displayName = TextUtils2.emptyToNull(call.text)
                ?: CoreServices.getDisplayNames().getUserDisplayName(call.address, null, false)
            // created is the call's end time here, while the info and update entries use
            // TimeUtils.getSyncedTime().
            val item = MessageHistoryItem2(
                type = 65536,
                contact = channel,
                caller = call.address.orEmpty(),
                callerDisplayName = displayName,
                dispatcher = null,
                incoming = true,
                callId = call.startTime,
                timestamp = call.placedTime,
                historyId = crypto.generateUuid()
            )
            // Only add the item if the history doesn't contain it yet
            val existingItem = history.findCallEvent(
                65536,
                call.startTime,
                channel.getName(),
                item.getAuthor()?.getName(),
                true,
                item.getTimestamp()
            )
            if (existingItem == null) {
                history.addItem(item)
            }
        }
    }

    /**
     * Works like addIncomingCall, but also adds one type-2097152 entry per element of call.items,
     * each with its own lookup; a null items list leaves only the first entry.
     */
    override fun addIncomingCallWithItems(channel: DispatchChannel, call: DispatchCall) {
        if (channel.dispatchInfo?.isActive != true) {
            return
        }
        val history = getHistory.get()
        if (history != null) {
            val displayName = TextUtils2.emptyToNull(call.text)
                ?: CoreServices.getDisplayNames().getUserDisplayName(call.address, null, false)
            val orderItem = MessageHistoryItem2(
                type = 65536,
                contact = channel,
                caller = call.address.orEmpty(),
                callerDisplayName = displayName,
                dispatcher = null,
                incoming = true,
                callId = call.startTime,
                timestamp = call.placedTime,
                historyId = crypto.generateUuid()
            )
            // This lookup passes -1L where addIncomingCall passes the entry's timestamp, so the
            // two methods query findCallEvent differently for the same call.
            val existingItem = history.findCallEvent(
                65536,
                call.startTime,
                channel.getName(),
                orderItem.getAuthor()?.getName(),
                true,
                -1L
            )
            if (existingItem == null) {
                history.addItem(orderItem)
            }
            // Each element's username becomes the dispatcher author, and its display name is
            // resolved from that username, or from an empty name when it is null; the entry time
            // is the element's time, else the synced current time.
            call.items?.forEach { item ->
                val itemName = item.username
                val itemDisplayName = CoreServices.getDisplayNames().getUserDisplayName(itemName.orEmpty(), null, false)
                val author = ContactAuthor.create(itemName, itemDisplayName)
                // caller and callerDisplayName still come from the call, not the element, so every
                // element entry shows the same caller.
                val progressItem = MessageHistoryItem2(
                    type = 2097152,
                    contact = channel,
                    caller = call.address.orEmpty(),
                    callerDisplayName = displayName,
                    dispatcher = author,
                    incoming = true,
                    callId = call.startTime,
                    timestamp = item.time ?: TimeUtils.getSyncedTime(),
                    historyId = crypto.generateUuid()
                )
                // Each element is looked up by the same call key plus its own author name and
                // timestamp before it is added.
                val existingItem = history.findCallEvent(
                    2097152,
                    call.startTime,
                    channel.getName(),
                    progressItem.getAuthor()?.getName(),
                    true,
                    progressItem.getTimestamp()
                )
                if (existingItem == null) {
                    history.addItem(progressItem)
                }
            }
        }
    }

    /**
     * Adds a type-1048576 update entry on every call, with the call's channelName as dispatcher
     * author.
     */
    override fun addCallUpdate(channel: DispatchChannel, call: DispatchCall) {
        if (channel.dispatchInfo?.isActive != true) {
            return
        }
        val history = getHistory.get()
        if (history != null) {
            // incoming is true when Contact.namesEqual returns false for the active account's
            // realm and the call's channelName; a missing account passes a null realm.
            val isMine = !Contact.namesEqual(activeAccount()?.realm, call.channelName)
            val displayName = TextUtils2.emptyToNull(call.text)
                ?: CoreServices.getDisplayNames().getUserDisplayName(call.address, null, false)
            val author = call.channelName.let { channelName ->
                ContactAuthor.create(
                    rawName = channelName,
                    displayName = CoreServices.getDisplayNames().getUserDisplayName(channelName, null, false)
                )
            }
            val item = MessageHistoryItem2(
                type = 1048576,
                contact = channel,
                caller = call.address.orEmpty(),
                callerDisplayName = displayName,
                dispatcher = author,
                incoming = isMine,
                callId = call.startTime,
                timestamp = TimeUtils.getSyncedTime(),
                historyId = crypto.generateUuid()
            )
            // No lookup comes before this add, so a repeated update for the same call produces
            // another entry with a new historyId.
            history.addItem(item)
        }
    }

    /**
     * Mirrors addOutgoingInfo with incoming set to true, and is likewise added without a lookup.
     */
    override fun addIncomingInfo(channel: DispatchChannel, call: DispatchCall) {
        if (channel.dispatchInfo?.isActive != true) {
            return
        }
        val history = getHistory.get()
        if (history != null) {
            val displayName = TextUtils2.emptyToNull(call.text)
                ?: CoreServices.getDisplayNames().getUserDisplayName(call.address, null, false)
            val item = MessageHistoryItem2(
                type = 131072,
                contact = channel,
                caller = call.address.orEmpty(),
                callerDisplayName = displayName,
                dispatcher = null,
                incoming = true,
                callId = call.startTime,
                timestamp = TimeUtils.getSyncedTime(),
                historyId = crypto.generateUuid()
            )
            history.addItem(item)
        }
    }

    /**
     * Adds the outgoing type-65536 entry with channelName as dispatcher author, unless
     * findCallEvent finds a match; refreshChannelAfterInitiate calls this with the channel's
     * currentCall.
     */
    override fun addOutgoingCall(channel: DispatchChannel, call: DispatchCall) {
        if (channel.dispatchInfo?.isActive != true) {
            return
        }
        val history = getHistory.get()
        if (history != null) {
            val displayName = TextUtils2.emptyToNull(call.text)
                ?: CoreServices.getDisplayNames().getUserDisplayName(call.address, null, false)
            val author = call.channelName.let { channelName ->
                ContactAuthor.create(
                    rawName = channelName,
                    displayName = CoreServices.getDisplayNames().getUserDisplayName(channelName, null, false)
                )
            }
            val orderItem = MessageHistoryItem2(
                type = 65536,
                contact = channel,
                caller = call.address.orEmpty(),
                callerDisplayName = displayName,
                dispatcher = author,
                incoming = false,
                callId = call.startTime,
                timestamp = call.placedTime,
                historyId = crypto.generateUuid()
            )
            // This lookup passes null for the author name, false for the incoming flag and -1L for
            // the time, unlike the incoming-call lookups.
            val existingItem = history.findCallEvent(
                65536,
                call.startTime,
                channel.getName(),
                null,
                false,
                -1L
            )
            if (existingItem == null) {
                history.addItem(orderItem)
            }
        }
    }
}
