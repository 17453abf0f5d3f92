package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton
import org.json.JSONObject

/**
 * The registered PTT buttons, as plug-ins and account screens see them.
 */
interface PttButtonManager {
    /** Buttons of the given sources; null means every button. */
    fun getButtons(types: Array<ButtonSource>?): Array<PttButton>

    /** Restores a button that was removed; tells whether it was restored. */
    fun restoreButton(button: PttButton): Boolean

    /** Copies of the buttons of the given sources, with names resolved from [accounts]. */
    fun getButtonsForAccounts(types: Array<ButtonSource>?, accounts: Array<Account>?): Array<PttButton>

    /** Builds a button from its saved form; null for a source that has no parser. */
    fun parseButton(json: JSONObject): PttButton?

    fun hasButton(button: PttButton): Boolean

    fun findButtonById(id: String): PttButton?

    fun findButtonByKeyCode(keyCode: Int): PttButton?

    /** The button whose identifier (address for accessories) is [identifier]. */
    fun findButtonByIdentifier(identifier: String): PttButton?

    /** Registers the button or takes its state into the registered one; false for a removed button. */
    fun updateButton(button: PttButton): Boolean

    /**
     * Takes a press or release of a button that is not registered yet: it is registered unless it
     * was removed, or is emergency-only while emergency is not allowed. False means ignore it.
     */
    fun dispatchButton(button: PttButton, emergencyAllowed: Boolean): Boolean

    /** Whether PTT buttons can be used on this device now. */
    fun isEnabled(): Boolean

    /** Every registered button. */
    fun getButtons(): List<PttButton>
}
