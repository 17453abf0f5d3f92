package com.seldezo.core.bluetooth

/**
 * A paired Bluetooth audio device by name and address; equal devices have the same address.
 */
class BluetoothAudioDevice(val name: String?, val address: String) {
    override fun equals(other: Any?): Boolean = other is BluetoothAudioDevice && other.address == address

    override fun hashCode(): Int = address.hashCode()
}
