package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.PttButton

/**
 * Maps the button state a Bluetooth LE accessory reports to button events. A null result means
 * the profile gives no events for the state and the caller handles it by the button's mode.
 */
interface BluetoothLeProfile {
    fun getEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BleDeviceProfile?
    ): List<AccessoryButtonEvent>?
}
