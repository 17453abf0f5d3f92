package com.seldezo.emergency

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

/**
 * An entry of the emergency history.
 *
 * @param contact The contact the emergency belongs to.
 * @param channelUser The channel member associated with the emergency.
 * @param emergencyId The identifier of the emergency.
 * @param historyId The history identifier, if any.
 * @param timestamp The time of the entry, if known.
 */
data class EmergencyHistoryItem(
        val contact: Contact,
        val channelUser: ChannelUser,
        val emergencyId: String,
        var historyId: String?,
        var timestamp: Long?,
) : Comparable<EmergencyHistoryItem> {

    /**
     * Builds an entry with no history id or timestamp. Both are vars and can be set later.
     */
    constructor(contact: Contact, channelUser: ChannelUser, emergencyId: String)
            : this(contact, channelUser, emergencyId, null, null)

    override fun toString() = "$contact : $channelUser $emergencyId"

    /**
     * Sorts by emergency id only, ignoring contact, user, history id and timestamp.
     */
    override fun compareTo(other: EmergencyHistoryItem) = emergencyId.compareTo(other.emergencyId)

    /**
     * Compares all five fields, including the mutable historyId and timestamp.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmergencyHistoryItem) return false
        if (contact != other.contact) return false
        if (channelUser != other.channelUser) return false
        if (emergencyId != other.emergencyId) return false
        if (historyId != other.historyId) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    /**
     * A null historyId or timestamp hashes to 0. These fields are vars, so changing one after the
     * item is stored in a hashed set or used as a map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = contact.hashCode()
        result = 31 * result + channelUser.hashCode()
        result = 31 * result + emergencyId.hashCode()
        result = 31 * result + historyId.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }
}
