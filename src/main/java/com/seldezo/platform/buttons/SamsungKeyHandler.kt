package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.core.CoreServices
import com.seldezo.platform.input.PttButtonEvent
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.util.DeviceInfo
import java.util.Locale

/**
 * Turns Knox hard key report broadcasts into button events, only on devices whose manufacturer is
 * samsung in any letter case.
 */
object SamsungKeyHandler {
    private const val KNOX_REPORT_TYPE_EXTRA = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE"
    private const val KNOX_KEY_CODE_EXTRA = "com.samsung.android.knox.intent.extra.KEY_CODE"
    private const val KEY_SOS_CODE = 1079
    private const val REPORT_RELEASED = 2
    private const val REPORT_PRESSED = 1

    /**
     * Returns a [PttButtonEvent] if the [intent] is a samsung event.
     */
    @JvmStatic
    fun getEventFromIntent(intent: Intent, buttons: PttButtons): AccessoryButtonEvent? =
        if (isSamsungDevice && intent.action == "com.samsung.android.knox.intent.action.HARD_KEY_REPORT") {
            // -1 marks a missing key code, and such intents give no event.
            val keyCode = intent.getIntExtra(KNOX_KEY_CODE_EXTRA, -1)
            if (keyCode == -1) {
                null
            } else {
                // Only report types 1 and 2 give an event; any other value, including a missing
                // extra, gives null.
                val type = intent.getIntExtra(KNOX_REPORT_TYPE_EXTRA, -1)
                val action =
                    when (type) {
                        REPORT_PRESSED -> ButtonAction.PRESSED
                        REPORT_RELEASED -> ButtonAction.RELEASED
                        else -> null
                    }
                if (action == null) {
                    null
                } else {
                    // A button created here for an unknown key code is not added to [buttons] by
                    // this call.
                    val button = findOrCreateButton(buttons, keyCode)
                    // Key code 1079 maps to SOS; every other code is treated as the first PTT.
                    PttButtonEvent(
                        button,
                        action,
                        if (keyCode == KEY_SOS_CODE) ButtonAction2.Sos else ButtonAction2.Ptt1
                    )
                }
            }
        } else {
            null
        }

    /**
     * Returns true if the specified [button] is an SOS button.
     */
    fun isSosButton(button: HardwareButton): Boolean =
        isSamsungDevice && button.keyCode == KEY_SOS_CODE

    /**
     * Finds a button for the specified [keyCode]. If the button hasn't been discovered before
     * constructs a new button with `mode` defaulting to `hold-to-talk `and `handleInBackground`
     * set to `true`.
     *
     * @param buttons A [PttButtons] to find the button in
     * @param keycode The key code associated with the button
     */
    private fun findOrCreateButton(buttons: PttButtons, keycode: Int): PttButton {
        // The created button's second argument is the key code as decimal text, so 1079 becomes
        // "1079".
        return buttons.getByKeyCode(keycode)
            ?: HardwareButton(
                java.util.UUID.randomUUID().toString(),
                keycode.toString(),
                PttButtonMode.HOLD_TO_TALK,
                true
            )
    }

    /**
     * Returns true if this is a samsung device.
     */
    private val isSamsungDevice: Boolean
        get() = DeviceInfo.getManufacturer().lowercase(Locale.ROOT) == "samsung"
}
