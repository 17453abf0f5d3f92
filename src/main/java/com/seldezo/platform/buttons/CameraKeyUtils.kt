package com.seldezo.platform.buttons

import android.content.Context
import android.view.KeyEvent
import com.seldezo.platform.DeviceUtils
import com.seldezo.util.DeviceInfo

object CameraKeyUtils {
    private const val CAMERA_KEY_NAME = "KEYCODE_CAMERA"

    @JvmStatic
    fun isKyoceraDevice(): Boolean =
        DeviceInfo.manufacturer().lowercase().contains("kyocera")

    @JvmStatic
    fun isCameraKeyAllowed(appContext: Context) =
        DeviceUtils.hasTouchscreen(appContext)

    /** A camera key press leaves the app in the background on touch devices, where the screen is at hand. */
    @JvmStatic
    fun shouldStayHidden(context: Context) =
        DeviceUtils.hasTouchscreen(context)

    @JvmStatic
    fun getCameraKeyCode() =
        KeyEvent.keyCodeFromString(CAMERA_KEY_NAME)

    @JvmStatic
    fun isCameraButton(button: HardwareButton) =
        isKyoceraDevice() && (button.keyCode == getCameraKeyCode())
}
