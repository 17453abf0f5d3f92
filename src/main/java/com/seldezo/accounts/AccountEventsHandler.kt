package com.seldezo.accounts

import com.seldezo.events.SignInCompletedEvent
import com.seldezo.events.SignInFailedEvent
import com.seldezo.events.SignOutStartedEvent
import com.seldezo.pttbus.PttBus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

/**
 * Gives the list of accounts now, and again after every sign-in, failed sign-in or sign-out on
 * the bus, since those are what add, update and drop accounts.
 */
class AccountEventsHandler @Inject constructor(
    private val accounts: Accounts,
    private val events: PttBus
) : GetAccountsUseCase {
    override fun invoke(): Flow<Array<Account>> =
        events.eventFlow()
            .filter { it is SignInCompletedEvent || it is SignInFailedEvent || it is SignOutStartedEvent }
            .map { accounts.all }
            .onStart { emit(accounts.all) }
}
