package com.seldezo.accounts

/**
 * Removes an account from the device; [onRemoved] runs once it is gone, [onFailed] when it
 * could not be removed.
 */
interface RemoveAccountUseCase {
    operator fun invoke(account: Account, onRemoved: (() -> Unit)?, onFailed: (() -> Unit)?)
}
