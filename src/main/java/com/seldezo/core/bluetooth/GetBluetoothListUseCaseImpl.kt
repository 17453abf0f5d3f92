package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class GetBluetoothListUseCaseImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : GetBluetoothListUseCase {
    override fun invoke(): List<BluetoothDevice> =
        BondedDevices(context.bluetoothAdapter()).getDevices().orEmpty()
            .sortedBy { BluetoothDeviceNames.getDisplayName(it).lowercase() }
}
