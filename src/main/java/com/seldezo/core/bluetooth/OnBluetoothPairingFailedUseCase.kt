package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/** Pairing with the device failed. */
interface OnBluetoothPairingFailedUseCase {
    operator fun invoke(device: BluetoothDevice)
}
