package com.seldezo.pttbuttons

/**
 * A press or release reported by an accessory (Bluetooth LE/SPP button, vendor broadcast), as
 * handed to PttKeyProcessor.processAccessoryEvent.
 */
interface AccessoryButtonEvent {
    val button: PttButton
    val state: ButtonAction
    val subtype: ButtonAction2
    /** Index of the button on the accessory (0 for the first PTT). */
    val accessoryButton: Int
    val isBluetoothLeConnected: Boolean
    val isBluetoothLeReady: Boolean

    /** The router reads the state as the event's action. */
    val action: ButtonAction
        get() = state

    val index: Int
        get() = accessoryButton

    val buttonAction: ButtonAction2
        get() = subtype

    /**
     * An update repeats the current state of a held button (no press or release edge); the
     * router waits for the final event before learning the button.
     */
    val isUpdate: Boolean
        get() = state == ButtonAction.UNCHANGED
}
