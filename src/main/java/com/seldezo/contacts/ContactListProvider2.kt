/*
 * Supplies the secondary account's contact list, which may be null, through a plain function call.
 */
package com.seldezo.contacts

import com.seldezo.accounts.Accounts
import javax.inject.Inject

class ContactListProvider2 @Inject constructor(
    private val accounts: Accounts) : () -> ContactList? {
    override fun invoke(): ContactList? = accounts.secondaryAccount.contacts
}
