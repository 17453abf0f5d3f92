package com.seldezo.platform.buttons

import com.seldezo.pttbuttons.PttButtonMode

/**
 * SPP button of Coda wheel accessories. They send the "+PTT" text commands with a code for each
 * of their extra buttons, "+PTT<code>=P" on press and "+PTT<code>=R" on release; the code is the
 * accessory button the command is about (no code: the main PTT).
 */
class ButtonCodesExtra(
    id: String,
    name: String,
    mode: PttButtonMode,
    lastConnectTime: Long,
    lastDisconnectTime: Long,
    handleInBackground: Boolean
) : BluetoothSppButton(id, name, mode, lastConnectTime, lastDisconnectTime, handleInBackground) {

    /** The accessory button of a command: its code, 0 for the main PTT or other text. */
    override fun parseStatus(dataString: String?): Int {
        val match = dataString?.let { COMMAND.matchEntire(it) } ?: return 0
        return match.groupValues[1].toIntOrNull() ?: 0
    }

    override fun equals(other: Any?): Boolean = other is ButtonCodesExtra && super.equals(other)

    override fun hashCode(): Int = super.hashCode()

    companion object {
        private val COMMAND = Regex("""\+PTT(\d*)=([PR])""")

        @JvmStatic
        fun isCodaWheelName(name: String?): Boolean = name?.contains("CODA", ignoreCase = true) == true

        @JvmStatic
        fun isPressCommand(text: String?): Boolean = text != null && COMMAND.matchEntire(text)?.groupValues?.get(2) == "P"

        @JvmStatic
        fun isReleaseCommand(text: String?): Boolean = text != null && COMMAND.matchEntire(text)?.groupValues?.get(2) == "R"
    }
}
