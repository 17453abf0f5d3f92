/*
 * Turns a Bluetooth LE button state mask into events for PTT, SOS, replay and two
 * recent-navigation buttons, diffing each bit against the device's last state. Unlike
 * ExtendedButtonProfile it drops no state, so every change in a mapped bit produces an event.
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

class ReplayButtonProfile : BluetoothLeProfile {
    companion object {
        /**
         * Sos takes index 1 here, while ExtendedButtonProfile gives it 2. Replay and both recent
         * buttons share index 0 with Ptt1.
         */
        private val BUTTON_MAP = arrayOf(
            BluetoothLeProfileButton(0x01, ButtonAction2.Ptt1, 0),
            BluetoothLeProfileButton(0x02, ButtonAction2.Sos, 1),
            BluetoothLeProfileButton(0x04, ButtonAction2.Replay, 0),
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
        val events = ArrayList<AccessoryButtonEvent>()
        val previousState = bluetoothLeDevice?.lastState ?: 0
        for (b in BUTTON_MAP) {
            val a = (b.mask and state) != 0
            val r = (b.mask and previousState) != 0
            // Example: previous state 0x05 and state 0x03 give Sos PRESSED, then Replay RELEASED.
            // Ptt1 stays held, so it sends nothing.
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
