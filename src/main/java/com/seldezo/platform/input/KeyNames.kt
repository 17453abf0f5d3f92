package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.platform.buttons.PttButtonBase
import com.seldezo.pttbuttons.MediaKeys
import java.util.Locale

/**
 * Readable names of key codes for the button list: headset keys by what they are, other keys
 * from the platform's key code name ("KEYCODE_VOLUME_UP" becomes "Volume Up").
 */
object KeyNames {
    @JvmStatic
    fun getKeyName(button: PttButtonBase, keyCode: Int): String {
        if (MediaKeys.isHeadsetHookKey(keyCode) || MediaKeys.isPlayPauseKey(keyCode)) {
            return if (button.getType().name.startsWith("Headset")) "Headset" else "Media"
        }
        val raw = KeyEvent.keyCodeToString(keyCode)
        if (!raw.startsWith(PREFIX)) {
            return "Key $raw"
        }
        return raw.removePrefix(PREFIX).split('_').joinToString(" ") { part ->
            part.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }
        }
    }

    private const val PREFIX = "KEYCODE_"
}
