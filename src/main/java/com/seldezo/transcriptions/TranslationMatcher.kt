package com.seldezo.transcriptions

/**
 * Compares language codes by their primary language, so "en", "EN" and "en-GB" match.
 */
object TranslationMatcher {
    @JvmStatic
    fun isSameLanguage(first: String?, second: String?): Boolean {
        if (first.isNullOrBlank() || second.isNullOrBlank()) {
            return false
        }
        return primary(first).equals(primary(second), ignoreCase = true)
    }

    private fun primary(code: String): String = code.trim().split('-', '_')[0]
}
