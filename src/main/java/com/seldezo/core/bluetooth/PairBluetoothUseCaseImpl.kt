package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import javax.inject.Inject

/** Stops the discovery (it slows pairing down), remembers the device and asks it to bond. */
class PairBluetoothUseCaseImpl @Inject constructor(
    private val cancelDiscovery: CancelBluetoothDiscoveryUseCase,
    private val connectingMac: BluetoothConnectingMacUseCase
) : PairBluetoothUseCase {
    override fun invoke(device: BluetoothDevice): Boolean {
        cancelDiscovery()
        connectingMac.set(device.address)
        val started = try {
            device.createBond()
        } catch (e: SecurityException) {
            false
        }
        if (!started) {
            connectingMac.set(null)
        }
        return started
    }
}
