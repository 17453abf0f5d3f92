package com.seldezo.core.bluetooth

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Clears the devices found before and starts the adapter's discovery. */
class StartBluetoothDiscoveryUseCaseImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val discoveryState: BluetoothDiscoveryStateUseCase
) : StartBluetoothDiscoveryUseCase {
    override fun invoke(): Boolean {
        val adapter = context.bluetoothAdapter() ?: return false
        val started = try {
            adapter.startDiscovery()
        } catch (e: SecurityException) {
            false
        }
        discoveryState.update { it.copy(isDiscovering = started, devices = emptyList(), pairingFailedAddress = null) }
        return started
    }
}
