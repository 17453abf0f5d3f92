package com.seldezo.sdk

/**
 * A channel contact, mapped from the client's Channel by ContactMapper. Group conversations and
 * dispatch channels are channels with more to tell.
 */
open class SeldezoChannel(
    private val name: String,
    private val isPinned: Boolean,
    val status: ConnectionStatus,
    val listeners: Int,
    val options: Options,
) : SeldezoContact {
    override fun getName(): String = name
    override fun isPinned(): Boolean = isPinned

    /** A user as the SDK names one inside a channel: the user name and the name shown for it. */
    data class User(val name: String, val displayName: String)

    enum class ConnectionStatus(val code: Int) {
        DISCONNECTED(0),
        CONNECTING(1),
        CONNECTED(2);

        companion object {
            // Any other status code counts as disconnected.
            @JvmStatic
            fun fromInt(code: Int): ConnectionStatus = entries.firstOrNull { it.code == code } ?: DISCONNECTED
        }
    }

    /** The channel's settings, as the server gave them. */
    data class Options(
        val visitorAllowed: Boolean,
        val autoAway: Boolean,
        val noWhisper: Boolean,
        val noText: Boolean,
        val readOnly: Boolean,
        val raw: Int,
        val canDispatch: Boolean,
    )
}
