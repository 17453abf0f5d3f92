package com.seldezo.ui.camera.utils

import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Places the caption over the picture. The caption's position is kept as a fraction of the shown
 * picture's height (its centre line), so that it stays on the same spot of the picture whatever
 * the screen; on screen it is the caption's top margin, kept within the picture.
 */
object CaptionPositioner {

    /** The part of the image view the picture covers, in the image view's parent's coordinates. */
    private fun pictureRect(imageView: ImageView): RectF {
        val rect = RectF()
        val d = imageView.drawable
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0) {
            rect.set(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
            imageView.imageMatrix.mapRect(rect)
        } else {
            rect.set(0f, 0f, imageView.width.toFloat(), imageView.height.toFloat())
        }
        rect.offset((imageView.left + imageView.paddingLeft).toFloat(), (imageView.top + imageView.paddingTop).toFloat())
        return rect
    }

    /** The caption's top margin for the relative position [relativeY]. */
    @JvmStatic
    fun toAbsoluteY(relativeY: Float, imageView: ImageView, captionView: View): Float {
        val rect = pictureRect(imageView)
        return rect.top + relativeY * rect.height() - captionView.height / 2f
    }

    /** The relative position of a caption centred on the screen point [rawY]. */
    @JvmStatic
    fun toRelativeY(rawY: Float, imageView: ImageView, captionView: View): Float {
        val rect = pictureRect(imageView)
        if (rect.height() <= 0f) {
            return 0.5f
        }
        val location = IntArray(2)
        (imageView.parent as? View)?.getLocationOnScreen(location)
        val y = rawY - location[1]
        return ((y - rect.top) / rect.height()).coerceIn(0f, 1f)
    }

    /** The relative position of the caption where it now stands. */
    @JvmStatic
    fun currentRelativeY(imageView: ImageView, captionView: View): Float {
        val rect = pictureRect(imageView)
        if (rect.height() <= 0f) {
            return 0.5f
        }
        val margin = (captionView.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin ?: captionView.top
        return ((margin + captionView.height / 2f - rect.top) / rect.height()).coerceIn(0f, 1f)
    }

    /** Moves the caption to the top margin [y], kept within the picture. */
    @JvmStatic
    fun moveCaption(y: Int, imageView: ImageView, captionView: View) {
        val params = captionView.layoutParams as? ConstraintLayout.LayoutParams ?: return
        val rect = pictureRect(imageView)
        val max = (rect.bottom - captionView.height).toInt()
        val margin = if (max < rect.top) rect.top.toInt() else y.coerceIn(rect.top.toInt(), max)
        if (params.topMargin != margin) {
            params.topMargin = margin
            captionView.layoutParams = params
        }
    }
}
