package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import javax.inject.Inject

/** Adds the device to the found devices, once per address. */
class OnBluetoothDeviceDiscoveredUseCaseImpl @Inject constructor(
    private val discoveryState: BluetoothDiscoveryStateUseCase
) : OnBluetoothDeviceDiscoveredUseCase {
    override fun invoke(device: BluetoothDevice) {
        discoveryState.update { state ->
            if (state.devices.any { it.address == device.address }) state else state.copy(devices = state.devices + device)
        }
    }
}
