package com.seldezo.core.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.LruCache
import android.widget.ImageView
import android.widget.TextView
import android.view.View

/**
 * Renders icon images (raw resources or image bytes) in the colors of the theme: the base color
 * tints the icon, a shadow color and size add a shadow, and a size other than 0 scales the icon to
 * that many pixels. Rendered resource icons are cached until [clearCache].
 * The accent colors (orange, green, blue, grey, red) are part of the key of a rendered icon; the
 * bitmap icons are drawn in the single base color.
 */
object IconRenderer {
    private val cache = LruCache<String, Bitmap>(256)

    @JvmStatic
    fun clearCache() {
        cache.evictAll()
    }

    @JvmStatic
    fun bitmapResource(
        base: Int, orange: Int, green: Int, blue: Int, grey: Int, red: Int,
        shadowColor: Int, shadowSize: Float, size: Int, context: Context, resourceId: Int,
    ): Bitmap = renderResource(base, orange, green, blue, grey, red, shadowColor, shadowSize, size, context, resourceId, true)
        ?: emptyBitmap(size)

    @JvmStatic
    fun bitmapBytes(
        base: Int, orange: Int, green: Int, blue: Int, grey: Int, red: Int,
        shadowColor: Int, shadowSize: Float, size: Int, context: Context, data: ByteArray,
    ): Bitmap = render(BitmapFactory.decodeByteArray(data, 0, data.size), base, shadowColor, shadowSize, size, true)
        ?: emptyBitmap(size)

    @JvmStatic
    fun drawResource(
        base: Int, orange: Int, green: Int, blue: Int, grey: Int, red: Int,
        shadowColor: Int, shadowSize: Float, size: Int, context: Context, resourceId: Int, withProcessor: Boolean,
    ): Drawable = ThemedDrawable(
        context.resources,
        renderResource(base, orange, green, blue, grey, red, shadowColor, shadowSize, size, context, resourceId, withProcessor),
        size,
    )

    @JvmStatic
    fun drawBytes(
        base: Int, orange: Int, green: Int, blue: Int, grey: Int, red: Int,
        shadowColor: Int, shadowSize: Float, size: Int, context: Context, data: ByteArray, withProcessor: Boolean,
    ): Drawable = ThemedDrawable(
        context.resources,
        render(BitmapFactory.decodeByteArray(data, 0, data.size), base, shadowColor, shadowSize, size, withProcessor),
        size,
    )

    /** Takes the icon off [view]: the image of an image view, the compound icons of a text view. */
    @JvmStatic
    fun reset(view: View) {
        when (view) {
            is ImageView -> view.setImageDrawable(null)
            is TextView -> view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            else -> view.background = null
        }
    }

    private fun renderResource(
        base: Int, orange: Int, green: Int, blue: Int, grey: Int, red: Int,
        shadowColor: Int, shadowSize: Float, size: Int, context: Context, resourceId: Int, withProcessor: Boolean,
    ): Bitmap? {
        if (resourceId == 0) {
            return null
        }
        val key = "$resourceId/$base/$orange/$green/$blue/$grey/$red/$shadowColor/$shadowSize/$size/$withProcessor"
        cache.get(key)?.let { return it }
        val source = try {
            context.resources.openRawResource(resourceId).use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        val bitmap = render(source, base, shadowColor, shadowSize, size, withProcessor) ?: return null
        cache.put(key, bitmap)
        return bitmap
    }

    /** Scales, tints (only [withProcessor]) and shadows [source]; null when there is no source. */
    private fun render(source: Bitmap?, base: Int, shadowColor: Int, shadowSize: Float, size: Int, withProcessor: Boolean): Bitmap? {
        if (source == null) {
            return null
        }
        val pad = if (withProcessor && shadowSize > 0 && shadowColor != 0) Math.ceil(shadowSize.toDouble()).toInt() else 0
        val width = if (size > 0) size else source.width + 2 * pad
        val height = if (size > 0) size else source.height + 2 * pad
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val dst = android.graphics.Rect(pad, pad, width - pad, height - pad)
        if (pad > 0) {
            val shadow = Paint(paint)
            shadow.colorFilter = PorterDuffColorFilter(shadowColor, PorterDuff.Mode.SRC_IN)
            shadow.maskFilter = android.graphics.BlurMaskFilter(shadowSize, android.graphics.BlurMaskFilter.Blur.NORMAL)
            canvas.drawBitmap(source, null, dst, shadow)
        }
        if (withProcessor && base != 0) {
            paint.colorFilter = PorterDuffColorFilter(base, PorterDuff.Mode.SRC_IN)
        }
        canvas.drawBitmap(source, null, dst, paint)
        return out
    }

    private fun emptyBitmap(size: Int): Bitmap = Bitmap.createBitmap(if (size > 0) size else 1, if (size > 0) size else 1, Bitmap.Config.ARGB_8888)
}
