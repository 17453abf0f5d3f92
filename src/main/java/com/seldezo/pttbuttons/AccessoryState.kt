package com.seldezo.pttbuttons

import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.seldezo.core.CoreServices

/**
 * Connection state of a wired or USB headset accessory: connected while the system lists a
 * headset among its audio inputs.
 */
class AccessoryState : ConnectionMonitorBase() {

    override fun isConnected(): Boolean {
        val audioManager = CoreServices.getContext().getSystemService(AudioManager::class.java)
            ?: return false
        return audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || it.type == AudioDeviceInfo.TYPE_USB_HEADSET
                || it.type == AudioDeviceInfo.TYPE_USB_DEVICE
        }
    }
}
