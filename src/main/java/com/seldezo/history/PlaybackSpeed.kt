/*
 * Three playback speeds, each with a stored code and a rate multiplier. next cycles 1.0 to 1.25 to
 * 1.5 and back to 1.0.
 */
package com.seldezo.history

enum class PlaybackSpeed(val code: Int, val multiplier: Double) {

    SPEED_1(0, 1.0) {
        override fun next(): PlaybackSpeed = SPEED_1_25
    },
    SPEED_1_25(1, 1.25) {
        override fun next(): PlaybackSpeed = SPEED_1_5
    },
    SPEED_1_5(2, 1.5) {
        override fun next(): PlaybackSpeed = SPEED_1
    };

    abstract fun next(): PlaybackSpeed

    companion object {
        /**
         * Unknown codes fall back to SPEED_1, so fromCode(7) and fromCode(0) both return SPEED_1.
         */
        @JvmStatic
        fun fromCode(rawValue: Int): PlaybackSpeed {
            return when (rawValue) {
                SPEED_1_25.code -> SPEED_1_25
                SPEED_1_5.code -> SPEED_1_5
                else -> SPEED_1
            }
        }
    }
}
