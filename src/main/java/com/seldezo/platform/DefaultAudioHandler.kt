package com.seldezo.platform

import com.seldezo.audio.AudioManager
import com.seldezo.core.bluetooth.BluetoothAudio

/**
 * The Bluetooth headset handler that serves headsets with no mode of their own, which keep the route open.
 */
class DefaultAudioHandler(headset: BluetoothAudio, manager: AudioManager) : BluetoothAudioHandler(headset, manager) {
    override fun getRouteMode(): RouteMode = RouteMode.IMMEDIATE
}
