package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import com.seldezo.audio.AudioManager
import javax.inject.Inject
import javax.inject.Provider

/**
 * Once the device is paired, the headset audio looks for it again and an LE button on it is
 * connected; the device is no longer the one being connected.
 */
class CompleteBluetoothConnectionUseCaseImpl @Inject constructor(
    private val audioManagerProvider: Provider<AudioManager>,
    private val leConnect: BluetoothLeConnectUseCase,
    private val connectingMac: BluetoothConnectingMacUseCase
) : CompleteBluetoothConnectionUseCase {
    override fun invoke(device: BluetoothDevice) {
        if (connectingMac() == device.address) {
            connectingMac.set(null)
        }
        audioManagerProvider.get()?.getBluetoothAudio()?.refresh()
        if (BluetoothDeviceNames.getType(device) != BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            leConnect(device.address)
        }
    }
}
