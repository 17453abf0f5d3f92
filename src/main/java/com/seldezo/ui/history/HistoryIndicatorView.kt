package com.seldezo.ui.history

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.seldezo.R

/**
 * The chip over the history list that tells of new or older missed messages. Its look comes from
 * the indicatorBackground, indicatorForeground and indicatorIcon attributes: the background
 * drawable, the text and icon colour, and the icon drawn before the text.
 */
class HistoryIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.HistoryIndicatorView, defStyleAttr, 0)
            a.getDrawable(R.styleable.HistoryIndicatorView_indicatorBackground)?.let { background = it }
            val foreground = a.getColorStateList(R.styleable.HistoryIndicatorView_indicatorForeground)
            val icon = a.getDrawable(R.styleable.HistoryIndicatorView_indicatorIcon)
            a.recycle()
            if (foreground != null) {
                setTextColor(foreground)
            }
            if (icon != null) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                TextViewCompat.setCompoundDrawableTintList(this, foreground ?: ColorStateList.valueOf(currentTextColor))
            }
        }
    }
}
