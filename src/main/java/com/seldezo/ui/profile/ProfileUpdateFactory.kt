package com.seldezo.ui.profile

import com.seldezo.client.core.ProfileUpdateRequest
import com.seldezo.contacts.profiles.Profile

/**
 * Provides an interface to create a network request to update a user or channel profile.
 */
interface ProfileUpdateFactory {
    /**
     * Creates an update request.
     */
    fun createUpdate(profile: Profile?, pictureLarge: ByteArray?, pictureThumbnail: ByteArray?, removePicture: Boolean): ProfileUpdateRequest
}
