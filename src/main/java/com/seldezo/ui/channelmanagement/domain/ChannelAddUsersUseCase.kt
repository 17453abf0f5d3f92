package com.seldezo.ui.channelmanagement.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.Config
import javax.inject.Inject

/** Whether the "add users to channel" action is shown for a channel. */
interface ChannelAddUsersUseCase : IsChannelManagementEnabledUseCase

class ShouldShowChannelAddUsersUseCaseImpl @Inject constructor(
    private val config: Config,
    private val accounts: Accounts,
) : ChannelAddUsersUseCase {
    override fun invoke(): Boolean = isChannelManagementAvailable(config, accounts)
}
