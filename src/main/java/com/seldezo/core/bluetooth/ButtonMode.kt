package com.seldezo.core.bluetooth

/**
 * How a Bluetooth LE button profile's button works; the codes are those of the "buttonMode" field
 * of the device list and match PttButtonMode's codes.
 */
enum class ButtonMode(val code: Int) {
    HoldToTalk(0),
    Toggle(1),
    Special(2),
    Disabled(3);

    companion object {
        /** Unknown codes are taken as hold-to-talk. */
        @JvmStatic
        fun fromInt(code: Int): ButtonMode = entries.firstOrNull { it.code == code } ?: HoldToTalk
    }
}
