/*
 * Exposes a parsed IncomingMessage as a LocationMessage: every Message member is delegated to the
 * wrapped message, and the location fields read from JSON are added on top. The nested parser
 * reads those fields first, then has IncomingMessageParser parse the common fields from the same
 * JSON object.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import org.json.JSONObject

class WrappedLocationMessage private constructor(
    private val message: IncomingMessage,
    override val latitude: Double,
    override val longitude: Double,
    override val timestamp: Long,
    val recordingId: Long,
    override val geocodedLocation: String,
    override val accuracy: Double,
    override val emergencyId: String,
    val recipients: Int,
    override val locationLevel: Int
) : Message by message, LocationMessage {
    override val status = 512

    /**
     * The message id is the wrapped message's server id.
     */
    override val messageId: String
        get() = message.serverId

    class LocationMessageParser : MessageJsonParser<LocationMessage> {
        override fun parse(json: JSONObject, contact: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): LocationMessage {
            // When the value is missing or not numeric, optDouble falls back to the optInt result,
            // which is 0 in that case, so the coordinate becomes 0.0; accuracy is read the same
            // way.
            val lat = json.optDouble("latitude", json.optInt("latitude", 0).toDouble())
            val lng = json.optDouble("longitude", json.optInt("longitude", 0).toDouble())
            val pid = json.optLong("pid")
            // Older messages carry a timestamp instead of a push id
            val pushId = if (pid == 0L) json.optLong("timestamp") else pid
            val recordingId = json.optLong("rid")
            // optString returns a non-null string, so geocodedLocation and emergencyId are never
            // null.
            val geocodedLocation = json.optString("rgl")
            val accuracy = json.optDouble("acc", json.optInt("acc", 0).toDouble())
            val emergencyId = json.optString("emergency_id")
            val recipients = json.optInt("recipients", 0)
            val level = json.optInt("level", 0)

            val message = IncomingMessage.IncomingMessageParser().parse(json, contact, author, account, fromSupernode)
            return WrappedLocationMessage(message, lat, lng, pushId, recordingId, geocodedLocation, accuracy, emergencyId, recipients, level)
        }
    }
}
