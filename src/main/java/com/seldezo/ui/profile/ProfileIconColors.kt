/*
 * Provides light and dark profile icon colors: grey pairs, paired color arrays and second
 * background and foreground colors. Every value starts as black or white until initResources
 * copies colors from Resources. It also keeps the Resources so the "2" getters read theirs on each
 * call, falling back to the greys when none is held. All state lives in this object, so the last
 * initResources call holds for every caller.
 */
package com.seldezo.ui.profile

import android.content.res.Resources
import android.graphics.Color
import com.seldezo.core.R
import com.seldezo.utils.TextUtils2

object ProfileIconColors {
    /**
     * Null makes the "2" getters return the grey colors.
     */
    private var resources: Resources? = null
    private var greyDarkBackground = Color.BLACK
    private var greyDarkForeground = Color.WHITE
    private var greyLightBackground = Color.WHITE
    private var greyLightForeground = Color.BLACK
    private var lightBackgroundColors = intArrayOf(Color.WHITE)
    private var lightForegroundColors = intArrayOf(Color.BLACK)
    private var darkBackgroundColors = intArrayOf(Color.BLACK)
    private var darkForegroundColors = intArrayOf(Color.WHITE)

    @JvmStatic
    fun initResources(res: Resources?) {
        this.resources = res
        // A null argument clears the stored Resources but keeps the colors from any earlier call.
        if (res == null) {
            return
        }

        greyDarkBackground = res.getColor(R.color.profile_icon_background_grey_dark)
        greyLightBackground = res.getColor(R.color.profile_icon_background_grey_light)
        greyDarkForeground = res.getColor(R.color.profile_icon_foreground_grey_dark)
        greyLightForeground = res.getColor(R.color.profile_icon_foreground_grey_light)
        val bgLight = res.getIntArray(R.array.profile_icon_background_light)
        val bgDark = res.getIntArray(R.array.profile_icon_background_dark)
        val fgLight = res.getIntArray(R.array.profile_icon_foreground_light)
        val fgDark = res.getIntArray(R.array.profile_icon_foreground_dark)
        // Arrays are swapped only as non-empty pairs of equal length, keeping each light color
        // matched with the dark one at its index: 8 and 8 entries replace the defaults, 8 and 7
        // keep the previous pair; foregrounds are checked on their own.
        if (bgLight.isNotEmpty() && bgLight.size == bgDark.size) {
            lightBackgroundColors = bgLight
            darkBackgroundColors = bgDark
        }

        if (fgLight.isNotEmpty() && fgLight.size == fgDark.size) {
            lightForegroundColors = fgLight
            darkForegroundColors = fgDark
        }
    }

    @JvmStatic
    fun getDefaultBackgroundColor(light: Boolean) = if (light) greyLightBackground else greyDarkBackground

    @JvmStatic
    fun getForegroundColor(light: Boolean) = if (light) greyLightForeground else greyDarkForeground

    @JvmStatic
    fun getBackground2Color(light: Boolean): Int {
        val res = resources
        // Read from Resources on each call rather than cached in a field.
        return if (res != null) {
            val colorIdLight = R.color.profile_icon_background_2_light
            val colorIdDark = R.color.profile_icon_background_2_dark
            res.getColor(if (light) colorIdLight else colorIdDark)
        } else {
            getDefaultBackgroundColor(light)
        }
    }

    @JvmStatic
    fun getForeground2Color(light: Boolean): Int {
        val res = resources
        return if (res != null) {
            val colorIdLight = R.color.profile_icon_foreground_2_light
            val colorIdDark = R.color.profile_icon_foreground_2_dark
            res.getColor(if (light) colorIdLight else colorIdDark)
        } else {
            getForegroundColor(light)
        }
    }

    /**
     * Returns the same fields as getDefaultBackgroundColor.
     */
    @JvmStatic
    fun getGreyBackgroundColor(light: Boolean) = if (light) greyLightBackground else greyDarkBackground

    @JvmStatic
    fun getGreyForegroundColor(light: Boolean) = if (light) greyLightForeground else greyDarkForeground

    // Sums the string's bytes as chars and maps the sum into [0, range)
    private fun hashStringToIndex(s: String?, range: Int): Int {
        var sum = 0
        TextUtils2.toBytes(s)?.forEach { byte ->
            sum += byte.toInt().toChar().code
        }

        val res = sum % range
        return if (res < 0) res + range else res
    }
}
