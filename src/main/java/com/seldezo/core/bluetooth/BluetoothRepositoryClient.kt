package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import javax.inject.Inject

/** The repository's client for discovery: adds each device found to it, once per address. */
class BluetoothRepositoryClient @Inject constructor(
    private val discoveryState: BluetoothDiscoveryStateUseCase
) : OnBluetoothDeviceDiscoveredUseCase {
    override fun invoke(device: BluetoothDevice) {
        discoveryState.update { state ->
            if (state.devices.any { it.address == device.address }) state else state.copy(devices = state.devices + device)
        }
    }
}
