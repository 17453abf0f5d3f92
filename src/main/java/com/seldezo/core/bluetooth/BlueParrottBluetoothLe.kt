package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothStatusCodes

/**
 * The GATT side of a BlueParrott headset's LE connection, used to write the characteristics that
 * switch the headset to SDK mode.
 */
interface BlueParrottBluetoothLe {
    /** Writes value to characteristic; false when the write could not be started. */
    fun writeCharacteristic(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray): Boolean =
        try {
            gatt.writeCharacteristic(characteristic, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) ==
                BluetoothStatusCodes.SUCCESS
        } catch (e: SecurityException) {
            false
        }

    /** Reads characteristic; callback gets the value once the read completes. */
    fun readValue(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, callback: (ByteArray) -> Unit)

    /** Takes a notification the headset sent on characteristic. */
    fun onNotification(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray)
}
