package com.seldezo.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect

import kotlin.jvm.JvmStatic
import kotlin.math.min

object BitmapUtils {

    /**
     * Transparent is the value that means "no background".
     */
    private const val NO_COLOR = Color.TRANSPARENT

    /**
     * Creates a new bitmap with the source bitmap drawn over a background colour,
     * e.g. Color.RED or Color.parseColor("#FF8080").
     *
     * @param bitmap          Source bitmap
     * @param backgroundColor Color of bitmap background. If color is not set (NO_COLOR)
     *                        source bitmap is returned
     * @return output         Bitmap with chosen background
     */
    @JvmStatic fun withBackground(bitmap: Bitmap?, backgroundColor: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }

        // If background colour is not specified return source bitmap
        if (backgroundColor == NO_COLOR) {
            return bitmap
        }

        val output: Bitmap?
        try {
            // If the new bitmap can't be created, return source bitmap
            output = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
        } catch (ex: Throwable) {
            // Creation failures of any kind, including out-of-memory errors, fall back to the
            // source bitmap.
            return bitmap
        }

        // Apply color to bitmap
        output!!.eraseColor(backgroundColor)
        val canvas = Canvas(output)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        // Detaches the canvas from the output bitmap once drawing is done.
        canvas.setBitmap(null)

        // Return color applied copy of source bitmap
        return output
    }

    /**
     * Centre crops source bitmap to a square with the side of its smaller dimension.
     * If a background colour is given, the new bitmap is filled with it first.
     *
     * @param bitmap          Source bitmap
     * @param backgroundColor Background color to set background to if needed.
     *                        Use NO_COLOR or Color.TRANSPARENT for none
     * @return output         Centre cropped bitmap, or the source bitmap if it is empty,
     *                        already square with no background color, or can't be copied
     */
    @JvmStatic fun centerCropSquare(bitmap: Bitmap?, backgroundColor: Int): Bitmap? {
        if (bitmap == null) {
            return null
        }

        val width = bitmap.width
        val height = bitmap.height

        // If image is empty or needs no change return source bitmap
        if (width < 1 || height < 1 || (width == height && backgroundColor == NO_COLOR)) {
            return bitmap
        }
        val size = min(width, height)

        // If the new bitmap can't be created, return source bitmap
        val output: Bitmap?

        try {
            output = Bitmap.createBitmap(size, size, bitmap.config)
        } catch (ex: Throwable) {
            return bitmap
        }

        // Set background color if there is one set at beginning
        if (backgroundColor != NO_COLOR) {
            output!!.eraseColor(backgroundColor)
        }

        // Draw source bitmap onto new bitmap, width and height are chosen to find
        // the smaller of the two so half of the difference between the two is used for
        // offset so bitmap remains centred
        val canvas = Canvas(output!!)
        // Example: for 300x200, size is 200, offsets are 50 and 0, and the source rect is
        // (50,0)-(250,200), drawn to (0,0)-(200,200).
        val widthOffset = (width - size) / 2
        val heightOffset = (height - size) / 2
        canvas.drawBitmap(bitmap, Rect(widthOffset, heightOffset, widthOffset + size, heightOffset +
                size), Rect(0, 0, size, size), null)
        canvas.setBitmap(null)
        return output
    }
}
