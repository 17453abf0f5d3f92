package com.seldezo.localization

/**
 * A language the UI can be shown in: its display name and its code ("en").
 */
open class Language(val name: String, private val code: String) {
    fun code(): String = code
}
