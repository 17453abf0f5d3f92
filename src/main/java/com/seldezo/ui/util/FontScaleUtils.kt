package com.seldezo.ui.util

import android.content.Context

/**
 * The font scale that the app's text is drawn at: the system font scale times the app's font
 * booster ([TextScale]). Screens keep the scale they were built with and are rebuilt when it changes.
 */
object FontScaleUtils {
    @JvmStatic
    fun getFontScale(context: Context): Float =
        context.resources.configuration.fontScale * TextScale.getScale(context)

    @JvmStatic
    fun isFontScaleChanged(context: Context, fontScale: Float): Boolean =
        Math.abs(getFontScale(context) - fontScale) > 0.001f
}
