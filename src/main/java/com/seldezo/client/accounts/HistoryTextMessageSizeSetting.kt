package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

/**
 * History text message size setting.
 */
class HistoryTextMessageSizeSetting(config: AccountsConfig, override val account: ClientAccount) :
	ClientAccountSetting<Int>("historyTextMessageSize", config, account)
{
	/**
	 * The value lives on the account itself rather than in a separate store.
	 */
	override fun getValue(): Int
	{
		return account.getHistoryTextSize()
	}

	override fun setValue(value: Int)
	{
		account.setHistoryTextSize(value)
	}
}
