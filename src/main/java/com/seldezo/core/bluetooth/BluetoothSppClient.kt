package com.seldezo.core.bluetooth

import com.seldezo.audio.AudioProvider
import com.seldezo.pttbuttons.PttButton

/**
 * The Bluetooth SPP (serial) button client: connects paired SPP buttons and reports their
 * presses to its listeners.
 */
interface BluetoothSppClient {
    fun setAudioProvider(audioProvider: AudioProvider?)
    fun addListener(listener: BluetoothSppEvents)
    fun removeListener(listener: BluetoothSppEvents)
    fun setEnabled(enabled: Boolean, address: String?)
    fun autoConnect(enabled: Boolean, address: String?)
    fun isConnected(address: String?): Boolean
    fun disconnect(address: String?)
    /** Calls callback with a button for each paired SPP button; true from it stops the search. */
    fun findButtons(callback: @JvmSuppressWildcards (PttButton) -> Boolean)
    fun getDevices(checkDual: Boolean): Array<BluetoothAudioDevice>
    fun connect(address: String?)
    fun disconnectAll()

    /** The headset's audio link came up or went down: its SPP connection follows it. */
    fun onAudioConnectionChanged(on: Boolean, address: String?) = setEnabled(on, address)

    /** A Bluetooth device connected: its SPP button is reconnected if it was asked for before. */
    fun onDeviceStateChanged(on: Boolean, address: String?) = autoConnect(on, address)

    /** The audio route owner that follows the SPP accessory's audio link. */
    fun setEvents(audioProvider: AudioProvider?) = setAudioProvider(audioProvider)
}
