package com.seldezo.core.bluetooth

/** The adapter's discovery ended. */
interface OnBluetoothDiscoveryFinishedUseCase {
    operator fun invoke()
}
