package com.seldezo.core.links

import android.util.Patterns
import java.util.regex.Pattern

/**
 * Finds web addresses, email addresses and phone numbers in a text. [types] is a mask of the
 * LinkInfo.TYPE_ bits to look for (7 for all). Links are returned in text order; where two kinds
 * overlap, the one that starts first (then the longer) wins.
 */
object LinkParser {
    private val kinds: List<Pair<Int, Pattern>> = listOf(
        LinkInfo.TYPE_EMAIL to Patterns.EMAIL_ADDRESS,
        LinkInfo.TYPE_WEB to Patterns.WEB_URL,
        LinkInfo.TYPE_PHONE to Patterns.PHONE
    )

    @JvmStatic
    fun findLinks(text: CharSequence?, types: Int): List<LinkInfo> {
        if (text.isNullOrEmpty()) {
            return emptyList()
        }
        val found = ArrayList<LinkInfo>()
        for ((type, pattern) in kinds) {
            if (types and type == 0) {
                continue
            }
            val m = pattern.matcher(text)
            while (m.find()) {
                val s = m.group()
                // Phone matches need enough digits to be a number, not a date or an amount.
                if (type == LinkInfo.TYPE_PHONE && s.count { it.isDigit() } < 7) {
                    continue
                }
                found.add(LinkInfo(type, s, toUrl(type, s), m.start(), m.end()))
            }
        }
        found.sortWith(compareBy<LinkInfo> { it.getStart() }.thenByDescending { it.getEnd() })
        val result = ArrayList<LinkInfo>()
        var end = -1
        for (link in found) {
            if (link.getStart() >= end) {
                result.add(link)
                end = link.getEnd()
            }
        }
        return result
    }

    @JvmStatic
    fun parse(text: CharSequence?, types: Int): List<LinkInfo> = findLinks(text, types)

    private fun toUrl(type: Int, text: String): String = when (type) {
        LinkInfo.TYPE_EMAIL -> "mailto:$text"
        LinkInfo.TYPE_PHONE -> "tel:" + text.filter { it.isDigit() || it == '+' }
        else -> if (text.contains("://")) text else "https://$text"
    }
}
