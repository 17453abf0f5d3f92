package com.seldezo.core.bluetooth

/**
 * Told when a Bluetooth LE button's extras (signal strength, battery level) were read again.
 */
interface BluetoothLeExtrasEvents {
    fun onExtrasChanged(address: String)
}
