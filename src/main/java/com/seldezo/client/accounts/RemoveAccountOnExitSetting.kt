package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

class RemoveAccountOnExitSetting(config: AccountsConfig, account: Account)
	:
	AccountSetting<Boolean>("removeAccountOnExit", config, account)
{
	override var value: Boolean
		get()
	{
		// The value is kept in the account's settings under the setting's name; no registered default: off.
		return account.settings.getBoolean(name, (defaultValue as Boolean?) ?: false)
	}

	set(value)
	{
		account.settings.setBoolean(name, value)
	}
}
