package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import java.util.UUID

/**
 * Finds a button profile's service and characteristic on a GATT connection.
 */
object BluetoothGattUtils {
    @JvmStatic
    fun findService(gatt: BluetoothGatt, profile: BleDeviceProfile): BluetoothGattService? =
        profile.serviceUuid?.let { gatt.getService(it) }

    @JvmStatic
    fun findCharacteristic(service: BluetoothGattService, profile: BleDeviceProfile): BluetoothGattCharacteristic? =
        profile.characteristicUuid?.let { service.getCharacteristic(it) }

    /** The characteristic by its UUID text; null when the text is no UUID. */
    @JvmStatic
    fun findCharacteristic(service: BluetoothGattService, uuid: String): BluetoothGattCharacteristic? = try {
        service.getCharacteristic(UUID.fromString(uuid))
    } catch (e: IllegalArgumentException) {
        null
    }

    /** Orders devices by address. */
    @JvmStatic
    fun deviceComparator(): Comparator<BluetoothDevice> = compareBy { it.address }
}
