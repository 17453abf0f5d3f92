package com.seldezo.accounts

/**
 * Removes every account from the device; returns how many were removed.
 */
interface RemoveAllAccountsUseCase {
    operator fun invoke(): Int
}
