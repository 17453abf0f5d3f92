package com.seldezo.contacts

/**
 * The parts shown for a contact beside its name, each an id with an optional text; a contact's
 * parts are collected with [append].
 */
class DisplayInfo private constructor(val parts: List<Pair<String?, String?>>) {
    constructor(id: String?, text: String?) : this(listOf(id to text))

    constructor(id: Long, text: String?) : this(id.toString(), text)

    /** This info with the parts of another after it; null adds nothing. */
    fun append(other: DisplayInfo?): DisplayInfo = if (other == null) this else DisplayInfo(parts + other.parts)

    override fun equals(other: Any?): Boolean = other is DisplayInfo && other.parts == parts

    override fun hashCode(): Int = parts.hashCode()
}
