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
}
