package com.seldezo.utils

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.seldezo.core.Localizer
import com.seldezo.localization.LanguageManager

object ViewLocalizer : Localizer {
    /**
     * Apply localization for the following view controls:
     *
     * TextView<br>
     * Button
     *
     * @param v The root view to apply localization to - this will cause recursive lookup for
     * views that are [ViewGroup] descendant classes.
     * @param languageManager The language manager that provides localized strings.
     */
    override fun localize(v: View?, languageManager: LanguageManager?) {
        if (v == null || languageManager == null) {
            return
        }

        // A ViewGroup is only recursed into and never gets text itself, even if it carries a tag.
        if (v is ViewGroup) {
            for (i in 0 until v.childCount) {
                localize(v.getChildAt(i), languageManager)
            }
        } else {
            // The tag holds the localization key; a tag that is not a String, or is empty, leaves
            // the view untouched.
            val tag = v.tag as? String ?: return
            if (tag.isEmpty()) {
                return
            }
            val value = languageManager.getLocalizedText(tag)
            // A missing or empty translation keeps the text already set by the layout.
            if (value.isNullOrEmpty()) {
                return
            }

            when {
                // Only TextView and its subclasses receive text; other leaf views are skipped.
                v is TextView -> v.text = value
                v is Button -> v.text = value
            }
        }
    }

    /**
     * Inflates a view hierarchy from [resource] using the [context], and localizes with
     * [languageManager].
     *
     * @param context The application activity context.
     * @param languageManager The language manager that provides localized strings.
     * @param resource The id of the resource layout.
     * @param root The optional parent container in which the inflated view should be attached.
     * @param attachToRoot When supplying a non-null [root], true if the inflated view should be
     * attached to that root [ViewGroup].
     *
     * @return An inflated and localized view.
     */
    override fun inflate(
        context: Context,
        languageManager: LanguageManager,
        resource: Int,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        // The inflater is taken from the given context, so that context's theme applies.
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater) .inflate(resource, root, attachToRoot)
        // With a non-null root and attachToRoot true, the returned view is root, so all of root's
        // children are localized, not only the new ones.
        localize(view, languageManager)
        return view
    }

    /**
     * Inflates a view hierarchy from [resource] using the [context], and localizes with
     * [languageManager].
     *
     * @param context The application activity context.
     * @param languageManager The language manager that provides localized strings.
     * @param resource The id of the resource layout.
     * @param resourceStyle The id of a style resource which overrides the default style.
     * @param root The optional parent container in which the inflated view should be attached.
     * @param attachToRoot When supplying a non-null [root], true if the inflated view should be
     * attached to that root [ViewGroup].
     *
     * @return An inflated and localized view.
     */
    override fun inflateWithStyle(
        context: Context,
        languageManager: LanguageManager,
        resource: Int,
        resourceStyle: Int,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        // The wrapper applies resourceStyle as a theme for this inflation only.
        val context = ContextThemeWrapper(context, resourceStyle)
        val view = LayoutInflater.from(context).inflate(resource, root, attachToRoot)
        localize(view, languageManager)
        return view
    }
}
