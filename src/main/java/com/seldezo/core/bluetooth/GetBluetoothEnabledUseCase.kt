package com.seldezo.core.bluetooth

/** Bluetooth is on. */
interface GetBluetoothEnabledUseCase {
    operator fun invoke(): Boolean
}
