package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account

/** Moves the start of the emergency upsell period back so that the period ends in five minutes. */
class ExpireEmergencyUpsell {
    fun execute(account: Account) {
        val start = System.currentTimeMillis() - EmergencyUpsellUseCase.SHOW_PERIOD_MS + EXPIRE_IN_MS
        SaveEmergencyUpsellTime().execute(account, start)
    }

    private companion object {
        const val EXPIRE_IN_MS = 5L * 60 * 1000
    }
}
