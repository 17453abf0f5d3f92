package com.seldezo.ui.channelmanagement.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys

/**
 * Whether a channel management feature may be shown now.
 */
interface IsChannelManagementEnabledUseCase {
    operator fun invoke(): Boolean
}

/**
 * The checks every channel management feature needs: the server turned mobile channel management
 * on, the work account can sign its requests, and its subscription (paid or trial) is active.
 */
internal fun isChannelManagementAvailable(config: Config, accounts: Accounts): Boolean {
    val account = accounts.secondaryAccount
    return config.getBoolean(ConfigKeys.enableMobileChannelManagement) &&
        account.keyPair != null &&
        !account.networkName.isNullOrEmpty() &&
        account.isSubscriptionActive
}
