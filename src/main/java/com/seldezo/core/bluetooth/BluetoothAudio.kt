package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * The Bluetooth headset audio: finds the connected headset and runs its voice (SCO) link. The
 * names at the end are those the audio router and the monitors use for the same operations.
 */
interface BluetoothAudio {
    fun initialize(events: BluetoothAudioEvents?)
    fun removeListener(events: BluetoothAudioEvents?)
    fun getState(): BluetoothConnectionState
    fun isBluetoothEnabled(): Boolean
    fun getDevice(): BluetoothDevice?
    fun disconnectHeadset()
    fun shutdown()
    fun getDeviceName(): String?
    fun isA2dpUnknown(): Boolean
    fun isHeadsetConnected(): Boolean
    fun enableBluetooth()
    fun disableBluetooth()
    /** Opens the voice link to the headset. */
    fun start()
    fun stop()
    fun addListener(listener: BluetoothAudioEvents?)
    fun refresh()
    fun isBondedHeadset(address: String): Boolean
    fun setMode(newMode: BluetoothButtonMode)

    fun setEvents(events: BluetoothAudioEvents?) = initialize(events)
    fun release() = shutdown()
    fun setLegacyMode(mode: BluetoothButtonMode) = setMode(mode)
    fun getScoState(): BluetoothConnectionState = getState()
    /** A headset (hands-free profile) is connected, so voice can go over Bluetooth. */
    fun supportsVoice(): Boolean = isHeadsetConnected()
    /** Drops the voice link and looks for the headset again. */
    fun reset() {
        stop()
        refresh()
    }
    fun getConnectedDevice(): BluetoothDevice? = if (isHeadsetConnected()) getDevice() else null
    fun isConnected(): Boolean = isHeadsetConnected()
    fun isDeviceConnected(address: String): Boolean = getConnectedDevice()?.address == address
}
