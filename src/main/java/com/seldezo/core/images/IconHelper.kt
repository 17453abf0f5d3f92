package com.seldezo.core.images

import android.widget.ImageView

/**
 * Shows a themed icon, by name, in an image view.
 */
object IconHelper {
    /** Shows the icon [name]; a null name clears the view. */
    @JvmStatic
    fun setIcon(view: ImageView?, name: String?) {
        view?.setImageDrawable(if (name == null) null else ThemedIcons.loadIcon(name))
    }
}
