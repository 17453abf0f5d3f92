package com.seldezo.core.bluetooth

import javax.inject.Inject

class OnBluetoothDiscoveryFinishedUseCaseImpl @Inject constructor(
    private val discoveryState: BluetoothDiscoveryStateUseCase
) : OnBluetoothDiscoveryFinishedUseCase {
    override fun invoke() {
        discoveryState.update { it.copy(isDiscovering = false) }
    }
}
