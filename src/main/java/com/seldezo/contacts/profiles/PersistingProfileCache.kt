package com.seldezo.contacts.profiles

import com.seldezo.util.Signal

/**
 * Keeps the profiles of users (contact type 0) and channels (type 1) received from the profile
 * server, by network and name.
 */
interface PersistingProfileCache {
    fun isEnabled(): Boolean

    /** The stored profile, or null. */
    fun getCachedProfile(name: String?, network: String?, contactType: Int): Profile?

    fun findProfile(name: String?, network: String?, contactType: Int): Profile? = getCachedProfile(name, network, contactType)

    fun getProfile(name: String?, network: String?, contactType: Int): Profile? = getCachedProfile(name, network, contactType)

    /** Keeps the profiles, replacing older ones of the same owner, and wakes attached signals. */
    fun store(profiles: List<Profile>, network: String?)

    fun remove(name: String?, network: String?, contactType: Int)

    /** The signal is set once, when profiles are next stored. */
    fun attachSignal(signal: Signal)

    /**
     * Looks the profile up and reports it, or its absence, to events. The signal, when given, is
     * set once the answer has been given.
     */
    fun load(name: String, network: String?, contactType: Int, events: ProfileCacheLoadEvents, tag: Any?, signal: Signal?)

    /**
     * The stored profile; when there is none and loading is allowed, a load is started that
     * reports to events.
     */
    fun requestProfile(name: String, network: String?, contactType: Int, report: Boolean, events: ProfileCacheLoadEvents, tag: Any?, allowLoad: Boolean): Profile?
}
