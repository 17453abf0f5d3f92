/*
 * Tracks a Bluetooth SPP button's connection for one address, listening to the SPP client while
 * active and forwarding state callbacks for that address as booleans.
 */
package com.seldezo.pttbuttons

import com.seldezo.core.bluetooth.BluetoothSppClient
import com.seldezo.core.bluetooth.BluetoothSppEvents

class BluetoothSppConnectionMonitor(
    val address: String?,
    private val sppClient: BluetoothSppClient
) : ConnectionMonitorBase(), BluetoothSppEvents {

    override fun onStateChanged(address: String, name: String?, state: Int) {
        if (address != this.address) return
        // state 2 is the connected state
        stateSubject.onNext(state == 2)
    }

    override fun onButtonEvent(address: String, name: String?, down: Boolean, accessoryButton: Int) {
    }

    override fun isConnected() = sppClient.isConnected(address)

    override fun onActivate() {
        super.onActivate()
        sppClient.addListener(this)
        // Pushes the state again after the listener is added, so a change between the base class's
        // push and registration still reaches subscribers.
        stateSubject.onNext(isConnected())
    }

    override fun onDeactivate() {
        super.onDeactivate()
        sppClient.removeListener(this)
    }
}
