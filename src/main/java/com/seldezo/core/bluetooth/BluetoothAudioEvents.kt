package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/**
 * Told by BluetoothAudio about the headset and its voice link.
 */
interface BluetoothAudioEvents {
    /** The voice (SCO) link to device went from oldState to newState. */
    fun onScoStateChanged(device: BluetoothDevice?, newState: BluetoothConnectionState, oldState: BluetoothConnectionState)

    /** A device's audio connection is about to change (before the headset is selected again). */
    fun onDeviceChanging(device: BluetoothDevice?, active: Boolean)

    /** A device other than the current headset connected or disconnected. */
    fun onDeviceChanged(device: BluetoothDevice?, active: Boolean)

    /** The headset in use connected (active) or went away. */
    fun onHeadsetChanged(device: BluetoothDevice?, active: Boolean)

    /** The active headset also supports media audio (A2DP). */
    fun onA2dpSupported(device: BluetoothDevice?)
}
