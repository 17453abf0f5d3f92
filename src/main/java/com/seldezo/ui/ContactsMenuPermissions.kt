/*
 * Resets Bluetooth LE and audio routing the first time Bluetooth permission goes from granted to
 * missing.
 */
package com.seldezo.ui

import com.seldezo.core.CoreServices

object ContactsMenuPermissions {

    private var lastBluetoothPermission: Boolean? = null

    // Resets Bluetooth and audio once the Bluetooth permission is lost.
    fun checkPermissionsChanged() {
        // Once false is stored, every later call stops here, so the reset runs at most once, even
        // if permission returns.
        if (lastBluetoothPermission == false) {
            return
        }
        val p = CoreServices.permissions
        var hasBluetoothPermission = false
        // Either connect or scan permission is enough.
        if (p.hasBluetoothConnectPermission()) {
            hasBluetoothPermission = true
        } else if (p.hasBluetoothScanPermission()) {
            hasBluetoothPermission = true
        }
        // The first call only records a baseline; with true, true, false, only the third call
        // resets.
        if (lastBluetoothPermission == null) {
            lastBluetoothPermission = hasBluetoothPermission
            return
        }
        if (!hasBluetoothPermission && lastBluetoothPermission != hasBluetoothPermission) {
            val bt = CoreServices.getBluetoothLeClient()
            if (bt != null) {
                // Reset the Bluetooth.
                bt.reset()
            }
            // Reset audio.
            CoreServices.getAudioManager().resetRoute()
        }
        lastBluetoothPermission = hasBluetoothPermission
    }
}
