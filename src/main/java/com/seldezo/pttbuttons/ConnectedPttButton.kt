package com.seldezo.pttbuttons

/**
 * A button on a device that connects and disconnects (Bluetooth LE/SPP, BlueParrott, headsets).
 */
interface ConnectedPttButton : PttButton {
    /** Reports the device's connection and its changes. */
    val connectionState: PttConnectionMonitor

    fun disconnect()

    /**
     * Signal strength of the device; -2 when it is not known (the value BluetoothLeButton gives
     * without a client).
     */
    fun getSignalLevel(): Int = -2

    /** 4 while the device is connected, -1 otherwise. */
    fun getConnectionStatus(): Int = if (connectionState.isConnected()) 4 else -1
}
