package com.seldezo.fuzzysearch

import java.text.Normalizer
import java.util.Locale

/** Puts text and match results in the form that fuzzy search compares. */
object StringNormalizer {
    private val marks = Regex("\\p{Mn}+")
    private val spaces = Regex("\\s+")

    /** Lowercase, without accents, with runs of spaces made one and the ends trimmed. */
    @JvmStatic
    fun normalize(text: String): String {
        val decomposed = Normalizer.normalize(text, Normalizer.Form.NFD)
        return marks.replace(decomposed, "").lowercase(Locale.ROOT).replace(spaces, " ").trim()
    }

    /** The matches ordered from the closest (smallest distance) to the farthest. */
    @JvmStatic
    fun <T> normalize(matches: Map<T, Int>): Map<T, Int> {
        val ordered = LinkedHashMap<T, Int>()
        matches.entries.sortedBy { it.value }.forEach { ordered[it.key] = it.value }
        return ordered
    }
}
