/*
 * Describes one known emergency: its id, the contact and display name it concerns, a timestamp, an
 * optional history id, and whether this device started it. Instances sort by emergencyId alone, so
 * two entries with the same id compare as 0 even when their other fields differ. equals and
 * hashCode use all six fields.
 */
package com.seldezo.emergency

import com.seldezo.contacts.Contact

/**
 * isSameEmergency matches contacts with isSameAs, not equals, and ignores the timestamp, history
 * id and isInitiated.
 */
data class EmergencyInfo(
        val emergencyId: String,
        val contact: Contact,
        val displayName: String,
        val timeStamp: Long,
        val historyId: String?,
        val isInitiated: Boolean
): Comparable<EmergencyInfo> {

    /**
     * Compares only the contact, display name and emergency id.
     */
    fun isSameEmergency(otherEmergency: EmergencyInfo) =
            contact.isSameAs(otherEmergency.contact) && displayName == otherEmergency.displayName && emergencyId == otherEmergency.emergencyId

    /** Only the emergency this device started can be cancelled from it. */
    fun canCancel() = isInitiated

    override fun toString() = "$contact : $displayName $emergencyId"

    override fun compareTo(other: EmergencyInfo) = emergencyId.compareTo(other.emergencyId)

    /**
     * Checks the same six fields that hashCode mixes, so equal instances hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmergencyInfo) return false
        if (emergencyId != other.emergencyId) return false
        if (contact != other.contact) return false
        if (displayName != other.displayName) return false
        if (isInitiated != other.isInitiated) return false
        if (timeStamp != other.timeStamp) return false
        if (historyId != other.historyId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = emergencyId.hashCode()
        result = 31 * result + contact.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + timeStamp.hashCode()
        // A null historyId adds 0 to the hash.
        result = 31 * result + (historyId?.hashCode() ?: 0)
        result = 31 * result + isInitiated.hashCode()
        return result
    }
}
