package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice

/** The Bluetooth devices connected now: the headset in use and connected LE buttons. */
interface GetConnectedDevicesUseCase {
    operator fun invoke(): List<BluetoothDevice>
}
