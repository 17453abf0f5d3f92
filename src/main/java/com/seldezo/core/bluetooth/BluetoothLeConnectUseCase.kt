package com.seldezo.core.bluetooth

/** Connects the Bluetooth LE button at the address. */
interface BluetoothLeConnectUseCase {
    operator fun invoke(address: String)
}
