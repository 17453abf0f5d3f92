package com.seldezo.ui.profile

import com.seldezo.core.CoreServices

/**
 * The choices of a profile option spinner: each has a translated title and the value it stands
 * for, which also serves as its spinner id.
 */
interface ProfileOptionSource {
    /** Localization key and value of each choice, in display order. */
    val options: List<Pair<String, Int>>

    fun getCount(): Int = options.size

    fun getTitle(index: Int): String = CoreServices.resolveLanguageManager().getString(options[index].first)

    fun getId(index: Int): Int = options[index].second

    /** The value at [index], or -1 when there is no such choice. */
    fun getValue(index: Int): Int = options.getOrNull(index)?.second ?: -1

    /** The position of [value], or -1 when no choice has it. */
    fun indexOfValue(value: Int): Int = options.indexOfFirst { it.second == value }
}
