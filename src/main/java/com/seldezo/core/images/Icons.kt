package com.seldezo.core.images

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Short forms for putting themed icons on views by name. An image view shows the icon as its
 * image, a text view as its start icon, any other view as its background.
 */
object Icons {
    @JvmStatic
    fun get(name: String?): Drawable = ThemedIcons.loadIcon(name)

    @JvmStatic
    fun getTinted(name: String?, tint: IconTint?): Drawable = ThemedIcons.loadIconOfType(name, colorOf(tint))

    @JvmStatic
    fun apply(view: View?, name: String?) = set(view, get(name))

    @JvmStatic
    fun applyTinted(view: View?, name: String?, tint: IconTint?) = set(view, getTinted(name, tint))

    /**
     * Puts the icon, [size] pixels (0: its own size), on a round background of [backgroundColor]
     * (null: the view keeps its background).
     */
    @JvmStatic
    fun applyWithBackground(view: View?, name: String?, tint: IconTint?, size: Int, backgroundColor: Int?) {
        if (view == null) {
            return
        }
        if (backgroundColor != null) {
            view.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(backgroundColor)
            }
        }
        val icon = if (size > 0) ThemedIcons.loadPlainIconSized(name, colorOf(tint), size) else getTinted(name, tint)
        if (backgroundColor != null && view !is ImageView && view !is TextView) {
            view.background = LayerDrawable(arrayOf(view.background, icon))
        } else {
            set(view, icon)
        }
    }

    private fun colorOf(tint: IconTint?): IconColor = when (tint) {
        IconTint.BLACK -> IconColor.BLACK
        IconTint.WHITE -> IconColor.WHITE
        IconTint.BLUE -> IconColor.BLUE
        IconTint.GREEN -> IconColor.GREEN
        IconTint.DEFAULT, null -> IconColor.DEFAULT
    }

    private fun set(view: View?, icon: Drawable) {
        when (view) {
            null -> return
            is ImageView -> view.setImageDrawable(icon)
            is TextView -> view.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            else -> view.background = icon
        }
    }
}
