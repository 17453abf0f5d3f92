package com.seldezo.accounts

/**
 * Deletes the account on the server for good, then removes it from the device. [onDone] is told
 * whether the server deleted it.
 */
interface DeleteAccountUseCase {
    operator fun invoke(account: Account, onDone: (Boolean) -> Unit)
}
