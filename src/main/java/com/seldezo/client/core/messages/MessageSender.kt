package com.seldezo.client.core.messages

import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.messages.CallAlertEvents
import com.seldezo.messages.LocationEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.TextMessageEvents
import com.seldezo.pttbuttons.ButtonSource
import dagger.Lazy

/**
 * Sends texts, alerts, locations and pictures for a message environment: picks the sender for
 * the kind of message and contact (user or channel), and tells it whether the app is in the
 * background. The senders are made on first use, so the environment is resolved only then.
 */
class MessageSender(private val environmentProvider: Lazy<MessageEnvironment>) {
    private val environment: MessageEnvironment
        get() = environmentProvider.get()

    private val texts by lazy { TextMessageSender(environment) }
    private val alerts by lazy { CallAlertSender(environment) }
    private val locations by lazy { LocationSender(environment, environment.analytics) }
    private val pictures by lazy { PictureMessageSender(environment) }

    /** While a restriction on what the user sends (MessageEnvironment.restrictions) is active, nothing goes out. */
    private val restricted: Boolean
        get() = environment.restrictions.any { it.isActive }

    fun sendText(contact: Contact?, message: String, events: TextMessageEvents?) {
        if (restricted) {
            events?.onFailed(false)
            return
        }
        when (contact) {
            is User -> texts.sendUserText(contact, message, events, environment.isInBackground)
            is Channel -> texts.sendChannelText(contact, message, events, environment.isInBackground)
            // Only users and channels take texts.
            else -> events?.onFailed(false)
        }
    }

    fun sendUserAlert(user: User, message: String, events: CallAlertEvents?, saveRecent: Boolean, source: ButtonSource?) {
        if (restricted) {
            events?.onFailed(false)
            return
        }
        alerts.sendCallAlert(user, message, events, saveRecent, source, environment.isInBackground)
    }

    fun sendChannelAlert(channel: Channel, message: String, level: Int, emergencyId: String?, events: CallAlertEvents?, source: ButtonSource?) {
        if (restricted) {
            events?.onFailed(false)
            return
        }
        alerts.sendChannelAlert(channel, message, level, emergencyId, events, source, environment.isInBackground)
    }

    fun sendLocation(
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
        events: LocationEvents?,
    ) {
        if (restricted) {
            events?.onFailed()
            return
        }
        val background = environment.isInBackground
        if (contact is Channel) {
            locations.sendChannelLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, events, background, emergencyId)
        } else {
            locations.sendLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy, events, background, emergencyId)
        }
    }

    fun sendPicture(
        contact: Contact?,
        smallImageBytes: ByteArray,
        largeImageBytes: ByteArray,
        source: String,
        timeTaken: Long,
        imageIndex: Int,
        totalImages: Int,
        contentType: String?,
        subchannel: String?,
        channelUser: ChannelUser?,
    ) {
        if (restricted) return
        pictures.sendPicture(
            contact, smallImageBytes, largeImageBytes, source, timeTaken, imageIndex, totalImages,
            contentType, subchannel, channelUser, environment.isInBackground,
        )
    }
}
