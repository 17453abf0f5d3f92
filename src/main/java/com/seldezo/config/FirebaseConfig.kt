package com.seldezo.config

import com.seldezo.accounts.Accounts
import com.seldezo.core.Logger
import com.seldezo.flags.ExternalConfigSetup

/**
 * Combines eight flag interfaces, so one implementation answers for every flag group plus the
 * flags below.
 */
interface FirebaseConfig : PrimingScreenConfig, IapConfig, AddressbookConfig, PlaceholderAccountsConfig, WorkDomainFlowConfig, EmergencyUpsellConfig, LinkInviteConfig, AdminConsoleBannerConfig {
    fun initialize(externalConfigSetup: ExternalConfigSetup, logger: Logger, accounts: Accounts, events: (Boolean) -> Unit)

    fun isFavoritesEnabled(): Boolean

    val boolC: Boolean
    val boolE: Boolean
    val boolJ: Boolean
    val boolM: Boolean
    val boolR: Boolean
    val boolT: Boolean
    val boolU: Boolean
    val boolV: Boolean
    val boolX: Boolean
    val boolY: Boolean
}
