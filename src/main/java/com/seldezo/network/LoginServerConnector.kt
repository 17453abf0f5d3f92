/*
 * Declares the client's calls to the login server: account registration and removal, password
 * changes, sign-in and logout, public-key lookups, user and name searches, contact sync and
 * channel creation, plus queries on connection and sign-in state. Fetches that take a cancel
 * DeferredTrigger accept a null one in some calls and require one in others. Calls annotated
 * @Throws may fail with LoginServerException or SignInException; the rest answer through nullable,
 * Boolean or Int results.
 */
package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.config.LoginServersConfig
import com.seldezo.contacts.ChannelAccess
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.User
import com.seldezo.core.BackupServers
import com.seldezo.core.Customization
import com.seldezo.core.EventBusListener
import com.seldezo.core.ServerAddress
import com.seldezo.core.SignInMode
import com.seldezo.crypto.RsaKeyPublic
import com.seldezo.util.ActionResult
import com.seldezo.util.DeferredTrigger
import com.seldezo.utils.ResponseHolder

interface LoginServerConnector {
    @Throws(LoginServerException::class)
    fun changePassword(
        newPassword: String,
        oldPassword: String?,
        account: Account,
        customization: Customization
    ): Account?

    fun refreshAccount(
        account: Account?,
        regetContacts: Boolean,
        regetAdhocs: Boolean
    )

    @Throws(LoginServerException::class)
    fun registerAccount(
        username: String,
        password: String,
        email: String,
        phone: String,
        deviceId: String,
        language: String,
        customization: Customization
    ): Account?

    fun fetchServerConfig(
        customization: Customization,
        cancel: DeferredTrigger?
    ): BackupServers?

    fun fetchPublicKey(
        cancel: DeferredTrigger?
    ): RsaKeyPublic?

    fun getUserPublicKey(
        user: Contact?
    ): RsaKeyPublic?

    @Throws(SignInException::class)
    fun signIn(
        account: Account,
        deviceId: String,
        twofaCode: String?,
        language: String,
        cancel: DeferredTrigger,
        signInType: SignInMode,
        customization: Customization,
        loginServersConfig: LoginServersConfig,
        accounts: Accounts
    ): LoginResult?

    fun logOutAccount(
        account: Account
    )

    fun addListener(delegate: EventBusListener)

    /**
     * Unlike changePassword, this takes no old password and returns nothing, and both arguments
     * may be null.
     */
    @Throws(LoginServerException::class)
    fun setPassword(
        password: String?,
        account: Account?
    )

    fun setOffline(offline: Boolean)

    fun getIsLoggedIn(): Boolean

    fun canAccessChannel(
        account: Account?,
        channel: Channel?
    ): Boolean

    fun hasContactList(
        account: Account?,
        cl: ContactList?
    ): Boolean

    fun isAccountNameAvailable(
        account: Account?,
        name: String?
    ): Boolean

    fun checkAvailability(
        customization: Customization,
        username: String?,
        available: ActionResult?,
        language: String?
    ): Boolean

    fun isNameTaken(name: String?): Boolean

    fun findUsersByPhone(
        account: Account?,
        phone: String?
    ): List<User>

    fun syncContacts(
        account: Account,
        cl: ContactList
    )

    fun getIsReconnecting(): Boolean

    /**
     * Returns a nullable ResultCode instead of a Boolean, unlike isAccountNameAvailable and
     * isNameTaken.
     */
    fun fetchAccountInfo(
        account: Account?,
        name: String?
    ): ResultCode?

    fun getHasPendingSignIn(): Boolean

    /**
     * Unlike fetchPublicKey, the cancel trigger here is non-null, so each caller must supply one.
     */
    fun fetchNamedPublicKey(
        name: String?,
        cancel: DeferredTrigger
    ): RsaKeyPublic?

    fun getCurrentSupernode(): ServerAddress?

    fun getServerPublicKey(): RsaKeyPublic?

    fun findUsersByEmail(
        account: Account?,
        email: String?
    ): List<User>

    /**
     * Returns a non-null key even though supernode may be null, so an implementation must return
     * some key or throw.
     */
    fun getSupernodePublicKey(
        supernode: ServerAddress?
    ): RsaKeyPublic

    fun createChannel(
        account: Account,
        name: String,
        description: String,
        type: ChannelAccess,
        password: String?,
        timestamp: ResponseHolder<Long>?
    ): Int

    /**
     * Takes a non-null passhash where createChannel takes a nullable plain password, and returns
     * an Int like createChannel.
     */
    fun createProtectedChannel(
        account: Account,
        name: String,
        description: String,
        type: ChannelAccess,
        setPasswordProtected: Boolean,
        passwordProtected: Boolean,
        passhash: String
    ): Int

    /**
     * Shares fetchServerConfig's parameters and its nullable BackupServers result.
     */
    fun requestBackupServers(customization: Customization, cancel: DeferredTrigger?): BackupServers?

    fun getServerAddress(): ServerAddress?

    fun getVersion(): Int

    /**
     * Deletes the account on the server; false when the server did not.
     */
    fun removeAccount(account: Account): Boolean
}
