package com.seldezo.core.links

/**
 * A link found in a text: [text] as written between [start] and [end], its [type] (one of the
 * TYPE_ bits) and the [url] that opens it.
 */
class LinkInfo(
    private val type: Int,
    private val text: String,
    private val url: String,
    private val start: Int,
    private val end: Int
) {
    fun getType(): Int = type

    fun getText(): String = text

    fun getUrl(): String = url

    fun getStart(): Int = start

    fun getEnd(): Int = end

    override fun toString(): String = url

    companion object {
        const val TYPE_WEB = 1
        const val TYPE_EMAIL = 2
        const val TYPE_PHONE = 4
    }
}
