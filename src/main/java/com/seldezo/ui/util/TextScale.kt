package com.seldezo.ui.util

import android.content.Context
import com.seldezo.core.CoreServices

/**
 * The app's own text enlargement (the font booster setting, a percentage), as a factor on top of
 * the system font size: a boost of 20 gives 1.2.
 */
object TextScale {
    @JvmStatic
    fun getScale(@Suppress("UNUSED_PARAMETER") context: Context): Float =
        1f + CoreServices.getConfig().fontBoost().value / 100f
}
