package com.seldezo.client.profiles

import com.seldezo.contacts.profiles.ChannelProfile
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.Profile
import com.seldezo.contacts.profiles.ProfileCacheLoadEvents
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.util.Signal
import dagger.Lazy
import javax.inject.Inject

/**
 * Holds the profiles of the session in memory and reads through to the persisting cache for those
 * it doesn't hold; profiles stored here are also written to the persisting cache.
 */
class ProfileCacheDiskImpl @Inject constructor(
    private val permanent: Lazy<PersistingProfileCache>
) : ProfileManager {
    private val profiles = HashMap<String, Profile>()

    private fun key(name: String, network: String?, contactType: Int) = "${network.orEmpty()}\n$contactType\n${name.lowercase()}"

    override fun isEnabled(): Boolean = true

    override fun getCachedProfile(name: String?, network: String?, contactType: Int): Profile? {
        if (name.isNullOrEmpty()) return null
        val key = key(name, network, contactType)
        synchronized(profiles) { profiles[key] }?.let { return it }
        val stored = permanent.get().getCachedProfile(name, network, contactType) ?: return null
        synchronized(profiles) { profiles[key] = stored }
        return stored
    }

    override fun store(profiles: List<Profile>, network: String?) {
        synchronized(this.profiles) {
            for (profile in profiles) {
                val name = profile.name ?: continue
                this.profiles[key(name, network, if (profile is ChannelProfile) 1 else 0)] = profile
            }
        }
        permanent.get().store(profiles, network)
    }

    override fun remove(name: String?, network: String?, contactType: Int) {
        if (name.isNullOrEmpty()) return
        synchronized(profiles) { profiles.remove(key(name, network, contactType)) }
        permanent.get().remove(name, network, contactType)
    }

    override fun attachSignal(signal: Signal) = permanent.get().attachSignal(signal)

    override fun load(name: String, network: String?, contactType: Int, events: ProfileCacheLoadEvents, tag: Any?, signal: Signal?) {
        val profile = getCachedProfile(name, network, contactType)
        if (profile != null) {
            events.onProfileLoaded(tag, name, contactType, profile)
            signal?.setAndNotify()
        } else {
            permanent.get().load(name, network, contactType, events, tag, signal)
        }
    }

    override fun requestProfile(name: String, network: String?, contactType: Int, report: Boolean, events: ProfileCacheLoadEvents, tag: Any?, allowLoad: Boolean): Profile? {
        val profile = getCachedProfile(name, network, contactType)
        if (profile == null && allowLoad) {
            load(name, network, contactType, events, tag, null)
        } else if (profile != null && report) {
            events.onProfileLoaded(tag, name, contactType, profile)
        }
        return profile
    }

    override fun clear() {
        synchronized(profiles) { profiles.clear() }
    }
}
