package com.seldezo.accounts

import org.json.JSONArray

/**
 * Adds the accounts described by a JSON array (as exported by Accounts.serialize) to the
 * device; returns how many were added.
 */
interface ImportAccountsUseCase {
    operator fun invoke(accounts: JSONArray): Int
}
