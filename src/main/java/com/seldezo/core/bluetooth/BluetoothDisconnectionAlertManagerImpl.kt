package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.os.SystemClock
import com.seldezo.core.Logger
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.bluetooth.BluetoothDisconnectionAnalytics
import javax.inject.Inject

/**
 * Reports each headset disconnection, and the time until the same headset came back, to the
 * analytics of the signed-in network.
 */
class BluetoothDisconnectionAlertManagerImpl @Inject constructor(
    private val analytics: BluetoothDisconnectionAnalytics,
    private val logger: Logger
) : BluetoothDisconnectionAlertManager {

    /** When each device went away, by address (elapsed realtime). */
    private val disconnectedAt = HashMap<String, Long>()

    private val network: String
        get() = ClientHolder.getClient()?.networkName ?: ""

    override fun onDeviceConnected(device: BluetoothDevice) {
        val since = synchronized(disconnectedAt) { disconnectedAt.remove(device.address) } ?: return
        val duration = SystemClock.elapsedRealtime() - since
        logger.logInfo("(AUDIO) ${BluetoothDeviceNames.describe(device)} reconnected after $duration ms")
        analytics.reportReconnection(network, duration)
    }

    override fun onDeviceDisconnected(device: BluetoothDevice) {
        synchronized(disconnectedAt) { disconnectedAt[device.address] = SystemClock.elapsedRealtime() }
        logger.logInfo("(AUDIO) ${BluetoothDeviceNames.describe(device)} disconnected")
        analytics.reportDisconnection(network, TYPE_HEADSET)
    }

    companion object {
        private const val TYPE_HEADSET = "headset"
    }
}
