package com.seldezo.ui.camera.utils

import android.graphics.Bitmap

/**
 * A picture of the capture session: the bitmap (replaced when it is cropped), whether it came
 * from the camera (not the gallery), and its optional caption with the caption's vertical
 * position as a fraction (0..1) of the picture's height.
 */
class PreviewImage(
    var bitmap: Bitmap?,
    var isCaptionEnabled: Boolean,
    val fromCamera: Boolean,
) {
    var caption: String? = null

    var relativePosY: Float? = null

    /** No usable picture: none at all, recycled, or of zero size. */
    val isEmpty: Boolean
        get() = bitmap?.let { it.isRecycled || it.width == 0 || it.height == 0 } ?: true
}
