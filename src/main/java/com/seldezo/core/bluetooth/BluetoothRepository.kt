package com.seldezo.core.bluetooth

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import javax.inject.Inject
import javax.inject.Singleton

/** The app's one Bluetooth repository: the discovery state, shared by the discovery use cases. */
@Singleton
class BluetoothRepository @Inject constructor() : BluetoothDiscoveryStateUseCase {
    private val mutableState = MutableStateFlow(BluetoothDiscoveryStateUseCase.State())

    override val state: StateFlow<BluetoothDiscoveryStateUseCase.State> = mutableState

    override fun update(change: (BluetoothDiscoveryStateUseCase.State) -> BluetoothDiscoveryStateUseCase.State) {
        mutableState.update(change)
    }
}
