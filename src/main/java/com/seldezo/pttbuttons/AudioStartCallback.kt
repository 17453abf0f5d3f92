package com.seldezo.pttbuttons

import com.seldezo.core.CoreServices

/**
 * Run once the audio route (e.g. a Bluetooth headset's voice link) has started. Headsets send
 * stray hook and play/pause keys while their audio link opens, so the key processor is reset:
 * it then ignores such key releases for a moment.
 */
class AudioStartCallback : Runnable {
    override fun run() {
        CoreServices.getPttKeyProcessor().reset()
    }
}
