package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/** The device was paired: its connection is finished off. */
interface CompleteBluetoothConnectionUseCase {
    operator fun invoke(device: BluetoothDevice)
}
