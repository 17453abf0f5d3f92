package com.seldezo.contacts.profiles

/**
 * A profile cache held in memory for the running session, in front of the persisting one.
 */
interface ProfileManager : PersistingProfileCache {
    /** Drops every profile held in memory. */
    fun clear()
}
