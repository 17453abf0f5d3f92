package com.seldezo.core.bluetooth

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class CancelBluetoothDiscoveryUseCaseImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val discoveryState: BluetoothDiscoveryStateUseCase
) : CancelBluetoothDiscoveryUseCase {
    override fun invoke() {
        try {
            context.bluetoothAdapter()?.cancelDiscovery()
        } catch (e: SecurityException) {
            // Without the permission no discovery of this app can be running.
        }
        discoveryState.update { it.copy(isDiscovering = false) }
    }
}
