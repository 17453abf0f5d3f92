/*
 * Stores the theme choice as an int: 0 for DARK, 1 for LIGHT and -1 for anything else, which reads
 * back as AUTO. localValue is value itself, and serverValue is always AUTO.
 */
package com.seldezo.ui.config

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryBase
import com.seldezo.util.ThemeMode
import javax.inject.Inject

class ThemeConfig @Inject constructor() : ConfigEntryBase<ThemeMode>() {

    private val themeKey = "theme"

    override val name: String
        get() = themeKey

    override fun defaultValue(): ThemeMode = ThemeMode.AUTO

    override fun localValue(): ThemeMode = value

    override fun serverValue(): ThemeMode = defaultValue()

    override var value: ThemeMode
        get() {
        // A missing storage or key yields -1, so the theme falls back to AUTO.
        return when (storage()?.getInt(name, -1) ?: -1) {
            0 -> ThemeMode.DARK
            1 -> ThemeMode.LIGHT
            else -> ThemeMode.AUTO
        }
    }

        set(value) {
        val flag = when (value) {
            ThemeMode.DARK -> 0
            ThemeMode.LIGHT -> 1
            else -> -1
        }
        storage()?.putInt(name, flag)
        notifyChanged()
    }

    override fun asConfigEntry(): ConfigEntry<*> = this
}
