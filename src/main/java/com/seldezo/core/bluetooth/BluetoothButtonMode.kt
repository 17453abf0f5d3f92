package com.seldezo.core.bluetooth

/**
 * Whether Bluetooth headset audio (SCO) is used for PTT: AUTO on supported devices, or always ON,
 * or OFF. The config keeps the mode's value (its ordinal).
 */
enum class BluetoothButtonMode {
    AUTO,
    ON,
    OFF;

    companion object {
        /** Values out of range give AUTO. */
        @JvmStatic
        fun fromValue(value: Int): BluetoothButtonMode = entries.getOrNull(value) ?: AUTO

        @JvmStatic
        fun toValue(mode: BluetoothButtonMode): Int = mode.ordinal

        @JvmStatic
        fun getName(mode: BluetoothButtonMode): String = mode.name.lowercase()
    }
}
