package com.seldezo.core.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.content.BroadcastReceiver
import com.seldezo.pttbuttons.PttButton
import io.reactivex.rxjava3.subjects.Subject

/**
 * The connection to a BlueParrott headset through the vendor SDK, whose button is a PTT button.
 * The names at the end are those the screens and the Bluetooth clients use.
 */
interface BlueParrottSdkConnection {
    fun start()
    fun stop()
    /** Emits the headset's connection state. */
    val connectionSubject: Subject<Boolean>
    val isConnected: Boolean
    /** Buttons are being added: the SDK connects to the headset. */
    fun onAddButtons()
    fun onActive()
    /** Done adding buttons. */
    fun onInactive()
    fun onBroadcastError(receiver: BroadcastReceiver?)
    fun isHandledBySdk(device: BluetoothDevice): Boolean
    fun switchToSdkMode(gatt: BluetoothGatt, service: BluetoothGattService, ble: BlueParrottBluetoothLe)
    fun createButton(): PttButton

    fun connect() = onAddButtons()
    fun disconnect() = onInactive()
    fun isSdkDevice(device: BluetoothDevice): Boolean = isHandledBySdk(device)
    fun isBlueParrottDevice(device: BluetoothDevice): Boolean = isHandledBySdk(device)
    fun attach(gatt: BluetoothGatt, service: BluetoothGattService, ble: BlueParrottBluetoothLe) =
        switchToSdkMode(gatt, service, ble)
    val button: PttButton
        get() = createButton()
}
