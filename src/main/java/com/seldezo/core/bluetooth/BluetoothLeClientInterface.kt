package com.seldezo.core.bluetooth

import com.seldezo.core.CoreServices
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton

/**
 * The Bluetooth LE button client: scans for, connects and watches BLE PTT buttons. The short
 * names at the end are the ones the screens and the service use for the same operations.
 */
interface BluetoothLeClientInterface {
    fun start()
    /** Disconnects every button and forgets discovered devices and their extras. */
    fun reset()
    fun isBluetoothLeSupported(): Boolean
    fun stopScanning()
    fun removeMissingButtons()
    fun requestStopScan()
    fun isActive(): Boolean
    fun isEnabled(): Boolean
    fun scanForButton(address: String?, name: String?, isEditingButton: Boolean, buttonCallback: ((PttButton) -> Unit)?)
    fun getRssi(address: String?): Int?
    fun getBatteryLevel(address: String?): Int?
    fun isConnected(address: String?): Boolean
    fun setActive(active: Boolean)
    fun addButtonProfiles(profiles: Array<BleDeviceProfile>)
    fun refreshAll()
    fun connectPairedButtonsIfActive()
    fun isAlreadyAdded(name: String?, address: String?): Boolean
    fun isScanning(): Boolean
    fun isConnecting(address: String?): Boolean
    fun connect(address: String?)
    fun disconnect(address: String?)
    fun addEventsListener(l: BluetoothLeEvents)
    fun removeEventsListener(l: BluetoothLeEvents)
    fun addExtrasListener(l: BluetoothLeExtrasEvents)
    fun removeExtrasListener(l: BluetoothLeExtrasEvents)
    fun runDeferred(r: Runnable)

    fun isBleSupported(): Boolean = isBluetoothLeSupported()
    fun setEnabled(enabled: Boolean) = setActive(enabled)
    fun refresh() = refreshAll()
    /** Starts the scan for known (paired) buttons. */
    fun startScanning() = start()
    /** Starts a search for a new button, with no filter. */
    fun startScan() = scanForButton(null, null, false, null)
    fun stopScan() = requestStopScan()
    fun setDevices(profiles: Array<BleDeviceProfile>) = addButtonProfiles(profiles)
    /** Disconnects every button. */
    fun disconnect() = reset()
    fun close() = reset()
    fun release() = reset()
    fun addListener(l: BluetoothLeEvents) = addEventsListener(l)
    fun removeListener(l: BluetoothLeEvents) = removeEventsListener(l)
    fun addListener(l: BluetoothLeExtrasEvents) = addExtrasListener(l)
    fun removeListener(l: BluetoothLeExtrasEvents) = removeExtrasListener(l)
    /** Stops the client: every button is disconnected. */
    fun stop() = reset()
    /** Whether any registered LE button is connected now. */
    fun isConnected(): Boolean = CoreServices.accessors.pttButtons.buttons.any {
        it.getType() == ButtonSource.BluetoothLe && isConnected(it.getIdentifier())
    }
}
