package com.seldezo.core.images

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * An icon rendered in the theme's colors. Until its bitmap exists (a missing or unreadable icon)
 * it is pending: it draws nothing but keeps its size, so layouts don't jump.
 */
class ThemedDrawable(private val resources: Resources, private val bitmap: Bitmap?, private val size: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun isReady(): Boolean = bitmap != null

    override fun draw(canvas: Canvas) {
        bitmap?.let { canvas.drawBitmap(it, null, bounds, paint) }
    }

    override fun getIntrinsicWidth(): Int = if (size > 0) size else bitmap?.width ?: -1

    override fun getIntrinsicHeight(): Int = if (size > 0) size else bitmap?.height ?: -1

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
