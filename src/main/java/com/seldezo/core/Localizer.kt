package com.seldezo.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.seldezo.localization.LanguageManager

/**
 * Puts localized text on views: views tagged with a language key get the key's text.
 */
interface Localizer {
    /** Localizes [v] and, for a view group, every view under it. */
    fun localize(v: View?, languageManager: LanguageManager?)

    /** Inflates [resource] and localizes the result. */
    fun inflate(context: Context, languageManager: LanguageManager, resource: Int, root: ViewGroup?, attachToRoot: Boolean): View

    /** Inflates [resource] with the theme [resourceStyle] and localizes the result. */
    fun inflateWithStyle(context: Context, languageManager: LanguageManager, resource: Int, resourceStyle: Int, root: ViewGroup?, attachToRoot: Boolean): View
}
