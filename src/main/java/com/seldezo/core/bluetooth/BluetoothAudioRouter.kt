package com.seldezo.core.bluetooth

import com.seldezo.audio.AudioManager
import javax.inject.Inject
import javax.inject.Provider

/**
 * Puts PTT audio on the Bluetooth headset or back on the phone. The audio manager is fetched on
 * each call, as it may not exist yet when this is made.
 */
class BluetoothAudioRouter @Inject constructor(
    private val audioManagerProvider: Provider<AudioManager>
) {
    /** The audio goes over the Bluetooth headset now. */
    val isBluetoothActive: Boolean
        get() = audioManagerProvider.get()?.isBluetoothActive() == true

    fun routeToBluetooth(on: Boolean) {
        audioManagerProvider.get()?.enableBluetooth(on)
    }
}
