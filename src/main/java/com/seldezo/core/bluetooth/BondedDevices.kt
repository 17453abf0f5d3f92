package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context

/**
 * The adapter's paired devices and state, read without failing when the Bluetooth permission is
 * missing (SecurityException): the devices are then null and the adapter reads as off.
 */
class BondedDevices(val adapter: BluetoothAdapter?) {

    fun getDevices(): Set<BluetoothDevice>? = try {
        adapter?.bondedDevices
    } catch (e: SecurityException) {
        null
    }

    fun getBondedDevices(): Set<BluetoothDevice>? = getDevices()

    fun isEnabled(): Boolean = try {
        adapter?.isEnabled == true
    } catch (e: SecurityException) {
        false
    }

    fun getState(): Int = try {
        adapter?.state ?: BluetoothAdapter.STATE_OFF
    } catch (e: SecurityException) {
        BluetoothAdapter.STATE_OFF
    }

    @Suppress("DEPRECATION")
    fun enable(): Boolean = try {
        adapter?.enable() == true
    } catch (e: SecurityException) {
        false
    }

    @Suppress("DEPRECATION")
    fun disable(): Boolean = try {
        adapter?.disable() == true
    } catch (e: SecurityException) {
        false
    }

    fun getProfileProxy(context: Context, listener: BluetoothProfile.ServiceListener, profile: Int): Boolean =
        adapter?.getProfileProxy(context, listener, profile) == true

    fun closeProfileProxy(profile: Int, proxy: BluetoothProfile?) {
        if (proxy != null) {
            adapter?.closeProfileProxy(profile, proxy)
        }
    }
}
