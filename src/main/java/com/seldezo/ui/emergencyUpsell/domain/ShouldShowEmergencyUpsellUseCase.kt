package com.seldezo.ui.emergencyUpsell.domain

import com.seldezo.accounts.Account
import com.seldezo.config.EmergencyUpsellConfig

/**
 * The emergency upsell shows while the remote flag for locked emergency alerts is on and the
 * account's upsell period ([EmergencyUpsellUseCase]) runs.
 */
class ShouldShowEmergencyUpsellUseCase(
    private val upsellSettings: EmergencyUpsellUseCase,
    private val config: EmergencyUpsellConfig,
    private val timeProvider: UpsellTimeProvider
) {
    operator fun invoke(account: Account?): Boolean {
        if (account == null || !config.boolN) {
            return false
        }
        return upsellSettings.isActive(account, timeProvider.now())
    }
}
