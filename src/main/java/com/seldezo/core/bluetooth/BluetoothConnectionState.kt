package com.seldezo.core.bluetooth

/**
 * State of the Bluetooth headset's voice (SCO) link.
 */
enum class BluetoothConnectionState {
    UNKNOWN,
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
