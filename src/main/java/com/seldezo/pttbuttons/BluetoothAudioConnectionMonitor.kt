/*
 * Reports whether a Bluetooth audio device is connected, optionally narrowed to one address and
 * skipping blacklisted addresses. While the base class has it active, it listens to the audio
 * object and turns its headset, SCO and device-change callbacks into true or false values on the
 * shared state subject. The A2DP and device-changing callbacks are ignored.
 */
package com.seldezo.pttbuttons

import android.bluetooth.BluetoothDevice
import com.seldezo.core.bluetooth.BluetoothAudio
import com.seldezo.core.bluetooth.BluetoothAudioEvents
import com.seldezo.core.bluetooth.BluetoothConnectionState

class BluetoothAudioConnectionMonitor @JvmOverloads constructor(
    private val audio: BluetoothAudio?,
    private val address: String? = null,
    private val addressBlackList: List<String> = emptyList(),
) : ConnectionMonitorBase(), BluetoothAudioEvents {

    /**
     * Needs the audio link up and, when an address is set, that device in particular; a null audio
     * object gives false.
     */
    override fun isConnected() =
        audio?.isConnected() == true && (address == null || audio.isDeviceConnected(address))

    override fun onHeadsetChanged(device: BluetoothDevice?, available: Boolean) {
        if (isExcludedAddress(device?.address)) return
        stateSubject.onNext(available)
    }

    override fun onA2dpSupported(device: BluetoothDevice?) {
    }

    override fun onDeviceChanging(device: BluetoothDevice?, success: Boolean) {
    }

    override fun onScoStateChanged(
        device: BluetoothDevice?,
        state: BluetoothConnectionState,
        oldState: BluetoothConnectionState
    ) {
        if (isExcludedAddress(device?.address)) return
        // Any state other than CONNECTED, transitional ones included, reports disconnected.
        when (state) {
            BluetoothConnectionState.CONNECTED -> stateSubject.onNext(true)
            else -> stateSubject.onNext(false)
        }
    }

    override fun onActivate() {
        super.onActivate()
        audio?.addListener(this)
    }

    override fun onDeactivate() {
        super.onDeactivate()
        audio?.removeListener(this)
    }

    override fun onDeviceChanged(device: BluetoothDevice?, available: Boolean) {
        val addr = device?.address
        // Unlike the headset and SCO callbacks, this one checks only the primary address, so a
        // blacklisted device can still push a state here.
        if (this.address != null && this.address != addr)
            return
        stateSubject.onNext(available)
    }

    /**
     * A device is excluded when a primary address is set and differs, which also covers a null
     * device address, or when its address is on the blacklist.
     */
    private fun isExcludedAddress(addr: String?): Boolean {
        val primaryExcluded = this.address != null && this.address != addr
        val blackListExcluded = addr != null && addressBlackList.contains(addr)
        return primaryExcluded || blackListExcluded
    }
}
