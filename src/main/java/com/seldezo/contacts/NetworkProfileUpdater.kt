package com.seldezo.contacts

import com.seldezo.contacts.profiles.Profile

/**
 * Sends a changed profile of the user or of a channel to the server, with a new picture (large
 * and thumbnail) or the removal of the old one.
 */
interface NetworkProfileUpdater {
    fun update(profile: Profile?, pictureLarge: ByteArray?, pictureThumbnail: ByteArray?, removePicture: Boolean, events: NetworkProfileUpdateEvents?)
}
