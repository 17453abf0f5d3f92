package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account

/** Stores when the emergency upsell period of [Account] started. */
class SaveEmergencyUpsellTime {
    fun execute(account: Account, time: Long) {
        account.settings.setLong(EmergencyUpsellUseCase.KEY_TIME, time)
        account.settings.flush()
    }
}
