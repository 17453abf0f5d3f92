/*
 * Implements ProfileUpdateFactory by building a ProfileUpdateRequest that pairs the held network
 * environment with the profile, both picture arrays and the remove flag, passed through unchanged.
 */
package com.seldezo.ui.profile

import com.seldezo.client.core.ProfileUpdateRequest
import com.seldezo.contacts.profiles.Profile
import com.seldezo.network.NetworkCoreEnvironment

/**
 * Wraps a [NetworkCoreEnvironment] instance with [ProfileUpdateFactory].
 */
class NetworkProfileUpdateFactory(private val environment: NetworkCoreEnvironment) : ProfileUpdateFactory {
    override fun createUpdate(profile: Profile?, pictureLarge: ByteArray?, pictureThumbnail: ByteArray?, removePicture: Boolean) = ProfileUpdateRequest(environment, profile, pictureLarge, pictureThumbnail, removePicture)
}
