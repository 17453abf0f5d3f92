/*
 * Declares the state of one history entry: timing, location, transfer and review state, flags and
 * text, plus the contact, author and transcription tied to it. Most values are read through vals
 * or getters and change only through set methods. Several of those set methods update two values
 * in one call.
 */
package com.seldezo.history

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.transcriptions.Transcription

interface HistoryItem {
    val accuracy: Double
    val live: Boolean
    val arrivalTime: Long
    val timeTaken: Long
    val longitude: Double
    val latitude: Double
    val altitude: Double
    val large: Boolean
    val isAllowAddNew: Boolean
    val incoming: Boolean
    /**
     * transferStatus, reviewed and downloaded are Int values rather than flags, and setDownloaded
     * takes an Int too. isDownloaded is a separate Boolean member.
     */
    val transferStatus: Int
    val reviewed: Int
    val reviewer: String?
    val retryCount: Int
    val recipients: Int
    val isServerIdSearch: Boolean
    val isPlayed: Boolean
    val isRead: Boolean
    val isDownloaded: Boolean
    val status: Int
    val type: Int
    val downloaded: Int
    val recordingId: Long
    val isUploaded: Boolean
    val isEmergency: Boolean
    val isAlert: Boolean
    val isTranscribed: Boolean
    val isMuted: Boolean

    /**
     * The caller supplies the ContactList, and the result is nullable, so callers must handle
     * null.
     */
    fun getContact(contactList: ContactList): Contact?
    fun setAccuracy(accuracy: Double)
    fun setRetryCount(retryCount: Int)
    /**
     * Status can only be set together with a time, and reviewed only together with a reviewer,
     * which may be null.
     */
    fun setStatus(status: Int, time: Long)
    fun setReviewed(reviewed: Int, reviewer: String?)
    fun setArrivalTime(arrivalTime: Long)
    /**
     * Sets the contact and the recording id in one call, while setRecordingIdValue changes the id
     * alone.
     */
    fun setContactAndRecording(contact: Contact?, recordingId: Long)
    fun setLive(live: Boolean)
    /**
     * Server addresses are a nullable array, both here and from getServerAddresses.
     */
    fun setServerAddresses(value: Array<String>?)
    fun isInRange(position: Int, size: Int): Boolean
    fun isFromContact(contact: Contact?): Boolean
    fun isSame(other: HistoryItem): Boolean
    fun matchesServerId(id: String?): Boolean
    fun getPendingCount(): Int
    fun getSubchannel(): String?
    fun setLongitude(longitude: Double)
    fun setDownloaded(value: Int)
    fun setSubchannel(subchannel: String?)
    fun setIncoming(incoming: Boolean)
    fun isBefore(serverTime: Long): Boolean
    fun isTranscribing(): Boolean
    fun getChannelUser(): String?
    fun setLatitude(latitude: Double)
    fun setRecipients(recipients: Int)
    fun setTimeTaken(timeTaken: Long)
    fun setChannelUser(channelUser: String?)
    fun setPlayed(played: Boolean)
    /**
     * The transcription is nullable, and a null Transcription is what
     * HistoryListItemTranscriptionStateUseCaseImpl turns into a null status.
     */
    fun getTranscription(): Transcription?
    fun setTranscription(transcription: Transcription?)
    fun getTimestamp(): Long
    fun setType(type: Int)
    fun setRecordingIdValue(recordingId: Long)
    fun setCommand(cmd: String)
    fun setRead(isRead: Boolean)
    fun getSentTime(): Long
    fun getText(): String
    fun setTransferStatus(value: Int)
    fun setTimeSent(time: Long)
    fun setText(text: String)
    fun setEmergency(isEmergency: Boolean)
    fun reset()
    fun getEmergencyType(): Int
    fun setEmergencyId(id: String?)
    fun setMuted(muted: Boolean)
    fun getFlags(): Int
    fun setFileName(fileName: String)
    fun setAlert(isAlert: Boolean)
    fun getPriority(): Int
    fun setHash(hash: String?)
    fun getPath(): String
    fun setPath(path: String?)
    fun isActive(): Boolean
    fun isEmpty(): Boolean
    fun getSize(): Int
    fun setTitle(title: String?)
    fun getDuration(): Long
    fun setUrl(url: String?)
    fun getLabel(): String
    fun setLabel(value: String?)
    fun getAuthor(): ChannelUser?
    fun getEmergencyId(): String?
    fun getHistoryId(): String?
    fun getServerTime(): Long
    fun isSent(): Boolean
    fun getServerId(): String?
    fun getServerAddresses(): Array<String>?
    fun getHeading(): Double
    fun getSource(): String?

    // Members every history item has, as BaseHistoryItem keeps them.
    fun setFlags(value: Int)
    /**
     * Flags and sequence can be set in one call or separately through setFlags and setSequence.
     */
    fun setFlagsAndSequence(flags: Int, order: Long)
    fun getSequence(): Long
    fun setSequence(value: Long)
    fun getTime(): Long
    fun setTime(value: Long)
    fun getOrder(): Long
    fun setDuration(value: Long)
    fun getAddress(): String?
    fun setLink(value: String?)
    fun setDescription(value: String?)
    fun setOwner(value: String?)
    fun getPosition(): Int
    fun setIndex(index: Int)
    fun setAltitude(value: Double)
    fun getCount(): Int
    fun getNote(): String?
    fun getSubject(): String?
    fun getUser(): ChannelUser?
    fun setLength(value: Int)
    fun setTimestamp(timestamp: Long)
    fun setSubject(subject: String?)
    fun getReceivedTime(): Long
    /**
     * Pairs a nullable contact with a time in one call.
     */
    fun setContactTime(contact: Contact?, time: Long)
    fun getDisplayName(): String?
    fun setLines(lines: Array<String>?)
    fun getTextValue(): String?
    fun isVisible(): Boolean
    fun hasIntField(index: Int, value: Int): Boolean
    fun getHeaderSize(): Int
    fun setActive(value: Boolean)
    fun getKind(): Int
    fun isSupportedKind(): Boolean
    fun getSubtitle(): String?
    fun setSubtitle(value: String?)
    /**
     * Unlike getContact, this takes a nullable ContactList.
     */
    fun resolveContact(contacts: ContactList?): Contact?
    fun matchesContact(contact: Contact?): Boolean
    fun refresh()
    fun isHidden(): Boolean
    fun setSource(source: String?)
    fun getName(): String?
    fun setSent(value: Boolean)
    fun setName(value: String?)
    fun isIncoming(): Boolean
    fun isOutgoing(): Boolean
    fun isMedia(): Boolean
    fun isChannel(): Boolean
    fun setChannel(value: Boolean)
    fun isUnread(): Boolean
    fun setUnread(value: Boolean)
    fun setState(value: Int)
    fun getState(): Int
    fun getHash(): String?
    fun matchesHash(value: String?): Boolean
    fun isSameItem(other: HistoryItem?): Boolean
    fun isLocked(): Boolean
    fun isStale(): Boolean
    fun isReady(): Boolean
    /**
     * setStringField and hasIntField address fields by an Int index.
     */
    fun setStringField(field: Int, value: String?)
    fun setFlagged(value: Boolean)
    fun setMessageText(value: String?)
    fun isPending(): Boolean
    fun isFailed(): Boolean
    fun getTextLength(): Int
    fun getLength(): Int
    fun isDisplayable(): Boolean
    fun getStrings(): Array<String>?
    fun setHidden(value: Boolean)
    fun isOlderThan(time: Long): Boolean
}
