package com.seldezo.accounts

import com.seldezo.events.SignInCompletedEvent
import com.seldezo.events.SignInFailedEvent
import com.seldezo.events.SignOutStartedEvent
import com.seldezo.pttbus.PttBus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onStart
import javax.inject.Inject

/**
 * Gives the list of accounts now, and again after every sign-in, failed sign-in or sign-out on
 * the bus, and every change the accounts tell their events of (an account added or removed).
 */
class AccountEventsHandler @Inject constructor(
    private val accounts: Accounts,
    private val events: PttBus
) : GetAccountsUseCase {
    override fun invoke(): Flow<Array<Account>> =
        merge(
            events.eventFlow()
                .filter { it is SignInCompletedEvent || it is SignInFailedEvent || it is SignOutStartedEvent },
            changes()
        )
            .map { accounts.all }
            .onStart { emit(accounts.all) }

    private companion object {
        val senders = mutableSetOf<() -> Unit>()

        val dispatcher = object : AccountsEvents {
            override fun onAccountsChanged(accounts: Accounts) {
                synchronized(senders) { senders.toList() }.forEach { it() }
            }

            override fun onActiveAccountChanged(accounts: Accounts, account: Account?) {
                synchronized(senders) { senders.toList() }.forEach { it() }
            }
        }
    }

    private fun changes(): Flow<Unit> = callbackFlow {
        val sender: () -> Unit = { trySend(Unit) }
        synchronized(senders) {
            senders.add(sender)
            accounts.setEvents(dispatcher)
        }
        awaitClose {
            synchronized(senders) {
                senders.remove(sender)
                if (senders.isEmpty()) accounts.setEvents(null)
            }
        }
    }
}
