/*
 * Holds at most one open `BluetoothGatt` for one device. `connect` reuses it when the requested
 * auto-connect flag matches and otherwise closes it and opens a new one. Equality and hash use
 * only the device address, so two connection objects for the same device are interchangeable in
 * sets and maps. The attempt counter is only changed by callers through the increment and reset
 * methods.
 */
package com.seldezo.platform

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context
import com.seldezo.core.CoreServices
import com.seldezo.core.bluetooth.BluetoothDeviceNames
import com.seldezo.core.bluetooth.GattHandle

class GattConnection(context: Context, val callback: BluetoothGattCallback, val device: BluetoothDevice) {

    private val context = context.applicationContext

    var gatt: BluetoothGatt? = null
        private set

    var state = 0

    private var autoConnect = false

    private var attemptCount = 0

    /**
     * Pre-increment, so the first call after a reset returns 1.
     */
    fun incrementAttempts(): Int {
        return ++attemptCount
    }

    fun resetAttempts() {
        attemptCount = 0
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        val otherAddress = (other as? GattConnection)?.device?.address
        return otherAddress == device.address
    }

    override fun hashCode(): Int {
        return device.address.hashCode()
    }

    /**
     * For example, a gatt opened with `autoConnect` false and then `connect(true)` is disconnected
     * and reopened. A second `connect(true)` returns the same handle without logging.
     */
    fun connect(autoConnect: Boolean): BluetoothGatt? {
        val g = gatt
        if ((g != null) && (autoConnect == this.autoConnect))
            return g

        // The old handle is closed first so a device never holds two open gatt objects from this
        // connection.
        disconnect()

        this.autoConnect = autoConnect

        val logger = CoreServices.accessors.logger
        logger.logDebug("(BLE) Connecting to ${BluetoothDeviceNames.getDeviceName(device)} auto $autoConnect")

        gatt = BluetoothDeviceNames.connectGatt(device, context, autoConnect, callback, 2)
        return gatt
    }

    fun disconnect() {
        gatt?.let {
            // Disconnect and close this gatt.
            val g = GattHandle(it)
            g.disconnect()
            g.close()
            val logger = CoreServices.accessors.logger
            logger.logDebug("(BLE) Disconnecting from ${BluetoothDeviceNames.getDeviceName(device)}")
        }
        // Cleared unconditionally, so a later `connect` always opens a fresh gatt.
        gatt = null
    }
}
