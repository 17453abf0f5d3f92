package com.seldezo.contacts.profiles

import com.seldezo.client.profiles.BaseProfile
import com.seldezo.client.profiles.ChannelProfile2
import com.seldezo.client.profiles.ProfileDescriptor
import com.seldezo.core.PersistingStorage
import com.seldezo.crypto.Crypto
import com.seldezo.util.Signal
import dagger.Lazy
import org.json.JSONObject
import javax.inject.Inject

/**
 * Stores each profile as JSON in the app's persisting storage, under a name made from its
 * network, contact type and owner. Storage that is locked (before the device is unlocked) keeps
 * nothing.
 */
class PersistingProfileCacheDisk @Inject constructor(
    private val storage: Lazy<PersistingStorage>,
    private val crypto: Lazy<Crypto>
) : PersistingProfileCache {
    private val signals = ArrayList<Signal>()

    private fun fileName(name: String, network: String?, contactType: Int): String =
        PREFIX + crypto.get().encodeString("${network.orEmpty()}\n$contactType\n${name.lowercase()}")

    override fun isEnabled(): Boolean = storage.get().isUnlocked()

    override fun getCachedProfile(name: String?, network: String?, contactType: Int): Profile? {
        if (name.isNullOrEmpty() || !isEnabled()) return null
        val text = storage.get().read(fileName(name, network, contactType)) ?: return null
        val json = runCatching { JSONObject(text) }.getOrNull() ?: return null
        val profile: ProfileDescriptor? = if (contactType == 1) ChannelProfile2.fromJson(json) else BaseProfile.fromJson(json)
        profile?.setName(name)
        return profile
    }

    override fun store(profiles: List<Profile>, network: String?) {
        if (isEnabled()) {
            for (profile in profiles) {
                val name = profile.name
                if (name.isNullOrEmpty()) continue
                val type = if (profile is ChannelProfile) 1 else 0
                storage.get().write(fileName(name, network, type), profile.toJson().toString())
            }
        }
        val waiting = synchronized(signals) { ArrayList(signals).also { signals.clear() } }
        waiting.forEach { it.setAndNotify() }
    }

    override fun remove(name: String?, network: String?, contactType: Int) {
        if (!name.isNullOrEmpty()) storage.get().delete(fileName(name, network, contactType))
    }

    override fun attachSignal(signal: Signal) {
        synchronized(signals) { signals.add(signal) }
    }

    override fun load(name: String, network: String?, contactType: Int, events: ProfileCacheLoadEvents, tag: Any?, signal: Signal?) {
        val profile = getCachedProfile(name, network, contactType)
        if (profile != null) {
            events.onProfileLoaded(tag, name, contactType, profile)
        } else {
            events.onProfileLoadFailed(tag, name, contactType)
        }
        signal?.setAndNotify()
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

    companion object {
        private const val PREFIX = "profile_"
    }
}
