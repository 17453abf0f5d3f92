/*
 * Turns a Bluetooth LE button state bit mask into press and release events by comparing it with
 * the device's last recorded state. Each BUTTON_MAP entry pairs one bit with an action and an
 * index. Only bits that changed produce an event, in map order.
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

class BasicButtonProfile : BluetoothLeProfile {
    companion object {
        /**
         * Bits 0x01, 0x02 and 0x04 map to Ptt1, Sos and Ptt2, and any other set bit is ignored.
         */
        private val BUTTON_MAP = arrayOf(
            BluetoothLeProfileButton(0x01, ButtonAction2.Ptt1, 0),
            BluetoothLeProfileButton(0x02, ButtonAction2.Sos, 2),
            BluetoothLeProfileButton(0x04, ButtonAction2.Ptt2, 1)
        )
    }

    override fun getEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BleDeviceProfile?
    ): List<AccessoryButtonEvent> {
        val events = ArrayList<AccessoryButtonEvent>()
        // With no device profile the previous state counts as 0, so every set bit reads as a new
        // press. lastState is only read here and is not updated. Example: last state 0x01 and
        // state 0x04 give Ptt1 RELEASED, then Ptt2 PRESSED.
        val previousState = bluetoothLeDevice?.lastState ?: 0
        for (b in BUTTON_MAP) {
            val a = (b.mask and state) != 0
            val r = (b.mask and previousState) != 0
            if (a != r) {
                events.add(PttButtonEvent(
                    button,
                    if (a) ButtonAction.PRESSED else ButtonAction.RELEASED,
                    b.subtyle,
                    b.index,
                    bluetoothLeDevice,
                    bluetoothDevice))
            }
        }
        return events
    }
}
