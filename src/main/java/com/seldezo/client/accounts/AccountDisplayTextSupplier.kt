/*
 * Picks the text shown for an account. A muted account shows its contact list's source when that
 * is non-empty; otherwise it shows the profile's full name, or the realm when Strings.emptyToNull
 * gives null.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.contacts.ContactList
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.platform.Strings

/**
 * Account display text supplier.
 * @param account Parent account.
 */
class AccountDisplayTextSupplier(private val account: Account, private val contacts: ContactList?)
	: DisplayTextSupplier
{
	override fun getText(): CharSequence?
	{
		if (account.isMuted)
		{
			val muted = contacts?.getSource()
			if (!muted.isNullOrEmpty())
			{
				return contacts?.getSource()
			}
		}
		var owner = Strings.emptyToNull(account.profile?.getFullName())
		if (owner == null)
		{
			owner = account.realm
		}
		return owner
	}
}
