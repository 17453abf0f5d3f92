package com.seldezo.ui.channelmanagement.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import javax.inject.Inject

/** Whether the "create channel" entry is shown. */
interface ShouldShowCreateChannelUseCase : IsChannelManagementEnabledUseCase

class ShouldShowCreateChannelUseCaseImpl @Inject constructor(
    private val config: Config,
    private val accounts: Accounts,
) : ShouldShowCreateChannelUseCase {
    override fun invoke(): Boolean =
        config.createChannelEnabled().value && isChannelManagementAvailable(config, accounts)
}
