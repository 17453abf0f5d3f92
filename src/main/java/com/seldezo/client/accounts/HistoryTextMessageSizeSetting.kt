/*
 * Binds the setting named historyTextMessageSize to the account's history text size; reads and
 * writes go straight to the account.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

/**
 * History text message size setting.
 */
class HistoryTextMessageSizeSetting(config: AccountsConfig, override val account: ClientAccount) :
	ClientAccountSetting<Int>("historyTextMessageSize", config, account)
{
	override var value: Int
		get()
	{
		return account.getHistoryTextSize()
	}

	set(value)
	{
		account.setHistoryTextSize(value)
	}
}
