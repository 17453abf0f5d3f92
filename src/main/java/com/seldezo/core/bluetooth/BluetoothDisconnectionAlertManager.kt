package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Told when the Bluetooth headset in use connects and disconnects, to report disconnections and
 * how long they lasted.
 */
interface BluetoothDisconnectionAlertManager {
    fun onDeviceConnected(device: BluetoothDevice)
    fun onDeviceDisconnected(device: BluetoothDevice)
}
