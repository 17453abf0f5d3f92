package com.seldezo.core.usb

import android.hardware.usb.UsbDevice

/**
 * Access to USB PTT devices: HID devices with an interrupt input endpoint, whose input reports
 * carry the button state.
 */
interface UsbDataSource {
    fun findPttDevices(): List<UsbDevice>
    fun hasPermission(device: UsbDevice): Boolean
    /** Asks the user; the answer comes as UsbReceiver.ACTION_USB_PERMISSION. */
    fun requestPermission(device: UsbDevice)
    /**
     * Opens the device and hands each input report to onReport until the device goes away or
     * close is called. False when the device could not be opened.
     */
    fun read(device: UsbDevice, onReport: (ByteArray) -> Unit): Boolean
    fun close()
}
