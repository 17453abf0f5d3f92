package com.seldezo.core.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import com.seldezo.usb.ReadUsbUseCase
import javax.inject.Inject

/**
 * Passes USB attach/detach broadcasts and the answer to the permission request to the USB PTT
 * reader.
 */
class UsbReceiver @Inject constructor(
    private val readUsbUseCase: ReadUsbUseCase
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val type = when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> ReadUsbUseCase.ReadType.Attached
            UsbManager.ACTION_USB_DEVICE_DETACHED -> ReadUsbUseCase.ReadType.Detached
            ACTION_USB_PERMISSION -> ReadUsbUseCase.ReadType.PermissionResult
            else -> return
        }
        readUsbUseCase(type)
    }

    companion object {
        const val ACTION_USB_PERMISSION = "com.seldezo.core.UsbReceiver.ACTION_USB_PERMISSION"
    }
}
