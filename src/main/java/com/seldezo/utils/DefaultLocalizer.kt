package com.seldezo.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.seldezo.core.Localizer
import com.seldezo.localization.LanguageManager

/**
 * Every call is forwarded to ViewLocalizer with arguments and results unchanged, so null views,
 * missing tags and style handling follow ViewLocalizer's rules.
 */
object DefaultLocalizer : Localizer {

    /**
     * ViewLocalizer is an object, so this field is the same single instance everywhere, and all
     * three overrides share it.
     */
    private val viewLocalizer = ViewLocalizer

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
    override fun localize(v: View?, languageManager: LanguageManager?) =
        viewLocalizer.localize(v, languageManager)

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
    ): View =
        viewLocalizer.inflate(
            context,
            languageManager,
            resource,
            root,
            attachToRoot
        )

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
    ) =
        viewLocalizer.inflateWithStyle(
            context,
            languageManager,
            resource,
            resourceStyle,
            root,
            attachToRoot
        )
}
