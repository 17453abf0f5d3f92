/*
 * Builds lock icons scaled to a text size and tinted with its colors, and attaches them to text.
 * When locked is set, decorateText appends a lock icon after the text. When info is given, it adds
 * info as a second line, styled through TextFormatter if the view has text colors.
 * createIconDrawable pads the icon sideways and can trim its bottom. lockIconFor and lockIcon
 * build the variant without that trim.
 */
package com.seldezo.ui

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.seldezo.core.images.ThemedIcons
import com.seldezo.core.images.IconColor

object IconHelper {
    @JvmStatic
    fun lockIconFor(view: TextView): Drawable? = loadIconForView(view, "ic_locked", false)

    @JvmStatic
    fun lockIcon(size: Int, colors: ColorStateList?): Drawable? = createIconDrawable(size, colors, "ic_locked", false)

    fun decorateText(view: TextView, text: CharSequence, locked: Boolean, info: CharSequence? = null): CharSequence {
        var result: CharSequence? = null
        if (locked) {
            val icon = loadIconForView(view, "ic_locked", true)
            if (icon != null) {
                result = SpannableStringBuilder()
                // The trailing "x" is a placeholder that the lock icon span replaces
                result.append(text, "\u00A0x")
                result.setSpan(ImageSpan(icon, 1), result.length - 1, result.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                if (info == null) {
                    return result.subSequence(0, result.length)
                }
                val colors = view.textColors
                if (colors == null) {
                    result.append("\n").append(info)
                    return result.subSequence(0, result.length)
                }
                // The second line takes the color the view's ColorStateList gives for a state
                // array of 0, with 0 as the fallback when nothing matches.
                return TextFormatter.formatTwoLines(result.subSequence(0, result.length), info.toString(), "\n", 1.0f, colors.getColorForState(intArrayOf(0), 0))
            }
        } else if (info != null) {
            val colors = view.textColors
            if (colors != null) {
                return TextFormatter.formatTwoLines(text, info.toString(), "\n", 1.0f, colors.getColorForState(intArrayOf(0), 0))
            }
            result = SpannableStringBuilder()
            result.append(text, "\n", info)
            return result.subSequence(0, result.length)
        }
        return text
    }

    /**
     * The icon size is the view's text size in pixels, truncated to an int.
     */
    private fun loadIconForView(view: TextView, name: String, offsetTop: Boolean): Drawable? = createIconDrawable(view.textSize.toInt(), view.textColors, name, offsetTop)

    private fun createIconDrawable(size: Int, colors: ColorStateList?, name: String, offsetTop: Boolean): Drawable? {
        var icon = ThemedIcons.loadPlainIconSized(name, IconColor.WHITE, size)
        if (colors != null) {
            icon = icon.also { DrawableCompat.setTintList(it, colors) }
        }
        // Example: a 48 px icon gets 12 px on each side, so its bounds are 72 px wide. With
        // offsetTop, vMargin is 4, the bottom inset becomes -4 and the bounds shrink to 44 px
        // high.
        val hMargin = icon.intrinsicWidth / 4
        var vMargin = 0
        if (offsetTop) {
            vMargin = icon.intrinsicHeight / 12
        }
        val insetIcon = InsetDrawable(icon, hMargin, 0, hMargin, -vMargin)
        insetIcon.setBounds(0, 0, icon.intrinsicWidth + hMargin * 2, icon.intrinsicHeight - vMargin)
        return insetIcon
    }
}
