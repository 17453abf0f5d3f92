package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import com.seldezo.R
import javax.inject.Inject

/** Headsets and hands-free sets get the headset icon, other audio devices the Bluetooth audio icon. */
class GetDeviceIconUseCaseImpl @Inject constructor() : GetDeviceIconUseCase {
    override fun invoke(device: BluetoothDevice): Int =
        when (BluetoothDeviceNames.getBluetoothClass(device)?.deviceClass) {
            BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET,
            BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE,
            BluetoothClass.Device.AUDIO_VIDEO_HEADPHONES -> R.drawable.ic_ptt_headset
            else -> R.drawable.ic_bluetooth_audio
        }
}
