package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.seldezo.audio.AudioManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

class GetConnectedDevicesUseCaseImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val audioManagerProvider: Provider<AudioManager>
) : GetConnectedDevicesUseCase {
    override fun invoke(): List<BluetoothDevice> {
        val headset = audioManagerProvider.get()?.getBluetoothAudio()?.getConnectedDevice()
        val le = try {
            context.getSystemService(BluetoothManager::class.java)?.getConnectedDevices(BluetoothProfile.GATT).orEmpty()
        } catch (e: SecurityException) {
            emptyList()
        }
        return (listOfNotNull(headset) + le).distinctBy { it.address }
    }
}
