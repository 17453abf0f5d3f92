package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/** Starts pairing with the device; false when pairing could not start. */
interface PairBluetoothUseCase {
    operator fun invoke(device: BluetoothDevice): Boolean
}
