/*
 * Turns ClickifyData into an AnnotatedString in which the text between each pair of separator
 * characters becomes an underlined link in linkColor, annotated with its URL as both tag and
 * value. Other text uses body2 in the theme's body color, and separators are dropped. Empty text
 * or an odd separator count gives an empty string.
 */
package com.seldezo.ui.contacts.model

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import com.seldezo.ui.theme.ThemeButton

@Composable
@Suppress("MagicNumber", "NestedBlockDepth")
internal fun ClickifyData.buildTosString(linkColor: Long): AnnotatedString {
    val text = this.text

    val separator = this.separator.toChar()

    if (text.isEmpty() || text.count { it == separator } % 2 != 0) {
        return AnnotatedString("")
    }

    // positions of the separators opening and closing each link
    var linkIndex = -1
    var urlIndex = 0
    val linkIndexes = mutableListOf<Pair<Int, Int>>()
    // Pairs separators in order: in "a|b|c|d|e" with '|' the pairs are (1,3) and (5,7).
    text.forEachIndexed { index, char ->
        if (char == separator) {
            if (linkIndex == -1) {
                linkIndex = index
            } else {
                linkIndexes.add(linkIndex to index)
                linkIndex = -1
            }
        }
    }

    val annotatedText = buildAnnotatedString {
        // linkIndex is reused as the start of the plain text before each link and, at the end,
        // after the last one.
        linkIndex = 0
        linkIndexes.forEach {
            urlIndex++
            withStyle(style = MaterialTheme.typography.body2.copy(
                color = ThemeButton.bodyTextColor(MaterialTheme.colors)
            ).toSpanStyle()) {
                // For "Read |terms| now" the pair is (5,11), giving plain "Read ", link "terms",
                // then " now" from index 12.
                append(text.substring(linkIndex, it.first))
            }
            // urls must hold at least one entry per link; urlIndex - 1 is the link's zero-based
            // position.
            val url = urls[urlIndex - 1]
            pushStringAnnotation(tag = url, annotation = url)
            withStyle(style = MaterialTheme.typography.body2
                .copy(color = Color(linkColor.toULong()))
                .toSpanStyle().copy(textDecoration = TextDecoration.Underline)) {
                append(text.substring(it.first + 1, it.second))
            }
            pop()
            linkIndex = it.second + 1
        }
        withStyle(style = MaterialTheme.typography.body2.copy(
            color = ThemeButton.bodyTextColor(MaterialTheme.colors)
        ).toSpanStyle()) {
            append(text.substring(linkIndex))
        }
    }
    return annotatedText
}
