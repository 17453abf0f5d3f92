package com.seldezo.core

/**
 * Parses decimal integers; surrounding blanks are ignored. Throws NumberFormatException for text
 * that is not a number, so callers keep their previous value.
 */
object IntParser {
    @JvmStatic
    fun parse(text: String): Int = text.trim().toInt()
}
