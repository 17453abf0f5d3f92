package com.seldezo.core.bluetooth

import javax.inject.Inject
import javax.inject.Provider

class BluetoothLeConnectUseCaseImpl @Inject constructor(
    private val bleClient: Provider<BluetoothLeClientInterface>
) : BluetoothLeConnectUseCase {
    override fun invoke(address: String) {
        val client = bleClient.get()
        if (!client.isConnected(address) && !client.isConnecting(address)) {
            client.connect(address)
        }
    }
}
