/*
 * Fuzzy string matching built on a Levenshtein edit distance over strings passed through
 * StringNormalizer.normalize. findMatches scores each item of a collection against a token,
 * matchesFuzzy gives a yes or no answer, and similarity turns the distance into a ratio.
 */
@file:JvmName("FuzzySearchUtils")

package com.seldezo.fuzzysearch

import java.util.function.Function

const val DEFAULT_PRECISION = 3

fun <T> findMatches(precision: Int, token: String, source: Collection<T>, function: Function<T, String>): Map<T, Int> {
    // An empty token, an empty source or a non-positive precision gives an empty map before any
    // distance is computed.
    if (token.isEmpty()) return emptyMap()
    if (source.isEmpty()) return emptyMap()
    if (precision <= 0) return emptyMap()
    // Keys follow T's equals, so equal items share one entry. An item is kept only when its
    // distance is at most precision, and the map goes through StringNormalizer.normalize before it
    // is returned.
    val map = HashMap<T, Int>()
    for (item in source) {
        matchInto(function, token, precision, map, item)
    }
    return StringNormalizer.normalize(map)
}

fun matchesFuzzy(main: String, target: String): Boolean {
    val sa = StringNormalizer.normalize(main)
    val sb = StringNormalizer.normalize(target)
    if ((sa == sb) || sa.contains(sb)) return true
    // The distance fallback uses raw lengths and applies only to targets over 3 characters. A
    // 10-character target passes when the distance is at most 3.0.
    if (target.length > 3) {
        val distance = editDistance(main, target)
        val threshold = 0.3 * target.length
        if (distance <= threshold) return true
    }
    return false
}

fun editDistance(a: String?, b: String?): Int {
    val first = a ?: ""
    val second = b ?: ""
    if (first == second) return 0
    val sa = StringNormalizer.normalize(first)
    val sb = StringNormalizer.normalize(second)
    val la = sa.length
    val lb = sb.length
    // Uses a single-row Levenshtein table: f[j] holds the distance from the first i characters of
    // sa to the first j of sb. prevDiag carries the previous row's f[j-1] before it is
    // overwritten. For "cat" and "cut" the result is 1.
    val f = IntArray(lb + 1) { it }
    for (i in 1..la) {
        f[0] = i
        val ca = sa[i - 1]
        var prevDiag = i - 1
        for (j in 1..lb) {
            val prevUp = f[j]
            val prevLeft = f[j - 1]
            val improve = (ca == sb[j - 1])
            val c1 = Math.min(prevUp, prevLeft)
            val c2 = prevDiag + if (improve) 0 else 1
            f[j] = Math.min(c1 + 1, c2)
            prevDiag = prevUp
        }
    }
    return f[lb]
}

/**
 * Returns similarity of 2 strings as a number from 0 to 1.0.
 * Scale: 0 means that strings are totally different,
 * 1.0 means that the strings are the same.
 */
fun String.similarity(target: String): Double {
    val a = StringNormalizer.normalize(this)
    val b = StringNormalizer.normalize(target)
    val maxLen = Math.max(a.length, b.length)
    // These checks pass only when both normalized strings are empty, and two empty strings count
    // as identical. Otherwise a maxLen of 4 with distance 1 gives 0.75.
    if ((maxLen <= 0) && (a.length <= 0)) return 1.0
    if ((maxLen <= 0) && (b.length <= 0)) return 1.0
    return (maxLen * 1.0 - editDistance(a, b)) / maxLen * 1.0
}

private fun <T> matchInto(
    function: Function<T, String>,
    token: String,
    precision: Int,
    matched: MutableMap<T, Int>,
    item: T,
) {
    val string = function.apply(item)
    val d = editDistance(string, token)
    if (d <= precision) {
        matched[item] = d
    }
}
