/*
 * Declares the store of history entries. It adds calls, messages, images, locations, emergencies
 * and channel membership events, and finds items by server id, sid, hash, contact or emergency id.
 * It also changes transfer, review and status state, loads pages and deletes items. Most add
 * methods return a nullable HistoryItem, and most update methods accept a nullable item. Callbacks
 * registered with addCallback are taken off with removeCallback.
 */
package com.seldezo.history

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.images.ReferencedImage

interface HistoryList {
    val totalCount: Int

    /**
     * channel and caller are required here, while findCallEvent accepts null for both.
     */
    fun addCallEvent(type: Int, callId: Long, channel: String, caller: String, incoming: Boolean, timestamp: Long): HistoryItem?
    /** The call event matching these values, as addCallEvent stores them; a null caller or a timestamp of -1 matches any. */
    fun findCallEvent(type: Int, callId: Long, channel: String?, caller: String?, incoming: Boolean, timestamp: Long): HistoryItem?
    fun addEmergencyEvent(type: Int, emergencyId: String, incoming: Int): HistoryItem?
    fun addLocationMessage(timestamp: Long, live: Boolean, contact: Contact?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String, uumid: String): HistoryItem?
    fun addMessage(from: Contact?, author: ChannelUser, subchannel: String?, channelUser: String?, serverAddresses: Array<String>?, serverId: String?, source: String?, timeSent: Long, timeTaken: Long, contentType: String?, allowAddNew: Boolean, recordingId: Long, transferStatus: Int, reviewed: Int, downloaded: Int, reviewer: String?, serverIdSearch: Boolean, uumid: String): HistoryItem?
    fun addEvent(contact: Contact?, author: String?, type: Int, timestamp: Long): HistoryItem?
    fun addImageMessage(to: Contact?, subchannel: String?, channelUser: String?, small: ByteArray?, large: ByteArray?, source: String?, timestamp: Long, timeTaken: Long, contentType: String?, downloaded: Int, live: Boolean, uuid: String?): HistoryItem?
    fun getItem(sid: String): HistoryItem?

    fun addTextMessageIn(text: String, contact: Contact?, timestamp: Long, arrivalTime: Long = timestamp, serverId: String?, recordingId: Long, author: ChannelUser?, recipients: Int, uumid: String): HistoryItem?
    fun addTextMessageLive(text: String, contact: Contact?, timestamp: Long, live: Boolean, recipients: Int): HistoryItem?
    fun addNameBlock(name: String, addBlock: String): HistoryItem?
    fun findMessage(username: String?, sid: String, incoming: Boolean): HistoryItem?
    fun findBySid(sid: String?, incoming: Boolean): HistoryItem?
    fun loadPage(contact: Contact?, maxMessageCount: Int, loadUpToMessageId: String?, typeMask: Int, findId: String?, counter: HistoryCounter?): HistoryPage
    /**
     * onComplete may be null here, in deleteOlderThan and in clearContact, for callers that need
     * no completion signal.
     */
    fun deleteMessages(mask: Int, deleteFiles: Boolean, onComplete: Runnable?)
    /**
     * Takes a caller-owned, nullable MutableList and five Boolean switches, one per kind of
     * content, and returns nothing.
     */
    fun collectMessages(thresholdTime: Long, maxCount: Int, found: MutableList<HistoryItem?>?, images: Boolean, alerts: Boolean, audios: Boolean, locations: Boolean, texts: Boolean)
    fun deleteOlderThan(oldestTimestampMs: Long, onComplete: Runnable?)
    fun renameChannel(channel: Channel?, name: String?)
    fun renameChannelBy(channel: Channel?, name: String?, renamedBy: ChannelUser?)
    /**
     * names and displayNames hold non-null elements here, whereas addChannelUsers, setChannelNames
     * and addUsersLeft accept null elements.
     */
    fun setChannelUsers(channel: Channel?, names: Array<String>?, displayNames: Array<String>?)
    fun addChannelUsers(channel: Channel?, names: Array<String?>?, displayNames: Array<String?>?, invitedBy: ChannelUser?, time: Long)
    fun removeContact(contact: Contact?)
    fun addMember(contact: Contact?, author: ChannelUser?, user: String?)
    /**
     * The three end-emergency variants differ in extra data: endEmergencyWithReason adds a reason,
     * and endEmergencyBy also adds who ended it. DisconnectReason.toCode maps a null reason to 0.
     */
    fun endEmergency(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long)
    fun endEmergencyWithReason(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long, endReason: DisconnectReason?)
    fun endEmergencyBy(contact: Contact?, author: ChannelUser?, emergencyEnder: String, emergencyId: String, historyId: String, timestamp: Long, endReason: DisconnectReason?)
    fun setMemberAdded(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean)
    /**
     * Each variant ending in For adds a duration to its base call, and the base versions take
     * none.
     */
    fun setMemberAddedFor(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean, duration: Long)
    fun clearContact(contact: Contact?, onComplete: Runnable?)
    fun removeUser(contact: Contact?, user: String)
    fun addEmergencyEnd(contact: Contact?, emergencyId: String, historyId: String?, timestamp: Long)
    /** Emergency start entries; findItem looks one up by type, emergency id and direction (-1 matches any). */
    fun addOutgoingEmergency(contact: Contact?, emergencyId: String, historyId: String?, timestamp: Long): HistoryItem?
    fun addIncomingEmergency(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String?, timestamp: Long): HistoryItem?
    fun findItem(type: Int, emergencyId: String?, incoming: Int): HistoryItem?
    /** The item stored for a contact and recording time, by the key BaseHistoryItem.contactKey gives. */
    fun findItem(contactKey: String): HistoryItem?
    /** The item of [contact] sent by [sender] with this type and timestamp. */
    fun findMessage(contact: Contact?, sender: String?, type: Int, timestamp: Long): HistoryItem?
    /** Stores [item], replacing the stored item with the same history id. */
    fun saveItem(item: HistoryItem?)
    fun setUserBlocked(contact: Contact?, user: String?, add: Boolean)
    fun setUserBlockedFor(contact: Contact?, user: String?, add: Boolean, duration: Long)
    fun addCallback(callback: HistoryCallback?)
    fun addItem(item: HistoryItem?)
    fun setLocation(message: HistoryItem?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?)
    fun setTransferred(message: HistoryItem?, transferred: Int)
    fun setReviewed(message: HistoryItem?, reviewed: Int, reviewer: String?)
    fun loadAudio(message: HistoryItem?, events: HistoryAudioEvents?)
    fun loadImage(message: HistoryItem?, events: HistoryImageEvents?, large: Boolean, allowCache: Boolean)
    fun setJson(message: HistoryItem?, json: String?)
    /**
     * fail, failWithTransferred and failDelayed each take a subset of failWith's options, and only
     * failWith returns a Boolean.
     */
    fun fail(item: HistoryItem?, increaseRetryCount: Boolean)
    fun failWithTransferred(item: HistoryItem?, increaseRetryCount: Boolean, transferred: Int)
    fun failDelayed(item: HistoryItem?, increaseRetryCount: Boolean, delay: Boolean)
    fun setThumbnails(message: HistoryItem?, thumbnail: ByteArray, large: ByteArray)
    /**
     * setServerInfo takes an array of non-null addresses, while setServerInfoStatus accepts null
     * elements and also a status.
     */
    fun setServerInfo(message: HistoryItem?, serverAddresses: Array<String>?, serverId: String?, contentType: String?, transferred: Int)
    fun setServerInfoStatus(message: HistoryItem?, serverAddresses: Array<String?>?, serverId: String?, contentType: String?, transferred: Int, status: Int)
    /**
     * The callback's item is nullable, so it must handle null.
     */
    fun getItemAsync(id: String, cb: (HistoryItem?) -> Unit)
    fun setImage(id: String, large: Boolean, image: ReferencedImage?)
    fun addItems(items: List<HistoryItem?>?)
    fun addItemsThen(messages: List<HistoryItem?>?, onComplete: Runnable?)
    fun setPaused(pause: Boolean)
    fun isLoading(): Boolean
    fun hasItems(type: Int, contact: Contact?, max: Int): Boolean
    fun hasOlderThan(oldestTimestampMs: Long): Boolean
    /**
     * Both status setters return a Boolean, and setStatusAtRecipients also passes a recipient
     * count.
     */
    fun setStatusAt(message: HistoryItem?, status: Int, time: Long): Boolean
    fun setStatusAtRecipients(message: HistoryItem?, status: Int, time: Long, recipients: Int): Boolean
    fun failWith(item: HistoryItem?, increaseRetryCount: Boolean, transferred: Int, delay: Boolean): Boolean
    fun getContactItem(contact: Contact?, displayName: String?): HistoryItem?
    fun getItemById(id: String): HistoryItem?
    fun getMessage(user: String, sid: String, incoming: Boolean): HistoryItem?
    fun getName(): String
    fun setChannelNames(channel: Channel?, names: Array<String?>?, displayNames: Array<String?>?)
    fun setContactMember(contact: Contact?, author: ChannelUser?, user: String, add: Boolean)
    fun blockMember(contact: Contact?, author: ChannelUser?, user: String, block: Boolean, duration: Long)
    fun setContactUser(contact: Contact?, user: String, add: Boolean)
    fun blockUser(contact: Contact?, user: String, block: Boolean, duration: Long)
    fun removeCallback(callback: HistoryCallback?)
    /**
     * addListener is a default method that delegates to addCallback, so an implementation
     * overriding only addCallback changes both.
     */
    fun addListener(listener: HistoryCallback) = addCallback(listener)
    /** Holds the list loaded under [tag] until the matching [release]. */
    fun acquire(tag: String)
    fun release(tag: String)
    /** Reloads the items, so their texts follow changed settings (translations). */
    fun refresh()
    fun removeItem(item: HistoryItem?)
    fun setDownloaded(message: HistoryItem?, downloaded: Int)
    fun setLanguage(message: HistoryItem?, language: String?)
    fun setExposed(message: HistoryItem?, expose: Boolean)
    fun setEnabled(enabled: Boolean)
    fun isEnabled(): Boolean
    /** The list may be read but not added to (e.g. while its storage is not writable). */
    fun isReadOnly(): Boolean
    /** Marks [item] as read, and as displayed once shown in a list row. */
    fun markRead(item: HistoryItem?)
    fun markDisplayed(item: HistoryItem?)
    /** The item the gallery shows now; its view count and view limit follow from it. */
    fun setViewedItem(item: HistoryItem?)
    /** Adds the event of [names] leaving [channel]; the arrays may hold null elements. */
    fun addUsersLeft(channel: Channel?, names: Array<String?>?, displayNames: Array<String?>?)
    fun hasContact(contact: Contact?): Boolean
    fun hasUser(username: String, network: String): Boolean
    fun getLastItem(contact: Contact?): HistoryItem?
    fun getByHash(recordingHash: String): HistoryItem?
    fun getChannelItem(channel: String, sid: String, incoming: Boolean): HistoryItem?
    fun clear()
    fun setMember(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean)
    fun setUser(contact: Contact?, user: String, add: Boolean)
    fun updateItem(message: HistoryItem?)
    fun setSilent(enabled: Boolean)
    fun getLastTime(): Long
    fun getContactLast(contact: Contact?): HistoryItem?
    fun getServerItem(serverId: String): HistoryItem?
    fun getUserItem(user: String, sid: String, incoming: Boolean): HistoryItem?
    fun deleteItem(item: HistoryItem?)
    fun setHidden(enabled: Boolean)
    fun findUserItem(username: String, sid: String, incoming: Boolean): HistoryItem?
    fun flush()
    fun retry(item: HistoryItem?)
    fun setCompact(enable: Boolean)
    fun isContactActive(contact: Contact?): Boolean
    fun findChannelItem(channel: String, sid: String, incoming: Boolean): HistoryItem?
    fun markDone(item: HistoryItem?)
    fun isDone(): Boolean
    fun getCount(): Int
    fun enqueue(message: HistoryItem?)
    fun start()
    fun resend(item: HistoryItem?)
    fun cancel(item: HistoryItem?)
    fun stop()
}
