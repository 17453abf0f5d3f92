package com.seldezo.platform.buttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.CoreServices
import com.seldezo.core.bluetooth.BleDeviceProfile
import com.seldezo.core.bluetooth.BluetoothLeProfile
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.PttButton

/**
 * A generic [BluetoothLeProfile] that reports an empty list for any [state] other than 0 and 1, and for
 * devices that the BlueParrott SDK handles itself; otherwise it returns null.
 */
class FilteredButtonProfile : BluetoothLeProfile {

    /**
     * An empty list suppresses events. Null is returned only for states 0 and 1 on devices the
     * BlueParrott SDK does not handle.
     */
    override fun getEvents(
        state: Int,
        button: PttButton,
        bluetoothDevice: BluetoothDevice,
        bluetoothLeDevice: BleDeviceProfile?
    ): List<AccessoryButtonEvent>? =
        if (state != 0 && state != 1 || CoreServices.accessors.getBlueParrottSdkConnection().isHandledBySdk(bluetoothDevice)) emptyList() else null
}
