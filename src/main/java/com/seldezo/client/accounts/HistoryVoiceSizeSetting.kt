/*
 * Binds the limited setting historyVoiceSize to the account's history voice size, reading and
 * writing through the account and reporting 256 as its maximum.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

/**
 * History voice size setting.
 */
class HistoryVoiceSizeSetting(config: AccountsConfig, override val account: ClientAccount) :
	LimitedClientAccountSetting<Int>("historyVoiceSize", config, account)
{
	private val maxValue = 256

	override var value: Int
		get()
	{
		return account.getHistoryVoiceSize()
	}

	set(value)
	{
		account.setHistoryVoiceSize(value)
	}

	override fun getMaxValue(): Int
	{
		return maxValue
	}
}
