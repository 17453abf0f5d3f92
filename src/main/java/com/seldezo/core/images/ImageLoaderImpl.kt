package com.seldezo.core.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.seldezo.core.ImageLoader

/**
 * Decodes image files with the platform decoder.
 */
class ImageLoaderImpl : ImageLoader {
    override fun load(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
