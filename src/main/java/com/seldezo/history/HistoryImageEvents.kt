package com.seldezo.history

import com.seldezo.core.images.ReferencedImage

/**
 * Receives the images of history items as they are loaded. [key] names the item's image and
 * [large] tells the full picture from its thumbnail.
 */
interface HistoryImageEvents {
    /** Whether the receiver still wants this image. */
    fun shouldLoadImage(key: String, large: Boolean): Boolean

    /** Raw image bytes, read from the file at [path]. */
    fun onImageData(key: String, data: ByteArray, large: Boolean, path: String?)

    fun onImageLoaded(key: String, image: ReferencedImage?, large: Boolean)

    /** The image is not stored yet and was asked for. */
    fun onImageRequested(key: String, large: Boolean)
}
