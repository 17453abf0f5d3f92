package com.seldezo.ui.bluetoothpairing.analytics

/**
 * Analytics of the talk screen's audio menu, where Bluetooth devices are picked and paired.
 */
interface PairingAnalytics {
    fun onAudioMenuShown()

    /** item is the chosen audio menu entry; deviceName is set for a Bluetooth device. */
    fun onAudioModeSelected(item: Any, deviceName: String?)
}
