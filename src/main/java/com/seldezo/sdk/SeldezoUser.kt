package com.seldezo.sdk

/**
 * A user contact, mapped from the client's User by ContactMapper.
 */
class SeldezoUser(
    private val name: String,
    private val pinned: Boolean,
    val displayName: String,
    val status: Status,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val supportedFeatures: SupportedFeatures,
) : SeldezoContact {
    override fun getName(): String = name
    override fun isPinned(): Boolean = pinned

    /** The user's presence, from the client's contact status code. */
    enum class Status(val code: Int) {
        OFFLINE(0),
        STANDBY(1),
        AVAILABLE(2),
        BUSY(3);

        companion object {
            // Codes the SDK does not name are reported as offline.
            @JvmStatic
            fun fromInt(code: Int): Status = entries.firstOrNull { it.code == code } ?: OFFLINE
        }
    }

    /** The features the user's client announced, as the bit set the contact carries. */
    class SupportedFeatures(val flags: Int) {
        fun supports(feature: Int): Boolean = (flags and feature) == feature
    }
}
