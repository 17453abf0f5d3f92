package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account

/** Stores whether the user asked not to be shown the emergency upsell again. */
class SaveEmergencyUpsellHidden {
    fun execute(account: Account, hidden: Boolean) {
        account.settings.setBoolean(EmergencyUpsellUseCase.KEY_HIDDEN, hidden)
        account.settings.flush()
    }
}
