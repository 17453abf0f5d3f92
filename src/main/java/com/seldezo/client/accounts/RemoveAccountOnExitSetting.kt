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
		// The value is read from whether the account has a password, and writing it changes
		// whether the password is saved.
		return !account.password.isNullOrEmpty()
	}

	set(value)
	{
		account.setPasswordSaved(value)
	}
}
