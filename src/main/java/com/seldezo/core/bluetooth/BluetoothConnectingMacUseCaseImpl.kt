package com.seldezo.core.bluetooth

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BluetoothConnectingMacUseCaseImpl @Inject constructor() : BluetoothConnectingMacUseCase {
    @Volatile
    private var address: String? = null

    override fun invoke(): String? = address

    override fun set(address: String?) {
        this.address = address
    }
}
