package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.core.ServerAddress
import com.seldezo.client.core.login.LoginSession

/**
 * Represents the result of a login.
 */
data class LoginResult(

        /**
         * Successfully logged in [Account].
         */
        val account: Account,

        /**
         * Server's address that [account] logged in to.
         */
        val address: ServerAddress,

        /**
         * Indicates whether [address] is a backup server.
         */
        val backupServer: Boolean,

        /**
         * Indicates whether the type of [address] (backup or main) has changed.
         */
        val serverTypeChanged: Boolean,

        /**
         * Represents a success response from a server to a login attempt.
         */
        val loginResponse: LoginSession?

)
