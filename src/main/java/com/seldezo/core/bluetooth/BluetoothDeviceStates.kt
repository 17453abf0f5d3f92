package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile

/**
 * Connection states of devices per profile; disconnected when the Bluetooth permission is missing.
 */
class BluetoothDeviceStates(private val manager: BluetoothManager) {
    fun getConnectionState(device: BluetoothDevice, profile: Int): Int = try {
        manager.getConnectionState(device, profile)
    } catch (e: SecurityException) {
        BluetoothProfile.STATE_DISCONNECTED
    }
}
