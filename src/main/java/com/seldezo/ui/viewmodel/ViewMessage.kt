package com.seldezo.ui.viewmodel

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import androidx.annotation.StyleRes

/** A message that a view model asks its screen to show, e.g. as a toast. */
interface ViewMessage {
    fun toText(context: Context): CharSequence
}

/** A plain status text. */
data class StatusMessage(val text: String) : ViewMessage {
    override fun toText(context: Context): CharSequence = text
}

/**
 * A text with a placeholder (e.g. "%user%") that is replaced by [value], drawn in the text
 * appearance [valueStyle]. Without the placeholder the text is shown as it is.
 */
data class TextMessage2(
    val format: String,
    val placeholder: String,
    val value: String,
    @StyleRes val valueStyle: Int,
) : ViewMessage {
    override fun toText(context: Context): CharSequence {
        val start = format.indexOf(placeholder)
        if (start < 0 || placeholder.isEmpty()) return format
        val text = SpannableStringBuilder(format).replace(start, start + placeholder.length, value)
        text.setSpan(TextAppearanceSpan(context, valueStyle), start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
