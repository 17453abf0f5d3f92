package com.seldezo.ui

/**
 * How large a picture sent from a screen may be: [maxSize] pixels on its longer side and
 * [maxBytes] bytes once compressed.
 */
data class ImageSizeLimits(val maxSize: Int, val maxBytes: Int) {
    /** The longer side in pixels, under the name the camera screen reads. */
    val imageSize: Int get() = maxSize
}
