package com.seldezo.client.profiles

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.seldezo.core.PersistingStorage
import com.seldezo.core.images.BitmapImage
import com.seldezo.profiles.PictureCacheManagerEvents
import dagger.Lazy
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Downloads account pictures from their URLs, one at a time off the main thread, and keeps the
 * bytes in persisting storage so a picture is fetched once. Listeners get each picture, under its
 * key, on the main thread.
 */
class ProfileImageLoader(private val storage: Lazy<PersistingStorage>) {
    private val listeners = CopyOnWriteArrayList<Pair<PictureCacheManagerEvents, Any?>>()
    private val worker = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val loading = HashSet<String>()

    fun addListener(events: PictureCacheManagerEvents, tag: Any?) {
        listeners.add(events to tag)
    }

    fun removeListener(events: PictureCacheManagerEvents) {
        listeners.removeAll { it.first === events }
    }

    /**
     * Loads the picture of the key from the URL (or from storage after the first time). A key
     * already loading is not loaded twice. The file name, when given, replaces the storage name
     * made from the key.
     */
    fun load(key: String, url: String, fileName: String?, token: Any?, size: Int) {
        synchronized(loading) {
            if (!loading.add(key)) return
        }
        val name = fileName ?: (PREFIX + Integer.toHexString(key.lowercase().hashCode()) + "_" + Integer.toHexString(url.hashCode()))
        worker.execute {
            try {
                val bytes = storage.get().read(name)?.let { android.util.Base64.decode(it, android.util.Base64.DEFAULT) }
                    ?: download(url)?.also { storage.get().write(name, android.util.Base64.encodeToString(it, android.util.Base64.NO_WRAP)) }
                val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                mainHandler.post {
                    for ((events, tag) in listeners) {
                        if (bitmap != null) {
                            events.onPictureLoaded(tag ?: token, size, key, ProfileImage(BitmapImage(bitmap), key, 0L))
                        } else {
                            events.onPictureFailed(tag ?: token, size, key)
                        }
                    }
                }
            } finally {
                synchronized(loading) { loading.remove(key) }
            }
        }
    }

    private fun download(url: String): ByteArray? = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode == HttpURLConnection.HTTP_OK) connection.inputStream.use { it.readBytes() } else null
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val PREFIX = "account_picture_"
    }
}
