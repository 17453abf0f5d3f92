package com.seldezo.core.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.seldezo.core.Logger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider

/**
 * UsbDataSource over the system's UsbManager (absent on devices without USB host support, where
 * no device is ever found).
 */
class UsbDataSourceImpl @Inject constructor(
    private val usbManager: Provider<UsbManager?>,
    private val logger: Logger,
    @ApplicationContext private val context: Context
) : UsbDataSource {

    @Volatile
    private var connection: UsbDeviceConnection? = null

    override fun findPttDevices(): List<UsbDevice> =
        usbManager.get()?.deviceList?.values?.filter { findInput(it) != null }.orEmpty()

    override fun hasPermission(device: UsbDevice): Boolean = usbManager.get()?.hasPermission(device) == true

    override fun requestPermission(device: UsbDevice) {
        val manager = usbManager.get() ?: return
        val intent = Intent(UsbReceiver.ACTION_USB_PERMISSION).setPackage(context.packageName)
        val pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)
        logger.logDebug("(USB) Requesting permission for ${device.deviceName}")
        manager.requestPermission(device, pending)
    }

    override fun read(device: UsbDevice, onReport: (ByteArray) -> Unit): Boolean {
        val manager = usbManager.get() ?: return false
        val (usbInterface, endpoint) = findInput(device) ?: return false
        val opened = manager.openDevice(device) ?: return false
        if (!opened.claimInterface(usbInterface, true)) {
            opened.close()
            return false
        }
        connection = opened
        logger.logDebug("(USB) Reading ${device.deviceName}")
        val buffer = ByteArray(endpoint.maxPacketSize)
        while (connection === opened) {
            val length = opened.bulkTransfer(endpoint, buffer, buffer.size, READ_TIMEOUT_MS)
            if (length > 0) {
                onReport(buffer.copyOf(length))
            } else if (length < 0 && !manager.deviceList.containsKey(device.deviceName)) {
                break
            }
        }
        opened.releaseInterface(usbInterface)
        opened.close()
        if (connection === opened) {
            connection = null
        }
        return true
    }

    override fun close() {
        connection = null
    }

    private fun findInput(device: UsbDevice): Pair<UsbInterface, UsbEndpoint>? {
        for (i in 0 until device.interfaceCount) {
            val usbInterface = device.getInterface(i)
            if (usbInterface.interfaceClass != UsbConstants.USB_CLASS_HID) continue
            for (e in 0 until usbInterface.endpointCount) {
                val endpoint = usbInterface.getEndpoint(e)
                if (endpoint.direction == UsbConstants.USB_DIR_IN && endpoint.type == UsbConstants.USB_ENDPOINT_XFER_INT) {
                    return usbInterface to endpoint
                }
            }
        }
        return null
    }

    companion object {
        private const val READ_TIMEOUT_MS = 500
    }
}
