package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/** Removes the pairing with the device; false when it could not be removed. */
interface UnpairBluetoothUseCase {
    operator fun invoke(device: BluetoothDevice): Boolean
}
