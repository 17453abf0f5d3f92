package com.seldezo.platform

import com.seldezo.audio.AudioManager
import com.seldezo.core.bluetooth.BluetoothAudio

/**
 * The Bluetooth headset handler that opens the Bluetooth route only while audio plays or is recorded (smart mode).
 */
class OnDemandAudioHandler(headset: BluetoothAudio, manager: AudioManager) : BluetoothAudioHandler(headset, manager) {
    override fun getRouteMode(): RouteMode = RouteMode.ONDEMAND
}
