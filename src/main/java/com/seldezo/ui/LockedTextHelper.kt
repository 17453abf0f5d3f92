package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Marks settings that an administrator has locked: a lock icon sized to the text, after the title.
 */
object LockedTextHelper {
    /** The lock icon, with bounds as high as [view]'s text. */
    @JvmStatic
    fun lockIconFor(view: TextView): Drawable? {
        val icon = ContextCompat.getDrawable(view.context, android.R.drawable.ic_lock_lock)?.mutate() ?: return null
        val size = view.textSize.toInt()
        icon.setBounds(0, 0, size, size)
        return icon
    }

    /** [text] followed by the lock icon when [locked], else [text] as it is. */
    @JvmStatic
    fun decorateText(view: TextView, text: CharSequence, locked: Boolean): CharSequence {
        val icon = if (locked) lockIconFor(view) else null
        if (icon == null) {
            return text
        }
        val result = SpannableStringBuilder(text).append("  ")
        result.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), result.length - 1, result.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
