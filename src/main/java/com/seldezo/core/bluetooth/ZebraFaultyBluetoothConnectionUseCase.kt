package com.seldezo.core.bluetooth

/** This device is a Zebra TC22, a model whose Bluetooth connection is faulty. */
interface ZebraFaultyBluetoothConnectionUseCase {
    operator fun invoke(): Boolean
}
