package com.seldezo.platform

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import com.seldezo.core.bluetooth.CompleteBluetoothConnectionUseCase
import com.seldezo.core.bluetooth.OnBluetoothDeviceDiscoveredUseCase
import com.seldezo.core.bluetooth.OnBluetoothDiscoveryFinishedUseCase
import com.seldezo.core.bluetooth.OnBluetoothPairingFailedUseCase
import javax.inject.Inject

/**
 * Hands the broadcasts of the search for Bluetooth devices to pair to their use cases: a device
 * found, a bond made or lost while bonding, and the end of the search.
 */
class BluetoothDiscoveryReceiver @Inject constructor(
    private val onDeviceDiscovered: OnBluetoothDeviceDiscoveredUseCase,
    private val completeConnection: CompleteBluetoothConnectionUseCase,
    private val onPairingFailed: OnBluetoothPairingFailedUseCase,
    private val onDiscoveryFinished: OnBluetoothDiscoveryFinishedUseCase
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            BluetoothDevice.ACTION_FOUND -> device(intent)?.let { onDeviceDiscovered(it) }
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                val device = device(intent) ?: return
                val state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                val previous = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
                if (state == BluetoothDevice.BOND_BONDED) {
                    completeConnection(device)
                } else if (state == BluetoothDevice.BOND_NONE && previous == BluetoothDevice.BOND_BONDING) {
                    // Bonding gave up without a bond.
                    onPairingFailed(device)
                }
            }
            BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> onDiscoveryFinished()
        }
    }

    private fun device(intent: Intent): BluetoothDevice? =
        IntentCompat.getParcelableExtra(intent, BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
}
