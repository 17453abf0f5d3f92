/*
 * Turns the Honeywell audio PTT broadcast into a PttButtonEvent for the first PTT action.
 * parseEvent filters on the intent action and reads the state extra. It then resolves the button
 * through findOrCreateButton, which looks it up by a fixed key code in the given PttButtons.
 */
package com.seldezo.platform.buttons

import android.content.Intent
import com.seldezo.core.CoreServices
import com.seldezo.pttbuttons.AccessoryButtonEvent
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.ButtonAction2
import com.seldezo.pttbuttons.PttButtonMode
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.platform.input.PttButtonEvent

object HoneywellPttParser {

    private const val BUTTON_ID = 675
    private const val PRESSED_STATE = 1
    private const val RELEASED_STATE = 0
    private const val audioPTTState = "audioPTTState"

    @JvmStatic
    fun parseEvent(
        intent: Intent,
        buttons: PttButtons
    ): AccessoryButtonEvent? {
        if (intent.getAction() != "com.honeywell.intent.action.AUDIO_PTT_STATE_CHANGE") {
            return null
        }


        // A missing extra reads as -1. Only 1 (press) and 0 (release) produce an event, so any
        // other value returns null.
        val value = intent.getIntExtra(audioPTTState, -1)
        if (value != RELEASED_STATE) {
            if (value != PRESSED_STATE) {
                return null
            } else {
                return PttButtonEvent(
                    findOrCreateButton(buttons),
                    ButtonAction.PRESSED,
                    ButtonAction2.Ptt1
                )
            }
        }

        return PttButtonEvent(
            findOrCreateButton(buttons),
            ButtonAction.RELEASED,
            ButtonAction2.Ptt1
        )
    }

    private fun findOrCreateButton(buttons: PttButtons): HardwareButton {
        val button = buttons.getByKeyCode(BUTTON_ID)
        // When no HardwareButton is registered for that code, a new one with a random UUID is
        // built but not stored in buttons, so each such call yields a button with a different id.
        val found = button as? HardwareButton
            ?: HardwareButton(
                java.util.UUID.randomUUID().toString(),
                BUTTON_ID.toString(),
                PttButtonMode.HOLD_TO_TALK,
                true
            )
        return found
    }
}
