package com.seldezo.ui.camera.utils

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.Surface
import android.view.WindowManager

/**
 * Small helpers of the camera screens.
 */
object CameraUtils {
    /**
     * Whether the device's natural (rotation 0) orientation is landscape, as on most tablets: the
     * current orientation is landscape at rotation 0 or 180, or portrait at 90 or 270.
     */
    @JvmStatic
    fun isNaturallyLandscape(context: Context): Boolean {
        @Suppress("DEPRECATION")
        val rotation = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        val landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val upright = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
        return landscape == upright
    }

    /** Decoding options for camera pictures: 16-bit colour on low-memory devices. */
    @JvmStatic
    fun getBitmapOptions(context: Context): BitmapFactory.Options {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return BitmapFactory.Options().apply {
            inPreferredConfig = if (am.isLowRamDevice) Bitmap.Config.RGB_565 else Bitmap.Config.ARGB_8888
        }
    }

    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = if (value < min) min else if (value > max) max else value
}
