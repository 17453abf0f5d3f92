package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import javax.inject.Inject

class OnBluetoothPairingFailedUseCaseImpl @Inject constructor(
    private val discoveryState: BluetoothDiscoveryStateUseCase,
    private val connectingMac: BluetoothConnectingMacUseCase
) : OnBluetoothPairingFailedUseCase {
    override fun invoke(device: BluetoothDevice) {
        if (connectingMac() == device.address) {
            connectingMac.set(null)
        }
        discoveryState.update { it.copy(pairingFailedAddress = device.address) }
    }
}
