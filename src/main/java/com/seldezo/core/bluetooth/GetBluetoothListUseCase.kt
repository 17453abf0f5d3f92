package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/** The paired Bluetooth devices, by name. */
interface GetBluetoothListUseCase {
    operator fun invoke(): List<BluetoothDevice>
}
