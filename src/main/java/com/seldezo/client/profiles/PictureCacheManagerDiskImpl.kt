package com.seldezo.client.profiles

import android.graphics.BitmapFactory
import com.seldezo.accounts.AccountProfileImage
import com.seldezo.contacts.profiles.ChannelProfile
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.images.BitmapImage
import com.seldezo.profiles.PictureCacheManager
import com.seldezo.profiles.PictureCacheManagerEvents
import com.seldezo.util.FileFolder
import com.seldezo.util.Signal
import java.io.File
import javax.inject.Inject

/**
 * Profile pictures kept as files in a folder, each under a name made from its owner, owner type
 * and picture size, with the version (hash) it was stored in. A request is answered from the
 * folder when the stored version is at least the one asked for; otherwise the receiver is told
 * that the picture is not at hand. The folder is attached by [loadFolder].
 */
class PictureCacheManagerDiskImpl @Inject constructor() : PictureCacheManager {
    private var folder: FileFolder? = null
    // Access order, so trimming drops the pictures used longest ago.
    private val versions = LinkedHashMap<String, Long>(16, 0.75f, true)

    private fun fileName(id: String, type: String, imageId: Int): String =
        "${type}_${imageId}_${Integer.toHexString(id.lowercase().hashCode())}"

    @Synchronized
    override fun requestProfileImage(profile: Profile?, fileName: String?, receiver: PictureCacheManagerEvents?, token: Any?, receiverSignal: Signal?): AccountProfileImage? {
        val id = profile?.name
        if (id.isNullOrEmpty()) {
            receiverSignal?.setAndNotify()
            return null
        }
        val type = if (profile is ChannelProfile) TYPE_CHANNEL else TYPE_USER
        return requestImage(id, type, 0, profile.pictureVersion, fileName, receiver, token, receiverSignal)
    }

    @Synchronized
    override fun requestImage(id: String?, title: String?, imageId: Int, hashLong: Long, fileName: String?, receiver: PictureCacheManagerEvents?, token: Any?, receiverSignal: Signal?): AccountProfileImage? {
        val f = folder
        val name = if (id.isNullOrEmpty()) null else fileName ?: fileName(id, title.orEmpty(), imageId)
        val stored = name?.let { versions[it] }
        val image = if (f != null && name != null && stored != null && stored >= hashLong) decode(f, name) else null
        if (image == null && id != null) receiver?.onPictureFailed(token, imageId, id)
        receiverSignal?.setAndNotify()
        return image
    }

    private fun decode(f: FileFolder, name: String): AccountProfileImage? {
        val file = File(f.resolve(name))
        if (!file.isFile) return null
        val bitmap = BitmapFactory.decodeFile(file.path) ?: return null
        return ProfileImage(BitmapImage(bitmap), name, versions[name] ?: 0L)
    }

    @Synchronized
    override fun trim(limit: Int) {
        val f = folder
        while (versions.size > limit.coerceAtLeast(0)) {
            val oldest = versions.keys.first()
            versions.remove(oldest)
            f?.delete(oldest)
        }
    }

    /**
     * Attaches the folder and lists the pictures in it, keeping at most maxCount of them. Names
     * that aren't pictures of this cache are left alone.
     */
    @Synchronized
    override fun loadFolder(container: FileFolder?, minAge: Int, maxAge: Int, maxCount: Int, includeDirectories: Boolean, pictureId: Int) {
        folder = container
        versions.clear()
        container?.list()?.forEach { name ->
            if (name.startsWith("${TYPE_USER}_") || name.startsWith("${TYPE_CHANNEL}_")) versions[name] = 0L
        }
        if (maxCount > 0) trim(maxCount)
    }

    @Synchronized
    override fun delete(id: String?, type: String?, imageId: Int) {
        if (id.isNullOrEmpty()) return
        val name = fileName(id, type.orEmpty(), imageId)
        versions.remove(name)
        folder?.delete(name)
    }

    /** Records the version of a picture whose file is already in the folder. */
    @Synchronized
    override fun store(id: String?, type: String?, imageId: Int, hash: Long) {
        if (id.isNullOrEmpty()) return
        val name = fileName(id, type.orEmpty(), imageId)
        if (folder?.getSize(name)?.let { it > 0 } == true) versions[name] = hash
    }

    @Synchronized
    override fun storeData(id: String?, type: String?, imageId: Int, hash: Long, data: ByteArray?) {
        val f = folder
        if (id.isNullOrEmpty() || data == null || f == null) return
        val name = fileName(id, type.orEmpty(), imageId)
        if (f.write(name, data)) versions[name] = hash
    }

    @Synchronized
    override fun purge() {
        val f = folder
        versions.keys.forEach { f?.delete(it) }
        versions.clear()
    }

    @Synchronized
    override fun close() {
        folder?.close()
        folder = null
        versions.clear()
    }

    @Synchronized
    override fun isRunning(): Boolean = folder?.isAvailable() == true

    companion object {
        const val TYPE_USER = "user"
        const val TYPE_CHANNEL = "channel"
    }
}
