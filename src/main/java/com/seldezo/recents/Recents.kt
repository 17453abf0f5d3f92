package com.seldezo.recents

import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.history.DisconnectReason
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.transcriptions.Transcription
import com.seldezo.ui.HistoryImageView

/**
 * The recents list: the last message exchanged with each contact, newest first, with the
 * delivery state of that message. An entry is addressed by its contact and the history id of the
 * message it shows; a call naming another history id leaves the entry alone.
 *
 * States are the history item states: 0 pending, 1 failed, 2 delivered, 3 sent but not received,
 * 4 cancelled.
 */
interface Recents {
    fun getItems(): List<Recent>
    fun items(): List<Recent> = getItems()
    fun isEmpty(): Boolean
    fun hasItems(): Boolean = !isEmpty()
    fun hasItemsBefore(time: Long): Boolean
    fun deleteItemsBefore(time: Long): Boolean

    fun find(contact: Contact?): Recent?
    fun find(contact: Contact?, historyId: String?): Recent?
    fun findRecent(contact: Contact?, historyId: String?): Recent? = find(contact, historyId)
    fun findRecent(key: String?): Recent? = getRecentByName(key)
    fun getRecent(contact: Contact?): Recent? = find(contact)
    fun getRecent(contact: Contact?, historyId: String?): Recent? = find(contact, historyId)
    fun getRecentByName(key: String?): Recent?
    fun findRecentById(id: String?): Recent?
    /** The contact whose entry shows the history item. */
    fun contactOf(item: HistoryItem?): Contact?

    fun add(recent: Recent)
    fun add(contact: Contact?, contentType: Int, keyId: String?, timestamp: Long, historyId: String?, serverId: String?, state: Int, recipientType: Int, subchannel: String?)
    fun update(contact: Contact?, author: ContactAuthor?, subchannel: String?, recipient: String?, timestamp: Long, historyId: String?, messageId: String?, state: Int, emergencyId: String?)
    fun recordMessage(contact: Contact?, timestamp: Long, text: String?, historyId: String?, state: Int)
    fun addRecent(contact: Contact?, timestamp: Long, text: String?, historyId: String?, level: Int, retries: Int)
    fun addLocation(contact: Contact?, timestamp: Long, latitude: Double, longitude: Double, address: String?, accuracy: Double, emergencyId: String?, historyId: String?)
    /** A location received from the author. */
    fun addLocation(contact: Contact?, author: ContactAuthor?, timestamp: Long, latitude: Double, longitude: Double, address: String?, accuracy: Double, emergencyId: String?, historyId: String?)
    fun addImage(contact: Contact?, subchannel: String?, user: String?, timestamp: Long, text: String?, historyId: String?, source: String?, smallImage: ByteArray?, largeImage: ByteArray?, contentType: String?)
    fun addWithImage(recent: Recent, smallImage: ByteArray?, largeImage: ByteArray?, text: String?)
    fun addOutgoingEmergency(channel: Contact?, timestamp: Long, emergencyId: String?, signature: String?)
    fun addIncomingEmergency(channel: Contact?, timestamp: Long, user: ChannelUser?, emergencyId: String?, signature: String?)
    fun addEmergencyEnd(channel: Contact?, user: ChannelUser?, timestamp: Long, emergencyId: String?, signature: String?, reason: DisconnectReason?)
    fun addEmergencyEndBy(channel: Contact?, timestamp: Long, user: ChannelUser?, endedBy: String?, emergencyId: String?, signature: String?, reason: DisconnectReason?)

    /** Sets the state of the entry showing the message. */
    fun setStatus(contact: Contact?, historyId: String?, state: Int, time: Long)
    fun updateStatus(contact: Contact?, historyId: String?, state: Int, time: Long) = setStatus(contact, historyId, state, time)
    fun setRecentStatus(contact: Contact?, historyId: String?, state: Int, time: Long) = setStatus(contact, historyId, state, time)
    fun setRecentStatus(recent: Recent?, historyId: String?, state: Int, time: Long) = setStatus(recent?.contact, historyId, state, time)
    fun recordStatus(contact: Contact?, historyId: String?, state: Int, time: Long) = setStatus(contact, historyId, state, time)
    fun recordStatus(recent: Recent?, historyId: String?, state: Int, time: Long) = setStatus(recent?.contact, historyId, state, time)
    fun addRecent(contact: Contact?, historyId: String?, state: Int, time: Long) = setStatus(contact, historyId, state, time)
    fun addRecent(recent: Recent?, historyId: String?, state: Int, time: Long) = setStatus(recent?.contact, historyId, state, time)
    fun setSentStatus(contact: Contact?, historyId: String?, state: Int, time: Long, alert: Boolean) = setStatus(contact, historyId, state, time)
    fun updateItem(contact: Contact?, historyId: String?, state: Int) = setStatus(contact, historyId, state, System.currentTimeMillis())
    fun setImageStatus(contact: Contact?, historyId: String?, state: Int) = setStatus(contact, historyId, state, System.currentTimeMillis())

    /**
     * Marks the message as not delivered: it stays pending when it will be retried and fails
     * otherwise.
     */
    fun setPending(contact: Contact?, historyId: String?, retry: Boolean)
    fun setRecentPending(contact: Contact?, historyId: String?, pending: Boolean) = setPending(contact, historyId, pending)
    fun setRecentFlag(contact: Contact?, historyId: String?, pending: Boolean) = setPending(contact, historyId, pending)
    fun addRecent(contact: Contact?, historyId: String?, pending: Boolean) = setPending(contact, historyId, pending)
    fun markFailed(contact: Contact?, historyId: String?, retry: Boolean) = setPending(contact, historyId, retry)
    fun setFailed(contact: Contact?, historyId: String?, retry: Boolean) = setPending(contact, historyId, retry)
    fun setReceiptState(contact: Contact?, historyId: String?, pending: Boolean) = setPending(contact, historyId, pending)
    fun updateTextStatus(contact: Contact?, historyId: String?, pending: Boolean) = setPending(contact, historyId, pending)
    fun updateLastMessage(contact: Contact?, historyId: String?, pending: Boolean) = setPending(contact, historyId, pending)
    fun markNotSent(contact: Contact?, historyId: String?, retry: Boolean, count: Int)
    fun updateImageStatus(contact: Contact?, historyId: String?, retry: Boolean, count: Int) = markNotSent(contact, historyId, retry, count)
    fun markUndeliverable(contact: Contact?, historyId: String?) = setStatus(contact, historyId, STATE_CANCELLED, System.currentTimeMillis())
    fun setUploaded(contact: Contact?, historyId: String?, addresses: Any?, url: String?, contentType: String?, state: Int) = setStatus(contact, historyId, state, System.currentTimeMillis())
    fun setTranscription(contact: Contact?, historyId: String?, transcription: Transcription?)

    /** Removes the entry when it shows the message. */
    fun clearRecent(contact: Contact?, historyId: String?): Boolean
    fun addRecent(contact: Contact?, historyId: String?) { clearRecent(contact, historyId) }
    fun removeItem(contact: Contact?, historyId: String?): Boolean = clearRecent(contact, historyId)
    /** Removes the contact's entry, whatever it shows. */
    fun remove(contact: Contact?): Boolean
    fun clear()
    /** Forgets the recents of an account that is removed. */
    fun deleteRecents(username: String?, networkUrl: String?)

    fun setImage(historyId: String?, image: ByteArray?)
    fun getImage(historyId: String?): ByteArray?

    /** Shows the image of the entry in the view, when the list holds it. */
    fun loadImage(recent: Recent?, imageView: HistoryImageView?, historyList: HistoryList?, large: Boolean)
    fun loadThumbnail(recent: Recent?, imageView: HistoryImageView?, historyList: HistoryList?, large: Boolean) =
        loadImage(recent, imageView, historyList, large)

    /** Whether the list changed since the last [resetChanges]. */
    fun hasChanges(): Boolean
    fun resetChanges()
    /** When the relative times of the list next need redrawing, in elapsed milliseconds. */
    fun getNextUpdateTime(): Long
    fun refresh()

    fun addListener(callback: RecentsCallback)
    fun removeListener(callback: RecentsCallback)
    fun onRecentSelected(contact: Contact?)

    companion object {
        const val STATE_PENDING = 0
        const val STATE_FAILED = 1
        const val STATE_DELIVERED = 2
        const val STATE_SENT = 3
        const val STATE_CANCELLED = 4
    }
}
