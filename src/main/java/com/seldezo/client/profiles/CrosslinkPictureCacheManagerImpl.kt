package com.seldezo.client.profiles

import com.seldezo.accounts.AccountProfileImage
import com.seldezo.core.PersistingStorage
import com.seldezo.crypto.Crypto
import com.seldezo.profiles.CrosslinkPictureCacheManager
import com.seldezo.profiles.PictureCacheManagerEvents
import dagger.Lazy
import javax.inject.Inject

/**
 * Crosslink logos in memory by account and crosslink, with the version they were fetched in; the
 * bytes are kept in persisting storage by [ProfileImageLoader], under names that start with the
 * account, so an account's logos can be dropped together.
 */
class CrosslinkPictureCacheManagerImpl @Inject constructor(
    private val crypto: Crypto,
    private val store: PersistingStorage
) : CrosslinkPictureCacheManager, PictureCacheManagerEvents {
    private val storage = Lazy<PersistingStorage> { store }
    private class Entry(val timestamp: Long, val image: AccountProfileImage)

    private val pictures = HashMap<String, Entry>()
    private val waiting = HashMap<String, MutableList<PictureCacheManagerEvents>>()
    private val loader by lazy { ProfileImageLoader(storage).also { it.addListener(this, null) } }

    private fun key(accountId: String?, path: String) = "${accountId.orEmpty()}\n$path"

    private fun fileName(accountId: String?, path: String, timestamp: Long) =
        "$PREFIX${accountId.orEmpty()}_${crypto.bytesToHex(crypto.hashBytes(path.toByteArray()))}_$timestamp"

    override fun getPicture(path: String, accountId: String?, density: Int, timestamp: Long, url: String?, events: PictureCacheManagerEvents?): AccountProfileImage? {
        val key = key(accountId, path)
        synchronized(pictures) {
            val entry = pictures[key]
            if (entry != null && (entry.timestamp >= timestamp || url.isNullOrEmpty())) return entry.image
        }
        if (url.isNullOrEmpty()) return null
        synchronized(pictures) {
            val list = waiting.getOrPut(key) { ArrayList() }
            if (events != null) list.add(events)
            pending[key] = timestamp
        }
        loader.load(key, url, fileName(accountId, path, timestamp), null, density)
        return null
    }

    private val pending = HashMap<String, Long>()

    override fun onPictureLoaded(tag: Any?, density: Int, id: String, image: AccountProfileImage) {
        val listeners = synchronized(pictures) {
            pictures[id] = Entry(pending.remove(id) ?: 0L, image)
            waiting.remove(id).orEmpty()
        }
        listeners.forEach { it.onPictureLoaded(tag, density, id, image) }
    }

    override fun onPictureFailed(tag: Any?, density: Int, id: String) {
        val listeners = synchronized(pictures) {
            pending.remove(id)
            waiting.remove(id).orEmpty()
        }
        listeners.forEach { it.onPictureFailed(tag, density, id) }
    }

    override fun deletePictures(username: String?, networkUrl: String?) {
        if (username.isNullOrEmpty()) return
        synchronized(pictures) {
            pictures.keys.removeAll { it.substringBefore('\n') == username }
        }
        store.listKeys("$PREFIX${username}_")
            ?.filter { it.removePrefix("$PREFIX${username}_").count { c -> c == '_' } == 1 }
            ?.forEach { store.delete(it) }
    }

    companion object {
        private const val PREFIX = "crosslink_picture_"
    }
}
