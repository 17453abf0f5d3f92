package com.seldezo.platform

import com.seldezo.audio.AudioManager
import com.seldezo.core.bluetooth.BluetoothAudio

/**
 * The Bluetooth headset handler that keeps the Bluetooth route open while the headset is connected.
 */
class ImmediateAudioHandler(headset: BluetoothAudio, manager: AudioManager) : BluetoothAudioHandler(headset, manager) {
    override fun getRouteMode(): RouteMode = RouteMode.IMMEDIATE
}
