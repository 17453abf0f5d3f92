package com.seldezo.core.bluetooth

/**
 * Told by the Bluetooth LE client about scan state changes and button connections.
 */
interface BluetoothLeEvents {
    fun onStateChanged(oldState: Int, newState: Int)

    fun onConnectionChanged(address: String, name: String?, connected: Boolean)
}
