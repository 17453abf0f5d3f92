/*
 * Turns a two-button BLE accessory's bit mask into press and release events. Each bit is compared
 * with the device's last stored state, with bit 1 mapping to Ptt1 at index 0 and bit 2 to Ptt2 at
 * index 1.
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
 * A [BluetoothLeProfile] implementation for BLE buttons that report two PTT buttons in a bit mask.
 */
class TwoPttButtonProfile : BluetoothLeProfile {

    companion object {
        private val buttonMap: Array<BluetoothLeProfileButton> =
            arrayOf(
                BluetoothLeProfileButton(1, ButtonAction2.Ptt1, 0),
                BluetoothLeProfileButton(2, ButtonAction2.Ptt2, 1)
            )
    }

    override fun getEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BleDeviceProfile?
    ): MutableList<AccessoryButtonEvent> {
        val events = mutableListOf<AccessoryButtonEvent>()
        // With no device profile the previous state is 0, so only PRESSED events can result.
        val deviceState = bluetoothLeDevice?.lastState ?: 0

        // All other bits are ignored: state 4 with previous state 0 yields no event.
        buttonMap.forEach { buttonItem ->
            val isDown = state and buttonItem.mask != 0
            val isPreviouslyDown = deviceState and buttonItem.mask != 0
            // Example: previous 3 and new 1 give a single RELEASED for Ptt2. An unchanged state
            // gives an empty list.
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
        return events
    }
}
