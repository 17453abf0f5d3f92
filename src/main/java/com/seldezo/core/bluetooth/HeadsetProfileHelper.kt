package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile

/**
 * Calls on the headset profile that need the Bluetooth permission; without it they report
 * failure (false, disconnected) instead of failing.
 */
object HeadsetProfileHelper {
    @JvmStatic
    fun startVoiceRecognition(headset: BluetoothHeadset?, device: BluetoothDevice?): Boolean = try {
        headset != null && device != null && headset.startVoiceRecognition(device)
    } catch (e: SecurityException) {
        false
    }

    @JvmStatic
    fun stopVoiceRecognition(headset: BluetoothHeadset?, device: BluetoothDevice?): Boolean = try {
        headset != null && device != null && headset.stopVoiceRecognition(device)
    } catch (e: SecurityException) {
        false
    }

    @JvmStatic
    fun isAudioConnected(headset: BluetoothHeadset?, device: BluetoothDevice?): Boolean = try {
        headset != null && device != null && headset.isAudioConnected(device)
    } catch (e: SecurityException) {
        false
    }

    @JvmStatic
    fun getConnectionState(headset: BluetoothProfile?, device: BluetoothDevice?): Int = try {
        if (headset == null || device == null) BluetoothProfile.STATE_DISCONNECTED else headset.getConnectionState(device)
    } catch (e: SecurityException) {
        BluetoothProfile.STATE_DISCONNECTED
    }
}
