package com.seldezo.client.history

import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.core.images.ReferencedImage
import com.seldezo.history.DisconnectReason
import com.seldezo.history.HistoryAudioEvents
import com.seldezo.history.HistoryCallback
import com.seldezo.history.HistoryCounter
import com.seldezo.history.HistoryImageEvents
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryPage
import com.seldezo.util.TimeUtils
import com.seldezo.util.TextUtils2
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The history of one account: the items of every contact by their time, newest last, the pictures that belong
 * to them and the items waiting to be sent again. Every change is reported to the callbacks
 * unless the history is silent. The account's history folder is [folderPath]; an older install
 * kept it at [publicPath], from where HistoryMoverFactory moves it.
 */
class HistoryManager(
    private val historyName: String,
    val folderPath: String?,
    val publicPath: String?
) : HistoryList {

    private val items = ArrayList<HistoryItem>()
    private val callbacks = CopyOnWriteArrayList<HistoryCallback>()
    private val pending = LinkedHashSet<HistoryItem>()
    private val holders = HashSet<String>()
    private val thumbnails = HashMap<String, ByteArray>()
    private val pictures = HashMap<String, ByteArray>()
    private val images = HashMap<Pair<String, Boolean>, ReferencedImage>()
    private val languages = HashMap<String, String?>()

    @Volatile private var paused = false
    @Volatile private var enabled = true
    @Volatile private var silent = false
    @Volatile private var hidden = false
    @Volatile private var sending = false

    override val totalCount: Int
        get() = synchronized(items) { items.size }

    // region helpers

    private fun newId(): String = CoreServices.resolveCrypto().generateId()

    private fun now(): Long = TimeUtils.getSyncedTime()

    private fun changed(item: HistoryItem?) {
        if (silent || !enabled) {
            return
        }
        for (callback in callbacks) {
            callback.onHistoryChanged(item)
        }
    }

    private fun <T : HistoryItem> add(item: T): T {
        synchronized(items) {
            place(item)
        }
        changed(item)
        return item
    }

    /** Puts [item] in its place by time: after the items of its time or older, so one delivered late lists among its day's. */
    private fun place(item: HistoryItem) = items.add(items.indexOfLast { it.getTimestamp() <= item.getTimestamp() } + 1, item)

    /** Newest first. */
    private fun find(predicate: (HistoryItem) -> Boolean): HistoryItem? =
        synchronized(items) { items.lastOrNull(predicate) }

    private fun removeWhere(predicate: (HistoryItem) -> Boolean): Boolean {
        val removed = synchronized(items) {
            val gone = items.filter(predicate)
            items.removeAll(gone.toSet())
            pending.removeAll(gone.toSet())
            gone
        }
        removed.forEach { forgetImages(it) }
        if (removed.isNotEmpty()) {
            changed(null)
        }
        return removed.isNotEmpty()
    }

    private fun forgetImages(item: HistoryItem) {
        val id = item.getHistoryId() ?: return
        synchronized(images) {
            thumbnails.remove(id)
            pictures.remove(id)
            images.remove(id to true)?.release()
            images.remove(id to false)?.release()
        }
    }

    private fun ownerOf(item: HistoryItem): String? = (item as? BaseHistoryItem)?.getName()

    private fun belongsTo(item: HistoryItem, contact: Contact?): Boolean =
        contact == null || item.isFromContact(contact)

    private fun author(name: String?): ChannelUser? =
        if (name.isNullOrEmpty()) null else ContactAuthor.create(name, null)

    private fun event(contact: Contact?, author: ChannelUser?, text: String?, flagged: Boolean, time: Long): BaseHistoryItem {
        val item: BaseHistoryItem = if (contact is Channel) {
            ChannelEventItem(false, contact.getName(), author, text, flagged)
        } else {
            ContactEventItem(false, contact?.getName(), author, text, flagged)
        }
        item.setName(contact?.getName())
        item.setChannel(contact is Channel)
        item.setTimestamp(time)
        return add(item)
    }

    private fun joined(names: Array<out String?>?): String = names?.filterNotNull()?.joinToString(", ").orEmpty()

    /** An empty [sid] (a message sent without its id, such as a user's alert without "uid") matches no item. */
    private fun matches(item: HistoryItem, user: String?, sid: String?, incoming: Boolean): Boolean =
        item.incoming == incoming && !sid.isNullOrEmpty() && item.matchesServerId(sid) && (user == null || ownerOf(item) == user)

    // endregion

    // region adding

    override fun addCallEvent(type: Int, callId: Long, channel: String, caller: String, incoming: Boolean, timestamp: Long): HistoryItem? {
        val item = MessageHistoryItem2(incoming, type, timestamp, newId())
        item.setName(channel)
        item.setChannel(true)
        item.userName = caller
        item.callId = callId
        item.setAuthor(author(caller))
        item.setState(BaseHistoryItem.STATE_DONE)
        item.setTimestamp(timestamp)
        return add(item)
    }

    override fun findCallEvent(type: Int, callId: Long, channel: String?, caller: String?, incoming: Boolean, timestamp: Long): HistoryItem? =
        find {
            it is MessageHistoryItem2 && it.type == type && it.callId == callId && it.incoming == incoming &&
                (channel == null || it.getName() == channel) && (caller == null || it.userName == caller) &&
                (timestamp == -1L || it.getTimestamp() == timestamp)
        }

    override fun addEmergencyEvent(type: Int, emergencyId: String, incoming: Int): HistoryItem? {
        val item = EmergencyHistoryItem(incoming != 0)
        item.setEmergencyId(emergencyId)
        // Field 9 tells a start from an end.
        item.setIntField(9, type)
        item.setTimestamp(now())
        return add(item)
    }

    override fun addLocationMessage(timestamp: Long, live: Boolean, contact: Contact?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String, uumid: String): HistoryItem? {
        val id = newId()
        val item = LocationHistoryItem(timestamp, true, contact?.getName(), contact is Channel, null,
            accuracy, latitude, reverseGeocodedLocation, longitude, emergencyId.ifEmpty { null }, id)
        item.setTimestamp(timestamp)
        item.setLive(live)
        item.uumid = uumid
        return add(item)
    }

    override fun addMessage(from: Contact?, author: ChannelUser, subchannel: String?, channelUser: String?, serverAddresses: Array<String>?, serverId: String?, source: String?, timeSent: Long, timeTaken: Long, contentType: String?, allowAddNew: Boolean, recordingId: Long, transferStatus: Int, reviewed: Int, downloaded: Int, reviewer: String?, serverIdSearch: Boolean, uumid: String): HistoryItem? {
        val item = AudioHistoryItem(true, from?.getName(), from is Channel, channelUser, timeSent, 0, author as? ContactAuthor)
        item.setSubchannel(subchannel)
        item.setChannelUser(channelUser)
        item.setServerAddresses(serverAddresses)
        item.setServerId(serverId)
        item.setSource(source)
        item.setTimeSent(timeSent)
        item.setTimeTaken(timeTaken)
        item.setAllowAddNew(allowAddNew)
        item.setRecordingIdValue(recordingId)
        item.setTransferStatus(transferStatus)
        item.setReviewed(reviewed, reviewer)
        item.setDownloaded(downloaded)
        item.setServerIdSearch(serverIdSearch)
        item.uumid = uumid
        return add(item)
    }

    override fun addEvent(contact: Contact?, author: String?, type: Int, timestamp: Long): HistoryItem? =
        event(contact, author(author), null, false, timestamp).also { it.setType(type) }

    override fun addImageMessage(to: Contact?, subchannel: String?, channelUser: String?, small: ByteArray?, large: ByteArray?, source: String?, timestamp: Long, timeTaken: Long, contentType: String?, downloaded: Int, live: Boolean, uuid: String?): HistoryItem? {
        val id = newId()
        val item = PictureHistoryEntry(timestamp, id, to?.getName(), null, null)
        item.setIncoming(false)
        item.setTimestamp(timestamp)
        // a picture to a channel that reviews none shows no review state
        if ((to as? Channel)?.getModerated() != true) item.setReviewed(1, null)
        item.setChannel(to is Channel)
        item.setSubchannel(subchannel)
        item.setChannelUser(channelUser)
        item.setSource(source)
        item.setTimeTaken(timeTaken)
        item.setDownloaded(downloaded)
        item.setLive(live)
        item.uumid = uuid
        synchronized(images) {
            small?.let { thumbnails[id] = it }
            large?.let { pictures[id] = it }
        }
        return add(item)
    }

    override fun addTextMessageIn(text: String, contact: Contact?, timestamp: Long, arrivalTime: Long, serverId: String?, recordingId: Long, author: ChannelUser?, recipients: Int, uumid: String): HistoryItem? {
        val id = newId()
        val item = TextHistoryItem(timestamp, id, false, contact?.getName(), contact is Channel, text, author, id)
        item.setTimestamp(timestamp)
        item.setIncoming(true)
        item.setArrivalTime(arrivalTime)
        item.setServerId(serverId)
        item.setRecordingIdValue(recordingId)
        item.setRecipients(recipients)
        item.uumid = uumid
        return add(item)
    }

    override fun addTextMessageLive(text: String, contact: Contact?, timestamp: Long, live: Boolean, recipients: Int): HistoryItem? {
        val id = newId()
        val item = TextHistoryItem(timestamp, id, true, contact?.getName(), contact is Channel, text, null, id)
        item.setTimestamp(timestamp)
        item.setIncoming(false)
        item.setLive(live)
        item.setRecipients(recipients)
        item.uumid = CoreServices.resolveCrypto().generateUuid()
        return add(item)
    }

    override fun addNameBlock(name: String, addBlock: String): HistoryItem? {
        val item = ClientBlockItem(true)
        item.setName(name)
        item.setSubtitle(addBlock)
        item.setTimestamp(now())
        return add(item)
    }

    override fun addItem(item: HistoryItem?) {
        item?.let { add(it) }
    }

    override fun addItems(items: List<HistoryItem?>?) = addItemsThen(items, null)

    override fun addItemsThen(messages: List<HistoryItem?>?, onComplete: Runnable?) {
        val added = messages?.filterNotNull().orEmpty()
        synchronized(items) {
            added.forEach { place(it) }
        }
        if (added.isNotEmpty()) {
            changed(null)
        }
        onComplete?.run()
    }

    override fun getContactItem(contact: Contact?, displayName: String?): HistoryItem? {
        contact ?: return null
        return find { it is NoticeHistoryItem && it.isFromContact(contact) }
            ?: add(NoticeHistoryItem(contact, displayName.orEmpty(), newId()))
    }

    // endregion

    // region finding

    override fun getItem(sid: String): HistoryItem? = find { it.getHistoryId() == sid }

    override fun getItemById(id: String): HistoryItem? = getItem(id)

    override fun getItemAsync(id: String, cb: (HistoryItem?) -> Unit) = cb(getItem(id))

    override fun findMessage(username: String?, sid: String, incoming: Boolean): HistoryItem? =
        find { matches(it, username, sid, incoming) }

    override fun findBySid(sid: String?, incoming: Boolean): HistoryItem? = find { matches(it, null, sid, incoming) }

    override fun getMessage(user: String, sid: String, incoming: Boolean): HistoryItem? = findMessage(user, sid, incoming)

    override fun getChannelItem(channel: String, sid: String, incoming: Boolean): HistoryItem? = findMessage(channel, sid, incoming)

    override fun findChannelItem(channel: String, sid: String, incoming: Boolean): HistoryItem? = findMessage(channel, sid, incoming)

    override fun getUserItem(user: String, sid: String, incoming: Boolean): HistoryItem? = findMessage(user, sid, incoming)

    override fun findUserItem(username: String, sid: String, incoming: Boolean): HistoryItem? = findMessage(username, sid, incoming)

    override fun getServerItem(serverId: String): HistoryItem? = find { it.matchesServerId(serverId) }

    override fun getByHash(recordingHash: String): HistoryItem? =
        find { (it as? BaseHistoryItem)?.matchesHash(recordingHash) == true }

    override fun getLastItem(contact: Contact?): HistoryItem? = find { belongsTo(it, contact) }

    override fun getContactLast(contact: Contact?): HistoryItem? = getLastItem(contact)

    override fun getLastTime(): Long = getLastItem(null)?.getTimestamp() ?: 0L

    override fun hasContact(contact: Contact?): Boolean = contact != null && getLastItem(contact) != null

    override fun hasUser(username: String, network: String): Boolean =
        find { ownerOf(it) == username || it.getChannelUser() == username } != null

    override fun isContactActive(contact: Contact?): Boolean = find { belongsTo(it, contact) && it.isActive() } != null

    override fun hasItems(type: Int, contact: Contact?, max: Int): Boolean = synchronized(items) {
        items.asReversed().filter { belongsTo(it, contact) }.take(max).any { (it.type and type) != 0 }
    }

    override fun hasOlderThan(oldestTimestampMs: Long): Boolean = find { it.getTimestamp() < oldestTimestampMs } != null

    override fun getName(): String = historyName

    override fun getCount(): Int = totalCount

    /** The history is held in memory: a page is read at once, never left loading. */
    override fun isLoading(): Boolean = false

    /**
     * Newest first: up to [maxMessageCount] items of [contact] (every contact when null) whose type
     * is in [typeMask], older than [loadUpToMessageId] when given, and at least up to [findId]
     * when given. [counter] tells how much each item counts toward the page.
     */
    override fun loadPage(contact: Contact?, maxMessageCount: Int, loadUpToMessageId: String?, typeMask: Int, findId: String?, counter: HistoryCounter?): HistoryPage {
        val candidates = synchronized(items) {
            // A mask of every kind (-1) takes the voice items too, whose type is their storage position (0 until stored).
            items.asReversed().filter { belongsTo(it, contact) && (typeMask == -1 || (it.type and typeMask) != 0) && !(hidden && (it as? BaseHistoryItem)?.isHidden() == true) }
        }
        val start = if (loadUpToMessageId == null) 0
        else candidates.indexOfFirst { it.getHistoryId() == loadUpToMessageId } + 1
        val page = ArrayList<HistoryItem>()
        var counted = 0
        var found = findId == null
        var index = start
        while (index < candidates.size && (counted < maxMessageCount || !found)) {
            val item = candidates[index++]
            val weight = counter?.count(item) ?: 1
            if (weight > 0) {
                page.add(item)
                counted += weight
            }
            if (item.getHistoryId() == findId) {
                found = true
            }
        }
        return HistoryPage(page, candidates.size, index < candidates.size)
    }

    /**
     * Picks the items at or after [thresholdTime] of the kinds asked for, up to [maxCount] of
     * them, oldest first.
     */
    override fun collectMessages(thresholdTime: Long, maxCount: Int, found: MutableList<HistoryItem?>?, images: Boolean, alerts: Boolean, audios: Boolean, locations: Boolean, texts: Boolean) {
        found ?: return
        val picked = synchronized(items) {
            items.filter {
                it.getTimestamp() >= thresholdTime && when (it) {
                    is PictureHistoryEntry -> images
                    is AudioHistoryItem -> alerts
                    is MessageHistoryItem -> audios
                    is LocationHistoryItem -> locations
                    is TextHistoryItem -> texts
                    else -> false
                }
            }
        }
        found.addAll(picked.take(maxCount))
    }

    // endregion

    // region removing

    override fun deleteMessages(mask: Int, deleteFiles: Boolean, onComplete: Runnable?) {
        // -1 is every item, whatever its type (a voice message's reads 0: MessageHistoryItem.getType)
        removeWhere { mask == -1 || (it.type and mask) != 0 }
        if (deleteFiles) {
            folderPath?.let { path -> File(path).listFiles()?.forEach { it.delete() } }
        }
        onComplete?.run()
    }

    override fun deleteOlderThan(oldestTimestampMs: Long, onComplete: Runnable?) {
        removeWhere { it.getTimestamp() < oldestTimestampMs }
        onComplete?.run()
    }

    override fun removeContact(contact: Contact?) {
        contact ?: return
        removeWhere { it.isFromContact(contact) }
    }

    override fun clearContact(contact: Contact?, onComplete: Runnable?) {
        removeContact(contact)
        onComplete?.run()
    }

    override fun removeUser(contact: Contact?, user: String) {
        removeWhere { belongsTo(it, contact) && (it.getAuthor()?.getName() == user || it.getChannelUser() == user) }
    }

    override fun removeItem(item: HistoryItem?) {
        item ?: return
        removeWhere { it === item }
    }

    override fun deleteItem(item: HistoryItem?) = removeItem(item)

    override fun clear() {
        synchronized(items) {
            items.clear()
            pending.clear()
        }
        synchronized(images) {
            thumbnails.clear()
            pictures.clear()
            images.values.forEach { it.release() }
            images.clear()
        }
        changed(null)
    }

    /** Drops the items that hold nothing to show. */
    override fun setCompact(enable: Boolean) {
        if (enable) {
            removeWhere { it.isEmpty() }
        }
    }

    // endregion

    // region channel and contact events

    override fun renameChannel(channel: Channel?, name: String?) = renameChannelBy(channel, name, null)

    override fun renameChannelBy(channel: Channel?, name: String?, renamedBy: ChannelUser?) {
        val item = ClientAdhocRenameItem(renamedBy != null)
        item.setName(channel?.getName())
        item.setSubtitle(name)
        item.setAuthor(renamedBy)
        item.setTimestamp(now())
        add(item)
    }

    override fun setChannelUsers(channel: Channel?, names: Array<String>?, displayNames: Array<String>?) {
        event(channel, null, joined(displayNames ?: names), false, now())
    }

    override fun setChannelNames(channel: Channel?, names: Array<String?>?, displayNames: Array<String?>?) {
        event(channel, null, joined(displayNames ?: names), false, now())
    }

    override fun addChannelUsers(channel: Channel?, names: Array<String?>?, displayNames: Array<String?>?, invitedBy: ChannelUser?, time: Long) {
        event(channel, invitedBy, joined(displayNames ?: names), true, time)
    }

    override fun addUsersLeft(channel: Channel?, names: Array<String?>?, displayNames: Array<String?>?) {
        event(channel, null, joined(displayNames ?: names), false, now())
    }

    override fun addMember(contact: Contact?, author: ChannelUser?, user: String?) = setMemberAdded(contact, author, user, true)

    override fun setMemberAdded(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean) {
        event(contact, author, user, add, now())
    }

    override fun setMemberAddedFor(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean, duration: Long) {
        event(contact, author, user, add, now()).setDuration(duration)
    }

    override fun setContactMember(contact: Contact?, author: ChannelUser?, user: String, add: Boolean) = setMemberAdded(contact, author, user, add)

    override fun setMember(contact: Contact?, author: ChannelUser?, user: String?, add: Boolean) = setMemberAdded(contact, author, user, add)

    override fun setContactUser(contact: Contact?, user: String, add: Boolean) = setMemberAdded(contact, null, user, add)

    override fun setUser(contact: Contact?, user: String, add: Boolean) = setMemberAdded(contact, null, user, add)

    override fun setUserBlocked(contact: Contact?, user: String?, add: Boolean) = setUserBlockedFor(contact, user, add, 0L)

    override fun setUserBlockedFor(contact: Contact?, user: String?, add: Boolean, duration: Long) {
        blockMember(contact, null, user.orEmpty(), add, duration)
    }

    override fun blockUser(contact: Contact?, user: String, block: Boolean, duration: Long) = blockMember(contact, null, user, block, duration)

    /** A block is kept as done, an unblock as cancelled. */
    override fun blockMember(contact: Contact?, author: ChannelUser?, user: String, block: Boolean, duration: Long) {
        val item = ClientBlockItem(author == null)
        item.setName(contact?.getName())
        item.setSubtitle(user)
        item.setAuthor(author)
        item.setState(if (block) BaseHistoryItem.STATE_DONE else BaseHistoryItem.STATE_CANCELLED)
        item.setDuration(duration)
        item.setTimestamp(now())
        add(item)
    }

    override fun endEmergency(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long) =
        endEmergencyBy(contact, author, author?.getName().orEmpty(), emergencyId, historyId, timestamp, null)

    override fun endEmergencyWithReason(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String, timestamp: Long, endReason: DisconnectReason?) =
        endEmergencyBy(contact, author, author?.getName().orEmpty(), emergencyId, historyId, timestamp, endReason)

    override fun endEmergencyBy(contact: Contact?, author: ChannelUser?, emergencyEnder: String, emergencyId: String, historyId: String, timestamp: Long, endReason: DisconnectReason?) {
        add(EmergencyHistoryItem(author != null, contact?.getName(), author, emergencyEnder, emergencyId, historyId, timestamp, endReason))
    }

    override fun addOutgoingEmergency(contact: Contact?, emergencyId: String, historyId: String?, timestamp: Long): HistoryItem? =
        add(EmergencyHistoryItem(false, contact?.getName(), null, emergencyId, historyId ?: newId(), timestamp))

    override fun addIncomingEmergency(contact: Contact?, author: ChannelUser?, emergencyId: String, historyId: String?, timestamp: Long): HistoryItem? =
        add(EmergencyHistoryItem(true, contact?.getName(), author, emergencyId, historyId ?: newId(), timestamp))

    override fun findItem(type: Int, emergencyId: String?, incoming: Int): HistoryItem? =
        find { it.type == type && it.getEmergencyId() == emergencyId && (incoming == -1 || it.incoming == (incoming != 0)) }

    override fun findItem(contactKey: String): HistoryItem? = find { it.getSubtitle() == contactKey }

    override fun findMessage(contact: Contact?, sender: String?, type: Int, timestamp: Long): HistoryItem? =
        find {
            belongsTo(it, contact) && it.getTimestamp() == timestamp && it.type == type &&
                it.getAuthor()?.getName() == sender
        }

    override fun saveItem(item: HistoryItem?) {
        item ?: return
        if (item is MessageHistoryItem) audioDuration(item)?.let { item.setTimeFor(0, it) }
        synchronized(items) {
            val index = items.indexOfFirst { it === item || it.getHistoryId() == item.getHistoryId() }
            if (index >= 0) items[index] = item else place(item)
        }
        changed(item)
    }

    /**
     * The length in ms of the audio a voice item holds (its packets, each of the packet duration setAudio gave), or null.
     * The packets are read by index: a message being sent still adds its last packets to the same list on the
     * recording thread, where an iterator would throw.
     */
    private fun audioDuration(item: HistoryItem): Long? {
        if (item !is MessageHistoryItem) return null
        val chunks = item.getChunks()
        val packets = if (chunks == null) 0 else (0 until chunks.size).count { chunks[it] != null }
        return if (packets > 0) packets * item.index.toLong() else null
    }

    override fun addEmergencyEnd(contact: Contact?, emergencyId: String, historyId: String?, timestamp: Long) {
        add(EmergencyHistoryItem(false, contact?.getName(), null, null, emergencyId, historyId ?: newId(), timestamp, null))
    }

    // endregion

    // region item state

    override fun updateItem(message: HistoryItem?) = changed(message)

    override fun setLocation(message: HistoryItem?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?) {
        message ?: return
        message.setLatitude(latitude)
        message.setLongitude(longitude)
        message.setAccuracy(accuracy)
        message.setEmergencyId(emergencyId)
        (message as? BaseHistoryItem)?.setStringField(BaseHistoryItem.FIELD_TEXT, reverseGeocodedLocation)
        changed(message)
    }

    override fun setTransferred(message: HistoryItem?, transferred: Int) {
        message ?: return
        message.setTransferStatus(transferred)
        changed(message)
    }

    override fun setReviewed(message: HistoryItem?, reviewed: Int, reviewer: String?) {
        message ?: return
        message.setReviewed(reviewed, reviewer)
        changed(message)
    }

    override fun setDownloaded(message: HistoryItem?, downloaded: Int) {
        message ?: return
        message.setDownloaded(downloaded)
        changed(message)
    }

    override fun setJson(message: HistoryItem?, json: String?) {
        message ?: return
        message.setCommand(json.orEmpty())
        changed(message)
    }

    override fun setLanguage(message: HistoryItem?, language: String?) {
        val id = message?.getHistoryId() ?: return
        synchronized(languages) {
            languages[id] = language
        }
        (message as? BaseHistoryItem)?.setLanguage(language)
        changed(message)
    }

    /** An item that is not exposed stays hidden from pages while the history hides items. */
    override fun setExposed(message: HistoryItem?, expose: Boolean) {
        (message as? BaseHistoryItem)?.setHidden(!expose)
        changed(message)
    }

    override fun setServerInfo(message: HistoryItem?, serverAddresses: Array<String>?, serverId: String?, contentType: String?, transferred: Int) {
        message ?: return
        message.setServerAddresses(serverAddresses)
        (message as? BaseHistoryItem)?.setServerId(serverId)
        message.setTransferStatus(transferred)
        changed(message)
    }

    override fun setServerInfoStatus(message: HistoryItem?, serverAddresses: Array<String?>?, serverId: String?, contentType: String?, transferred: Int, status: Int) {
        message ?: return
        message.setStatus(status, now())
        setServerInfo(message, serverAddresses?.filterNotNull()?.toTypedArray(), serverId, contentType, transferred)
    }

    override fun setStatusAt(message: HistoryItem?, status: Int, time: Long): Boolean {
        message ?: return false
        // MessageHistoryItem keeps setStatus's time as its duration: a voice item keeps the length of its audio.
        message.setStatus(status, audioDuration(message) ?: time)
        synchronized(items) {
            pending.remove(message)
        }
        changed(message)
        return true
    }

    override fun setStatusAtRecipients(message: HistoryItem?, status: Int, time: Long, recipients: Int): Boolean {
        message?.setRecipients(recipients)
        return setStatusAt(message, status, time)
    }

    override fun fail(item: HistoryItem?, increaseRetryCount: Boolean) {
        failWith(item, increaseRetryCount, item?.transferStatus ?: 0, false)
    }

    override fun failWithTransferred(item: HistoryItem?, increaseRetryCount: Boolean, transferred: Int) {
        failWith(item, increaseRetryCount, transferred, false)
    }

    override fun failDelayed(item: HistoryItem?, increaseRetryCount: Boolean, delay: Boolean) {
        failWith(item, increaseRetryCount, item?.transferStatus ?: 0, delay)
    }

    /**
     * A failed send: status 1 (its row shows the error mark), and with [delay] the item also
     * stays queued for a later attempt while it has attempts left. Returns whether it has.
     */
    override fun failWith(item: HistoryItem?, increaseRetryCount: Boolean, transferred: Int, delay: Boolean): Boolean {
        item ?: return false
        if (increaseRetryCount) {
            item.setRetryCount(item.retryCount + 1)
        }
        item.setTransferStatus(transferred)
        val retry = item.retryCount < clampLimit(item.getFlags())
        item.setStatus(1, now())
        if (delay && retry) {
            synchronized(items) {
                pending.add(item)
            }
        }
        changed(item)
        return retry
    }

    // endregion

    // region pictures and audio

    override fun setThumbnails(message: HistoryItem?, thumbnail: ByteArray, large: ByteArray) {
        val id = message?.getHistoryId() ?: return
        synchronized(images) {
            thumbnails[id] = thumbnail
            pictures[id] = large
        }
        changed(message)
    }

    override fun setImage(id: String, large: Boolean, image: ReferencedImage?) {
        synchronized(images) {
            val old = if (image != null) images.put(id to large, image) else images.remove(id to large)
            old?.takeIf { it !== image }?.release()
        }
    }

    /**
     * Hands the picture of [message] to [events]: the decoded image when one is kept, else the
     * stored bytes, else a request for it.
     */
    override fun loadImage(message: HistoryItem?, events: HistoryImageEvents?, large: Boolean, allowCache: Boolean) {
        val key = message?.getHistoryId() ?: return
        events ?: return
        if (!events.shouldLoadImage(key, large)) {
            return
        }
        val (image, data) = synchronized(images) {
            (if (allowCache) images[key to large] else null) to (if (large) pictures[key] else thumbnails[key])
        }
        when {
            image != null -> {
                image.addRef()
                events.onImageLoaded(key, image, large)
            }
            data != null -> events.onImageData(key, data, large, message.getPath())
            else -> events.onImageRequested(key, large)
        }
    }

    /** Audio items hand over their stored header and chunks, spread over the item's duration. */
    override fun loadAudio(message: HistoryItem?, events: HistoryAudioEvents?) {
        val item = message as? MessageHistoryItem ?: return
        val chunks = item.chunks
        val msPerChunk = if (chunks.isNullOrEmpty()) 0 else (item.getDuration() / chunks.size).toInt()
        events?.onAudioLoaded(item, item.bytes, msPerChunk, chunks)
    }

    // endregion

    // region sending queue

    override fun enqueue(message: HistoryItem?) {
        message ?: return
        message.setStatus(0, now())
        synchronized(items) {
            pending.add(message)
        }
        changed(message)
    }

    override fun retry(item: HistoryItem?) = resend(item)

    override fun resend(item: HistoryItem?) {
        item ?: return
        item.setRetryCount(item.retryCount + 1)
        enqueue(item)
    }

    override fun cancel(item: HistoryItem?) {
        item ?: return
        synchronized(items) {
            pending.remove(item)
        }
        item.setStatus(BaseHistoryItem.STATE_CANCELLED, now())
        changed(item)
    }

    override fun markDone(item: HistoryItem?) {
        item ?: return
        synchronized(items) {
            pending.remove(item)
        }
        (item as? BaseHistoryItem)?.setState(BaseHistoryItem.STATE_DONE)
        changed(item)
    }

    override fun isDone(): Boolean = synchronized(items) { pending.isEmpty() }

    override fun start() {
        sending = true
        flush()
    }

    override fun stop() {
        sending = false
    }

    /** Reports every item still waiting to be sent, so the senders pick them up again. */
    override fun flush() {
        if (!sending || paused) {
            return
        }
        val waiting = synchronized(items) { pending.toList() }
        waiting.forEach { changed(it) }
    }

    // endregion

    // region listeners and modes

    override fun addCallback(callback: HistoryCallback?) {
        callback?.let { callbacks.addIfAbsent(it) }
    }

    override fun removeCallback(callback: HistoryCallback?) {
        callbacks.remove(callback)
    }

    override fun acquire(tag: String) {
        synchronized(holders) {
            holders.add(tag)
        }
    }

    /** When the last holder lets go, the decoded pictures are released. */
    override fun release(tag: String) {
        val last = synchronized(holders) {
            holders.remove(tag)
            holders.isEmpty()
        }
        if (last) {
            synchronized(images) {
                images.values.forEach { it.release() }
                images.clear()
            }
        }
    }

    override fun refresh() {
        synchronized(items) { items.toList() }.forEach { (it as? BaseHistoryItem)?.refresh() }
        changed(null)
    }

    override fun setPaused(pause: Boolean) {
        paused = pause
        if (!pause) {
            flush()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled(): Boolean = enabled

    /** Without a folder the history can't be kept: items are shown but not stored. */
    override fun isReadOnly(): Boolean = folderPath == null

    override fun markRead(item: HistoryItem?) {
        item ?: return
        item.setRead(true)
        item.setUnread(false)
        changed(item)
    }

    /** A row that shows [item] records it displayed; the lists are not told, as the row shows it already. */
    override fun markDisplayed(item: HistoryItem?) {
        if (item == null || !item.isUnread()) {
            return
        }
        item.setUnread(false)
    }

    /** The gallery shows [item] now, so it counts as displayed. */
    override fun setViewedItem(item: HistoryItem?) = markDisplayed(item)

    override fun setSilent(enabled: Boolean) {
        silent = enabled
    }

    override fun setHidden(enabled: Boolean) {
        hidden = enabled
        changed(null)
    }

    // endregion

    companion object {
        private const val FOLDER = "history"

        /**
         * How many send attempts an item gets before it shows as failed: the value asked for,
         * kept between BaseHistoryItem.BATCH_MIN and BaseHistoryItem.BATCH_LIMIT.
         */
        @JvmStatic
        fun clampLimit(limit: Int): Int = limit.coerceIn(BaseHistoryItem.BATCH_MIN, BaseHistoryItem.BATCH_LIMIT)

        /** The name of an account's history folder: a hash of its realm and email. */
        @JvmStatic
        fun folderName(realm: String?, email: String?): String = TextUtils2.hash(realm.orEmpty() + "\n" + email.orEmpty())

        /** The account's history folder in the app's private storage, created when missing. */
        @JvmStatic
        fun folderPathOf(realm: String?, email: String?): String? =
            CoreServices.getPaths().getFolderPath(FOLDER)?.let { File(it, folderName(realm, email)).absolutePath }

        /** Deletes everything stored in the history of the account. */
        @JvmStatic
        fun deleteHistory(realm: String?, email: String?) {
            val path = folderPathOf(realm, email) ?: return
            if (!File(path).deleteRecursively()) {
                CoreServices.getLogger().logWarning("(HISTORY) Failed to delete $path")
            }
        }

        /** The history of the account, kept in its folder. */
        @JvmStatic
        fun create(realm: String?, email: String?): HistoryManager =
            HistoryManager(folderName(realm, email), folderPathOf(realm, email), null)
    }
}
