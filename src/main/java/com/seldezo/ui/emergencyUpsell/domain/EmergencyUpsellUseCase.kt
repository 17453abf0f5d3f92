package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account

/**
 * The emergency upsell button of the talk screen is offered for [SHOW_PERIOD_MS] from the first
 * time it shows, unless the user asked not to be told again. Both facts are kept in the settings
 * of the account.
 */
class EmergencyUpsellUseCase {

    /** When the upsell first showed for [account], 0 if it never did. */
    fun shownTime(account: Account): Long = account.settings.getLong(KEY_TIME, 0L)

    fun isHidden(account: Account): Boolean = account.settings.getBoolean(KEY_HIDDEN, false)

    /** Whether the upsell may show at [now]; the first call that may starts the period. */
    fun isActive(account: Account, now: Long): Boolean {
        if (isHidden(account)) {
            return false
        }
        val shown = shownTime(account)
        if (shown == 0L) {
            SaveEmergencyUpsellTime().execute(account, now)
            return true
        }
        return now - shown < SHOW_PERIOD_MS
    }

    /** "Don't tell me again". */
    fun hide(account: Account) = SaveEmergencyUpsellHidden().execute(account, true)

    companion object {
        internal const val KEY_TIME = "emergencyUpsellTime"
        internal const val KEY_HIDDEN = "emergencyUpsellHidden"
        const val SHOW_PERIOD_MS = 14L * 24 * 60 * 60 * 1000
    }
}
