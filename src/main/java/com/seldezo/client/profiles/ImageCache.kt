package com.seldezo.client.profiles

import com.seldezo.core.images.ReferencedImage

/**
 * Holds images by id, a thumbnail and a large one for each, keeping a reference to each image it
 * holds. [get] hands out a reference of its own, which the caller releases.
 */
class ImageCache {
    private val images = HashMap<Pair<String, Boolean>, ReferencedImage>()

    @Synchronized
    fun put(id: String, large: Boolean, image: ReferencedImage) {
        image.addRef()
        images.put(id to large, image)?.release()
    }

    @Synchronized
    fun get(id: String?, large: Boolean): ReferencedImage? {
        val image = images[(id ?: return null) to large] ?: return null
        image.addRef()
        return image
    }

    @Synchronized
    fun clear() {
        images.values.forEach { it.release() }
        images.clear()
    }
}
