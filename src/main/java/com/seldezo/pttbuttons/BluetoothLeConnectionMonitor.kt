/*
 * Tracks a Bluetooth LE button's connection for one address: while active it listens to the LE
 * client and forwards connection callbacks for that address to the state subject.
 */
package com.seldezo.pttbuttons

import com.seldezo.core.bluetooth.BluetoothLeClientInterface
import com.seldezo.core.bluetooth.BluetoothLeEvents

class BluetoothLeConnectionMonitor(
    val address: String?,
    private val bleClient: BluetoothLeClientInterface?
) : ConnectionMonitorBase(), BluetoothLeEvents {

    override fun onConnectionChanged(address: String, name: String?, connected: Boolean) {
        if (address != this.address) return
        stateSubject.onNext(connected)
    }

    /**
     * False when either the address or the client is null.
     */
    override fun isConnected() = address?.let { bleClient?.isConnected(it) } == true

    override fun onStateChanged(oldState: Int, newState: Int) {
    }

    override fun onActivate() {
        super.onActivate()
        bleClient?.addListener(this)
    }

    override fun onDeactivate() {
        super.onDeactivate()
        bleClient?.removeListener(this)
    }
}
