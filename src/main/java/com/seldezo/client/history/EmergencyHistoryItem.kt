/*
 * History row of type 8192 for the start or end of an emergency in a channel. The two public full
 * constructors differ only in isStart and in whether an ender name and end reason are kept, and
 * both run the private one. Field 7 is a text field backed by emergencyId, while fields 9 and 3
 * are read and written as integers mapped onto isStart and endReason.
 */
package com.seldezo.client.history

import com.seldezo.contacts.ChannelUser
import com.seldezo.history.DisconnectReason
import com.seldezo.platform.StringUtils

class EmergencyHistoryItem : BaseHistoryItem {

    override val type: Int = 8192

    var userName: String? = null

    var isStart: Boolean = false
        private set
    var endReason: DisconnectReason? = null
        private set

    constructor(incoming: Boolean) : super() {
        setIncoming(incoming)
        setState(STATE_DONE)
    }

    constructor(incoming: Boolean, channel: String?, author: ChannelUser?, emergencyId: String?, historyId: String, timestamp: Long)
        : this(incoming, channel, author, null, emergencyId, historyId, timestamp, true, null)

    constructor(incoming: Boolean, channel: String?, author: ChannelUser?, ender: String?, emergencyId: String?, historyId: String, timestamp: Long, endReason: DisconnectReason?)
        : this(incoming, channel, author, ender, emergencyId, historyId, timestamp, false, endReason)

    private constructor(
        incoming: Boolean,
        channel: String?,
        author: ChannelUser?,
        ender: String?,
        emergencyId: String?,
        historyId: String,
        timestamp: Long,
        isStart: Boolean,
        endReason: DisconnectReason?
    ) : super(timestamp, true, historyId) {
        userName = ender
        // super was given true for incoming, so this call sets the real direction.
        setIncoming(incoming)
        setName(channel)
        setChannel(true)
        setTimestamp(timestamp)
        setState(STATE_DONE)
        setAuthor(author)
        this.isStart = isStart
        this.emergencyId = emergencyId
        this.endReason = endReason
    }

    fun hasField(field: Int): Boolean {
        // Field 7 holds the emergency id
        if (field == 7) {
            return true
        }

        // Any other field counts only if isTextKind or isTimeKind accepts it, and isTextKind here
        // accepts nothing but 7.
        return isTextKind(field) || isTimeKind(field)
    }

    /**
     * Returns true for field 7, the emergency id; fields 9 and 3 are handled by getIntField and setIntField.
     */
    override fun isTextKind(field: Int): Boolean {
        return when (field) {
            9, 3 -> false
            else -> field == 7
        }
    }

    override fun supportsEditField(field: Int): Boolean = field == 9 || field == 3

    override fun setTextFor(field: Int, value: String?) {
        if (field == 7) {
            emergencyId = value
            return
        }

        super.setTextFor(field, value)
    }

    override fun getIntField(field: Int): Int {
        val value: Int
        when (field) {
            // Round trip: setIntField(9, 5) sets isStart, so a later read returns 1, not 5.
            9 -> value = if (isStart) 1 else 0
            3 -> value = DisconnectReason.toCode(endReason)
            else -> value = 0
        }

        return value
    }

    /**
     * Fields other than 9 and 3 are ignored, matching supportsEditField.
     */
    override fun setIntField(field: Int, value: Int) {
        when (field) {
            9 -> isStart = value != 0
            3 -> endReason = DisconnectReason.fromCode(value)
        }
    }

    override fun textFor(field: Int): String? {
        // The id is stored raw by setTextFor and passed through StringUtils.normalize only when
        // read.
        return if (field == 7) StringUtils.normalize(emergencyId) else super.textFor(field)
    }

}
