package com.seldezo.core.bluetooth

/**
 * Told by the Bluetooth SPP client about a button's presses and its connection state
 * (state 2 is connected).
 */
interface BluetoothSppEvents {
    /** mode is the accessory button (0 for the first PTT) the press came from. */
    fun onButtonEvent(address: String, name: String?, down: Boolean, mode: Int)

    fun onStateChanged(address: String, name: String?, state: Int)
}
