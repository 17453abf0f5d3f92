package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.flow.StateFlow

/**
 * The state of the search for Bluetooth devices to pair: whether it runs, the devices found so
 * far and the address whose pairing failed last.
 */
interface BluetoothDiscoveryStateUseCase {
    data class State(
        val isDiscovering: Boolean = false,
        val devices: List<BluetoothDevice> = emptyList(),
        val pairingFailedAddress: String? = null
    )

    val state: StateFlow<State>

    fun update(change: (State) -> State)
}
