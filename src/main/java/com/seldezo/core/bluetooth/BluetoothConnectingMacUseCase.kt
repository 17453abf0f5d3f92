package com.seldezo.core.bluetooth

/** The address of the device being paired and connected now; null when none is. */
interface BluetoothConnectingMacUseCase {
    operator fun invoke(): String?

    fun set(address: String?)
}
