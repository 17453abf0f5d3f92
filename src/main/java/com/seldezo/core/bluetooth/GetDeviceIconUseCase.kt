package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/** The drawable resource that shows the kind of the device. */
interface GetDeviceIconUseCase {
    operator fun invoke(device: BluetoothDevice): Int
}
