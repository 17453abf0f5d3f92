package com.seldezo.ui.iap.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * The work tab icon with the days left of the trial written on it: [icon] is drawn as it is and the
 * counter is centred in the box from [leftPercent] to [rightPercent] of its width and from
 * [topPercent] to [bottomPercent] of its height, as large as the box allows.
 */
class TrialCounterDrawable(
    private val icon: Drawable,
    private val leftPercent: Int,
    private val rightPercent: Int,
    private val topPercent: Int,
    private val bottomPercent: Int,
    bold: Boolean
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private var counter: String = ""

    fun setCounter(value: String) {
        if (value != counter) {
            counter = value
            invalidateSelf()
        }
    }

    override fun draw(canvas: Canvas) {
        icon.bounds = bounds
        icon.draw(canvas)
        if (counter.isEmpty()) {
            return
        }
        val w = bounds.width()
        val h = bounds.height()
        val left = bounds.left + w * leftPercent / 100f
        val right = bounds.left + w * rightPercent / 100f
        val top = bounds.top + h * topPercent / 100f
        val bottom = bounds.top + h * bottomPercent / 100f
        // The text takes the box height, made smaller where it would be wider than the box.
        paint.textSize = bottom - top
        val width = paint.measureText(counter)
        if (width > right - left) {
            paint.textSize *= (right - left) / width
        }
        // The counter is drawn in the color the icon is tinted with (white without a tint).
        paint.color = tint ?: Color.WHITE
        val baseline = (top + bottom) / 2 - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(counter, (left + right) / 2, baseline, paint)
    }

    private var tint: Int? = null

    override fun setTint(tintColor: Int) {
        tint = tintColor
        icon.setTint(tintColor)
    }

    override fun setAlpha(alpha: Int) {
        icon.alpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon.colorFilter = colorFilter
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = icon.intrinsicWidth

    override fun getIntrinsicHeight(): Int = icon.intrinsicHeight
}
