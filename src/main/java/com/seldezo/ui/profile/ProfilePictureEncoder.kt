/*
 * Converts a bitmap into large-picture or thumbnail bytes; either result may be null.
 */
package com.seldezo.ui.profile

import android.graphics.Bitmap

interface ProfilePictureEncoder {
    fun encodeLargePicture(bitmap: Bitmap?): ByteArray?
    fun encodeThumbnail(bitmap: Bitmap?): ByteArray?
}
