package com.seldezo.contacts.profiles

/**
 * Receives the outcome of a profile load from a profile cache; tag is the token the load was
 * asked with.
 */
interface ProfileCacheLoadEvents {
    fun onProfileLoaded(tag: Any?, name: String, contactType: Int, profile: Profile)
    fun onProfileLoadFailed(tag: Any?, name: String, contactType: Int)
}
