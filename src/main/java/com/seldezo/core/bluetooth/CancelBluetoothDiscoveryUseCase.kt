package com.seldezo.core.bluetooth

/** Stops the search for Bluetooth devices. */
interface CancelBluetoothDiscoveryUseCase {
    operator fun invoke()
}
