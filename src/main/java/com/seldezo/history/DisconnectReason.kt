/*
 * Maps disconnect reasons to and from their integer codes.
 */
package com.seldezo.history

enum class DisconnectReason(val code: Int) {

    DISCONNECT(0x01);

    companion object {

        /**
         * Only 0x01 maps to DISCONNECT, and any other code yields null. toCode turns null into 0,
         * so fromCode(toCode(null)) is null.
         */
        @JvmStatic
        fun fromCode(reason: Int): DisconnectReason? {
            return when (reason) {
                DisconnectReason.DISCONNECT.code -> DisconnectReason.DISCONNECT
                else -> null
            }
        }

        @JvmStatic
        fun toCode(reason: DisconnectReason?): Int {
            return reason?.code ?: 0
        }
    }
}
