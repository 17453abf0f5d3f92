package com.seldezo.contacts

import android.os.Handler
import android.os.Looper
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.network.NetworkCoreEnvironment
import dagger.Lazy
import javax.inject.Inject

/**
 * A query with an @ is searched as an e-mail address, any other as a phone number, through the
 * login server, off the main thread.
 */
class FindUsersUseCaseImpl @Inject constructor(
    private val environment: Lazy<NetworkCoreEnvironment>,
    private val activeAccount: GetActiveAccountUseCase
) : FindUsersUseCase {
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun invoke(query: String, onResult: (List<User>) -> Unit) {
        val account = activeAccount()
        val text = query.trim()
        Thread({
            val connector = environment.get().loginServerConnector
            val users = if (text.contains('@')) {
                connector.findUsersByEmail(account, text)
            } else {
                connector.findUsersByPhone(account, text)
            }
            mainHandler.post { onResult(users) }
        }, "find users").start()
    }
}
