package com.seldezo.accounts

import kotlinx.coroutines.flow.Flow

/**
 * The accounts on the device, again each time sign-in state changes.
 */
interface GetAccountsUseCase {
    operator fun invoke(): Flow<Array<Account>>
}
