package com.seldezo.accounts

/**
 * Sends the active account's status (and status text) to the server again.
 */
interface SendActiveAccountStatusUpdateUseCase {
    operator fun invoke()
}
