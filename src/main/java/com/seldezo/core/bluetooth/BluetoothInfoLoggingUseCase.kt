package com.seldezo.core.bluetooth

/**
 * Writes the Bluetooth state (adapter, paired devices) to the log, for support.
 */
interface BluetoothInfoLoggingUseCase {
    operator fun invoke()
}
