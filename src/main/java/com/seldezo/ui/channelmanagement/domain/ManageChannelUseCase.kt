package com.seldezo.ui.channelmanagement.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import javax.inject.Inject

/** Whether the "manage channel" action is shown for a channel. */
interface ManageChannelUseCase : IsChannelManagementEnabledUseCase

class ShouldShowManageChannelUseCaseImpl @Inject constructor(
    private val config: Config,
    private val accounts: Accounts,
) : ManageChannelUseCase {
    override fun invoke(): Boolean = isChannelManagementAvailable(config, accounts)
}
