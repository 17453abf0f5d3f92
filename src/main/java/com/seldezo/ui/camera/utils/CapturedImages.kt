package com.seldezo.ui.camera.utils

import android.content.Context
import java.util.UUID

/**
 * The pictures of the capture session in progress, in the order they were taken, each under its
 * own key. The capture, preview and crop screens share them through here; only one capture
 * session is open at a time.
 */
object CapturedImages {
    private val images = LinkedHashMap<String, PreviewImage>()

    /** A fresh key for the next picture. */
    @JvmStatic
    fun newKey(): String = UUID.randomUUID().toString()

    @JvmStatic
    @Synchronized
    fun get(key: String?): PreviewImage? = if (key == null) null else images[key]

    /** The picture under [key] if it still holds an image. */
    @JvmStatic
    @Synchronized
    fun find(key: String?): PreviewImage? = get(key)?.takeUnless { it.isEmpty }

    @JvmStatic
    @Synchronized
    fun put(key: String, image: PreviewImage) {
        images[key] = image
    }

    @JvmStatic
    @Synchronized
    fun remove(key: String?): PreviewImage? = if (key == null) null else images.remove(key)

    /** A copy of all pictures, oldest first. */
    @JvmStatic
    @Synchronized
    fun getAll(): Map<String, PreviewImage> = LinkedHashMap(images)

    /**
     * Ends the capture session [id]. With [clearImages] its pictures are dropped; with [recycle]
     * their bitmaps are freed too (only when no screen shows them any more).
     */
    @JvmStatic
    @Synchronized
    fun deleteSession(context: Context?, id: String?, clearImages: Boolean, recycle: Boolean) {
        if (clearImages) {
            if (recycle) {
                images.values.forEach { it.bitmap?.takeUnless { b -> b.isRecycled }?.recycle() }
            }
            images.clear()
        }
    }
}
