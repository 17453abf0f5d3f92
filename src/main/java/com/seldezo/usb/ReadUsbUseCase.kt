package com.seldezo.usb

/**
 * Looks for a USB PTT device and reads its button: on a scan at start, when a device is attached
 * or detached, and when the user answered the permission request.
 */
interface ReadUsbUseCase {
    enum class ReadType {
        Scan,
        Attached,
        Detached,
        PermissionResult
    }

    operator fun invoke(type: ReadType)
}
