package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothGatt

/**
 * Disconnects and closes a GATT connection; a missing Bluetooth permission leaves it as it is.
 */
class GattHandle(private val gatt: BluetoothGatt) {
    fun disconnect() {
        try {
            gatt.disconnect()
        } catch (e: SecurityException) {
            // Without the permission the system has already dropped the connection.
        }
    }

    fun close() {
        try {
            gatt.close()
        } catch (e: SecurityException) {
            // Without the permission the system has already dropped the connection.
        }
    }
}
