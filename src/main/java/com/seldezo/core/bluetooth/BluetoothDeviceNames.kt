package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context

/**
 * Reads a Bluetooth device's name, type and class, which need the Bluetooth permission: without
 * it (SecurityException) they read as unknown instead of failing.
 */
object BluetoothDeviceNames {
    @JvmStatic
    fun getName(device: BluetoothDevice?): String? = try {
        device?.name
    } catch (e: SecurityException) {
        null
    }

    /** The name, or the address when the name is not known. */
    @JvmStatic
    fun getDisplayName(device: BluetoothDevice?): String =
        getName(device)?.takeIf { it.isNotEmpty() } ?: device?.address ?: ""

    @JvmStatic
    fun getDeviceName(device: BluetoothDevice?): String = getDisplayName(device)

    /** "name (address)" for logs. */
    @JvmStatic
    fun describe(device: BluetoothDevice?): String =
        if (device == null) "(no device)" else "${getName(device) ?: "unknown"} (${device.address})"

    @JvmStatic
    fun getType(device: BluetoothDevice?): Int = try {
        device?.type ?: BluetoothDevice.DEVICE_TYPE_UNKNOWN
    } catch (e: SecurityException) {
        BluetoothDevice.DEVICE_TYPE_UNKNOWN
    }

    @JvmStatic
    fun getBluetoothClass(device: BluetoothDevice?): BluetoothClass? = try {
        device?.bluetoothClass
    } catch (e: SecurityException) {
        null
    }

    @JvmStatic
    fun connectGatt(
        device: BluetoothDevice,
        context: Context,
        autoConnect: Boolean,
        callback: BluetoothGattCallback,
        transport: Int
    ): BluetoothGatt? = try {
        device.connectGatt(context, autoConnect, callback, transport)
    } catch (e: SecurityException) {
        null
    }
}

/** "name (address)" for logs. */
fun BluetoothDevice.describe(): String = BluetoothDeviceNames.describe(this)

/** The name, or the address when the name is not known. */
fun BluetoothDevice.displayName(): String = BluetoothDeviceNames.getDisplayName(this)
