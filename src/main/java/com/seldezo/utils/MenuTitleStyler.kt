/*
 * Sets a menu item's title to the text scaled by the factor TextScale gives for the context,
 * applied as one span over the whole string.
 */
package com.seldezo.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.MenuItem
import com.seldezo.ui.util.TextScale

fun MenuItem.setStyledTitle(text: String, context: Context) {
    val scale = TextScale.getScale(context)

    with(SpannableString(text)) {
        setSpan(RelativeSizeSpan(scale), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setTitle(this)
    }
}
