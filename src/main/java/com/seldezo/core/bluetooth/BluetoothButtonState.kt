package com.seldezo.core.bluetooth

/**
 * Connection state of a Bluetooth button as shown to the user.
 */
enum class BluetoothButtonState {
    CONNECTED,
    DISCONNECTED,
    ERROR
}
