package com.seldezo.core.bluetooth

/** Starts searching for Bluetooth devices to pair; false when the search could not start. */
interface StartBluetoothDiscoveryUseCase {
    operator fun invoke(): Boolean
}
