package com.seldezo.contacts

import com.seldezo.contacts.profiles.Profile

/**
 * The outcome of a profile update sent to the server: the profile as the server keeps it, or a
 * failure.
 */
interface NetworkProfileUpdateEvents {
    fun onProfileUpdated(profile: Profile?)
    fun onFailure()
}
