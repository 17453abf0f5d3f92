package com.seldezo.core.shareddevices

/**
 * A request to start a shift: the name the user works under and the profile picture of the shift
 * (thumbnail and large form, encoded), which are optional.
 */
class ShiftRequest(
    private val name: String,
    private val thumbnail: ByteArray?,
    private val picture: ByteArray?,
    private val deregistration: Boolean = false,
) {
    fun name(): String = name

    fun thumbnail(): ByteArray? = thumbnail

    fun picture(): ByteArray? = picture

    /** Whether the user chose a way to end the shift (deregistration) when starting it. */
    fun hasDeregistration(): Boolean = deregistration
}
