package com.seldezo.ui

import com.seldezo.util.Compare

/** Represents details of text replacement. */
class TextReplacement @JvmOverloads constructor(

    /** The original text replacement start position. */
    @get:JvmName("getStart") val index: Int,

    /** The original text replacement length. */
    @get:JvmName("getLength") val count: Int,

    /** The replacement text. */
    @get:JvmName("getText") val replacement: CharSequence,

    /** Indicates whether emergency styling is applied to the text. */
    @get:JvmName("isHighlighted") val applyEmergencyTextStyling: Boolean = false

) {

    companion object {

        private var comparator: Compare? = null

        @JvmStatic
        fun getDefaultComparator(): Compare {
            // Built on first use and cached. Sorts by index, ascending. A null or
            // non-TextReplacement argument counts as index 0.
            var cmp = comparator
            if (cmp == null) {
                cmp = Compare { o1, o2 ->
                    val a = (o1 as? TextReplacement)?.let { it.index } ?: 0
                    val b = (o2 as? TextReplacement)?.let { it.index } ?: 0
                    when {
                        a == b -> 0
                        a < b -> -1
                        else -> 1
                    }
                }
                comparator = cmp
            }
            return cmp
        }

    }

}
