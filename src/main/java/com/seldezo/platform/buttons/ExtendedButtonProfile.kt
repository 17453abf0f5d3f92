/*
 * Converts a Bluetooth LE button state mask into press and release events for five buttons by
 * diffing it against the device's last state. A state with the FLAG_IGNORE bit set is dropped
 * whole before any diffing and yields no events.
 */
package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.bluetooth.BleDeviceProfile
import com.seldezo.core.bluetooth.BluetoothLeProfile
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.PttButton
import com.seldezo.platform.input.PttButtonEvent

class ExtendedButtonProfile : BluetoothLeProfile {
    companion object {
        private const val FLAG_IGNORE = 128

        /**
         * The two recent-navigation bits share index 0 with Ptt1. Only Sos and Ptt2 have their own
         * index.
         */
        private val BUTTON_MAP = arrayOf(
            BluetoothLeProfileButton(0x01, ButtonAction2.Ptt1, 0),
            BluetoothLeProfileButton(0x02, ButtonAction2.Sos, 2),
            BluetoothLeProfileButton(0x04, ButtonAction2.Ptt2, 1),
            BluetoothLeProfileButton(0x08, ButtonAction2.PreviousRecent, 0),
            BluetoothLeProfileButton(0x10, ButtonAction2.NextRecent, 0)
        )
    }

    override fun getEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BleDeviceProfile?
    ): List<AccessoryButtonEvent> {
        // Named infix calls bind tighter than !=, so this reads as (state and FLAG_IGNORE) != 0.
        // Example: state 0x81 returns no events even though the Ptt1 bit is set.
        if (state and FLAG_IGNORE != 0) {
            return listOf()
        }

        val events = ArrayList<AccessoryButtonEvent>()
        // Example: previous state 0x08 and state 0x10 give PreviousRecent RELEASED, then
        // NextRecent PRESSED.
        val previousState = bluetoothLeDevice?.lastState ?: 0
        for (b in BUTTON_MAP) {
            val a = (b.mask and state) != 0
            val r = (b.mask and previousState) != 0
            if (a != r) {
                events.add(
                    PttButtonEvent(
                        button,
                        if (a) ButtonAction.PRESSED else ButtonAction.RELEASED,
                        b.subtyle,
                        b.index,
                        bluetoothLeDevice,
                        bluetoothDevice
                    )
                )
            }
        }
        return events
    }
}
