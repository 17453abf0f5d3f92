package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.core.Logger
import com.seldezo.pttbuttons.ButtonAction
import com.seldezo.pttbuttons.PttButton
import com.seldezo.pttbuttons.PttButtonMode

/**
 * Turns the clicks of one headset key (hook or play/pause) into press and release edges. A
 * headset reports a click, not a hold: in toggle mode each click flips the press on or off; in
 * hold-to-talk mode the key's down and up are the press and release. Auto-repeats and ups of a
 * toggle are UNCHANGED.
 */
class AccessoryKeyProcessor(
    private val logger: Logger,
    private val history: KeyEventHistory,
    private val dispatcher: PressDispatcher,
    private val keyCode: Int
) {

    fun process(button: PttButton, event: KeyEvent, isPress: Boolean): ButtonAction {
        if (event.keyCode != keyCode) {
            return ButtonAction.UNCHANGED
        }
        if (isPress && event.repeatCount > 0) {
            return ButtonAction.UNCHANGED
        }
        if (button.action != PttButtonMode.TOGGLE) {
            if (isPress) {
                dispatcher.press(button)
                return ButtonAction.PRESSED
            }
            if (!dispatcher.isPressed) {
                return ButtonAction.UNCHANGED
            }
            dispatcher.release()
            return ButtonAction.RELEASED
        }
        if (!isPress) {
            return ButtonAction.UNCHANGED
        }
        if (dispatcher.isPressed) {
            logger.logDebug("(BUTTONS) Headset key $keyCode toggled off")
            dispatcher.release()
            return ButtonAction.RELEASED
        }
        logger.logDebug("(BUTTONS) Headset key $keyCode toggled on")
        dispatcher.press(button)
        return ButtonAction.PRESSED
    }

    /** True while a press of this key is on. */
    fun isBusy(): Boolean = dispatcher.isPressed

    fun stop() {
        dispatcher.release()
        history.clear()
    }
}
