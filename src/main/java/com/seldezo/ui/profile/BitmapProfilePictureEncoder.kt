/*
 * Encodes a bitmap as a large picture (640, 150 * 1024) or a thumbnail (160, 20 * 1024) through
 * StringUtils; a null from scale gives null.
 */
package com.seldezo.ui.profile

import android.graphics.Bitmap
import com.seldezo.platform.StringUtils

class BitmapProfilePictureEncoder : ProfilePictureEncoder {
    override fun encodeLargePicture(bitmap: Bitmap?): ByteArray? {
        return StringUtils.scale(bitmap, 640, true)?.run {
            val result = StringUtils.compress(this, 150 * 1024)
            // Recycles only a new bitmap, never the caller's own.
            if (this != bitmap) {
                recycle()
            }
            result
        }
    }

    override fun encodeThumbnail(bitmap: Bitmap?): ByteArray? {
        return StringUtils.scale(bitmap, 160, true)?.run {
            val result = StringUtils.compress(this, 20 * 1024)
            if (this != bitmap) {
                recycle()
            }
            result
        }
    }
}
