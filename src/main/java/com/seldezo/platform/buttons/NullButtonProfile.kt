package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.bluetooth.BleDeviceProfile
import com.seldezo.core.bluetooth.BluetoothLeProfile
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.PttButton

/**
 * A generic [BluetoothLeProfile] that always returns null so no events will be reported for any state.
 */
class NullButtonProfile : BluetoothLeProfile {

    /**
     * Returns null for every state, so no events are reported for any button or device.
     */
    override fun getEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BleDeviceProfile?
    ): MutableList<AccessoryButtonEvent>? = null
}
