package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/** A device was found by the discovery. */
interface OnBluetoothDeviceDiscoveredUseCase {
    operator fun invoke(device: BluetoothDevice)
}
