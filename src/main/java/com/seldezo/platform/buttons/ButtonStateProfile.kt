/*
 * Turns a BLE button's bit-mask state into press and release events. Each mapped bit is compared
 * with the device's previously stored state, and only changed bits are reported.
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

/**
 * A [BluetoothLeProfile] implementation for BLE buttons that report two PTT buttons, an SOS button and
 * previous/next recent buttons in a bit mask.
 */
class ButtonStateProfile : BluetoothLeProfile {

    companion object {
        /**
         * Each entry pairs a state bit with the action it reports and the index passed on with the
         * event. Bits above 16 have no entry and are ignored.
         */
        private val buttonMap: Array<BluetoothLeProfileButton> =
            arrayOf(
                BluetoothLeProfileButton(1, ButtonAction2.Ptt1, 0),
                BluetoothLeProfileButton(2, ButtonAction2.Ptt2, 1),
                BluetoothLeProfileButton(4, ButtonAction2.Sos, 2),
                BluetoothLeProfileButton(8, ButtonAction2.PreviousRecent, 0),
                BluetoothLeProfileButton(16, ButtonAction2.NextRecent, 0)
            )
    }

    override fun getEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BleDeviceProfile?
    ): MutableList<AccessoryButtonEvent> {
        val events = mutableListOf<AccessoryButtonEvent>()
        // With no BLE device profile the previous state counts as 0, so every set bit yields
        // PRESSED and none yields RELEASED.
        val deviceState = bluetoothLeDevice?.lastState ?: 0

        buttonMap.forEach { buttonItem ->
            val isDown = state and buttonItem.mask != 0
            val isPreviouslyDown = deviceState and buttonItem.mask != 0
            // Events follow table order. Example: previous 1 and new 6 give RELEASED for Ptt1,
            // then PRESSED for Ptt2 and for Sos.
            if (isDown != isPreviouslyDown) {
                events.add(
                    PttButtonEvent(
                        button,
                        if (isDown) ButtonAction.PRESSED else ButtonAction.RELEASED,
                        buttonItem.subtyle,
                        buttonItem.index,
                        bluetoothLeDevice,
                        bluetoothDevice
                    )
                )
            }
        }
        // lastState is not written here, so this method does not change what the next call
        // compares against.
        return events
    }
}
