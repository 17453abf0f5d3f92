package com.seldezo.messages

/**
 * Encapsulates data for a location message.
 */
interface LocationMessage : Message {
    /**
     * Latitude.
     */
    val latitude: Double

    /**
     * Longitude.
     */
    val longitude: Double

    /**
     * Reverse geocoded location explaining where [latitude] and [longitude] point to.
     */
    val geocodedLocation: String

    /**
     * Accuracy of the location.
     */
    val accuracy: Double

    /**
     * Timestamp of the location.
     */
    val timestamp: Long

    /**
     * Message level.
     */
    val locationLevel: Int

    /**
     * Emergency ID.
     * A location message may be a part of an emergency.
     * This field contains ID of the emergency or null if the message is not part of an emergency.
     */
    val emergencyId: String?

    /**
     * The id the server gave this message, which receipts refer to; null when it has none.
     */
    val messageId: String?
        get() = null
}
