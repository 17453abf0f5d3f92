package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothGatt

/**
 * Gets a GATT connection ready for reads: prepare starts the service discovery if no services are
 * known yet. target is the connection to read from.
 */
class GattHelper(val target: BluetoothGatt) {
    fun prepare(): Boolean = try {
        target.services.isNotEmpty() || target.discoverServices()
    } catch (e: SecurityException) {
        false
    }
}
