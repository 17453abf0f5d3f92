package com.seldezo.platform

import com.seldezo.audio.AudioManager
import com.seldezo.core.bluetooth.BluetoothAudio
import com.seldezo.core.bluetooth.BluetoothConnectionState
import java.lang.ref.WeakReference

/**
 * Subclasses implement the handler for a specific Bluetooth headset.
 */
abstract class BluetoothAudioHandler(val headset: BluetoothAudio, manager: AudioManager) {
    /**
     * Held weakly so the handler does not keep the AudioManager alive. manager returns null once
     * it is collected, so callers must check.
     */
    val managerRef: WeakReference<AudioManager> = WeakReference(manager)
    val manager: AudioManager?
        get() = managerRef.get()

    /**
     * The route mode this handler serves.
     */
    abstract fun getRouteMode(): RouteMode

    /**
     * Default hooks do nothing. Subclasses override only what their headset needs.
     */
    open fun onReset() {}

    open fun onStateChanged(state: BluetoothConnectionState, oldState: BluetoothConnectionState) {}
}
