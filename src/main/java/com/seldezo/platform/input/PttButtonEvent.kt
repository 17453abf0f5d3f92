/*
 * Carries one PTT button event through the AccessoryButtonEvent interface. It holds the button,
 * its state and subtype, the accessory number (0 by default) and optional Bluetooth and BLE
 * devices. The BLE flags query the profile on each access and report false when no profile is set.
 */
package com.seldezo.platform.input

import android.bluetooth.BluetoothDevice
import com.seldezo.core.bluetooth.BleDeviceProfile
import com.seldezo.platform.buttons.HardwareButton
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode

/**
 * Describes a PTT button event, no matter what type.
 */
class PttButtonEvent(
    override val button: PttButton,
    override val state: ButtonAction,
    override val subtype: ButtonAction2,
    override val accessoryButton: Int = 0,
    val bluetoothLeDevice: BleDeviceProfile? = null,
    val bluetoothDevice: BluetoothDevice? = null,
) : AccessoryButtonEvent {
    /**
     * Builds a DummyHardwareButton from the raw key code, so callers holding only a key code still
     * get a HardwareButton. Both secondary constructors leave the device fields null.
     */
    constructor(keycode: Int, state: ButtonAction, subtype: ButtonAction2) : this(DummyHardwareButton(keycode), state, subtype, 0, null)
    constructor(button: PttButton, state: ButtonAction, subtype: ButtonAction2) : this(button, state, subtype, 0, null)

    override val isBluetoothLeConnected: Boolean
        get() = bluetoothLeDevice?.isConnected() ?: false

    override val isBluetoothLeReady: Boolean
        get() = bluetoothLeDevice?.isReady() ?: false

    // Hardware button stand-in for a raw key code.
    class DummyHardwareButton(keycode: Int) : HardwareButton("dummyHardware", keycode.toString(), PttButtonMode.NONE, true)
}
