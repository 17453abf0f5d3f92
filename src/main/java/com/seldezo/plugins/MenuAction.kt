package com.seldezo.plugins

import com.seldezo.core.images.IconColor

/**
 * A toolbar action of a plug-in screen: the menu item id, the icon shown for it (with its color),
 * an optional text title, and what selecting it does (true when handled).
 */
class MenuAction(
    private val id: Int,
    private val icon: String?,
    private val iconColor: IconColor,
    private val title: String? = null,
    private val action: () -> Boolean,
) {
    fun id(): Int = id

    /** Text shown instead of the icon, when set. */
    fun title(): String? = title

    /** The name of the icon drawn on the action bar button. */
    fun label(): String? = icon

    /** The color the icon is drawn with. */
    fun events(): IconColor = iconColor

    fun action(): () -> Boolean = action
}
