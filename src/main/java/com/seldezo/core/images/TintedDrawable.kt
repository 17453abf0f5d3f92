package com.seldezo.core.images

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock

/**
 * Draws [icon] on a round background of [backgroundColor]. The icon is inset by [inset] (a fraction
 * of the size) on each side, and the whole drawable fades in over [fadeInMs] milliseconds from its
 * first draw.
 */
class TintedDrawable(
    private val icon: Drawable?,
    private val backgroundColor: Int,
    private val inset: Float,
    private val fadeInMs: Int,
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }
    private var alpha = 255
    private var start = 0L

    override fun draw(canvas: Canvas) {
        val now = SystemClock.uptimeMillis()
        if (start == 0L) {
            start = now
        }
        val progress = if (fadeInMs > 0) ((now - start).toFloat() / fadeInMs).coerceIn(0f, 1f) else 1f
        val a = (alpha * progress).toInt()
        val b = bounds
        paint.alpha = Color.alphaOf(backgroundColor) * a / 255
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) / 2f, paint)
        icon?.let {
            val dx = (b.width() * inset).toInt()
            val dy = (b.height() * inset).toInt()
            it.setBounds(b.left + dx, b.top + dy, b.right - dx, b.bottom - dy)
            it.alpha = a
            it.draw(canvas)
        }
        if (progress < 1f) {
            invalidateSelf()
        }
    }

    override fun getIntrinsicWidth(): Int = icon?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = icon?.intrinsicHeight ?: -1

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon?.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    private object Color {
        fun alphaOf(color: Int): Int = color ushr 24
    }
}
