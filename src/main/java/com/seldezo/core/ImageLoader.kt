package com.seldezo.core

import android.graphics.Bitmap

/**
 * Loads images for plug-ins.
 */
interface ImageLoader {
    /** Decodes the image file at [path]; null when it can't be read. */
    fun load(path: String): Bitmap?
}
