package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.view.Menu
import com.seldezo.core.images.Icons

/**
 * A toolbar button that a panel of the home screen adds to the options menu: [showAsAction] is one
 * of MenuItem's SHOW_AS_ACTION flags, the icon is [icon] when given, else the themed icon
 * [iconName].
 */
class MenuButton(
    val id: Int,
    val title: String?,
    val showAsAction: Int,
    val iconName: String?,
    val icon: Drawable?,
    val enabled: Boolean,
) {
    /** Adds this button to [menu]. */
    fun addTo(menu: Menu) {
        val item = menu.add(Menu.NONE, id, Menu.NONE, title)
        item.setShowAsAction(showAsAction)
        item.isEnabled = enabled
        item.icon = icon ?: iconName?.let { Icons.get(it) }
    }
}
