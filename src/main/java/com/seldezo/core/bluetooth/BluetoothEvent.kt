package com.seldezo.core.bluetooth

/**
 * Which kind of Bluetooth button link a connection event came from.
 */
enum class BluetoothEvent {
    LE,
    SPP
}
